/*
 * Retrofit calls for coupons. The GET lists them with the token as a query parameter. The POST
 * sends a mixed-value map and receives the new coupon wrapped in CouponsResponse.Post.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import daldenex.com.haciendarealapp.Responses.CouponsResponse;

public interface CouponsEndpoint {
    @GET("coupons")
    Call<CouponsResponse> getCoupons(@Query("token") String token);

    @POST("coupons")
    Call<CouponsResponse.Post> postCoupon(@Body HashMap<String, Object> body);
}
