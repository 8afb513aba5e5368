/*
 * The login call POSTs a string map to auth/login and parses the answer into a LoginResponse
 * holding the user and token.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import daldenex.com.haciendarealapp.Responses.LoginResponse;

public interface LoginEndpoint {
    @POST("auth/login")
    Call<LoginResponse> doLogin(@Body HashMap<String, String> body);
}
