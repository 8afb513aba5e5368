/*
 * Retrofit calls for locations and promotions. Restaurants are fetched without a token, while
 * promos send the token as a query parameter.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import daldenex.com.haciendarealapp.Responses.PromosResponse;
import daldenex.com.haciendarealapp.Responses.RestaurantsResponse;

public interface RestaurantsEndpoint {
    @GET("restaurants")
    Call<RestaurantsResponse> getRestaurants();

    @GET("promos")
    Call<PromosResponse> getPromos(@Query("token") String token);
}
