/*
 * Retrofit calls for account actions, each a POST with a string map as its JSON body. Register
 * returns a LoginResponse with the user and token, and the other three return a string-to-string
 * map.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import daldenex.com.haciendarealapp.Responses.LoginResponse;

public interface AuthEndpoint {
    @POST("auth/register")
    Call<LoginResponse> register(@Body HashMap<String, String> body);

    @POST("auth/recover")
    Call<HashMap<String, String>> recoverPassword(@Body HashMap<String, String> body);

    @POST("user/name")
    Call<HashMap<String, String>> updateName(@Body HashMap<String, String> body);

    @POST("user/picture")
    Call<HashMap<String, String>> updatePicture(@Body HashMap<String, String> body);
}
