/*
 * One GET of prizes that passes the token as a query parameter and parses a PrizesResponse.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import daldenex.com.haciendarealapp.Responses.PrizesResponse;

public interface PrizesEndpoint {
    @GET("prizes")
    Call<PrizesResponse> getPrizes(@Query("token") String token);
}
