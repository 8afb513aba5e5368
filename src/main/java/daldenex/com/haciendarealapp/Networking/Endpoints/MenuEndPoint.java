/*
 * A single GET of menu, parsed into plates and sections, with no token sent.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import retrofit2.Call;
import retrofit2.http.GET;

import daldenex.com.haciendarealapp.Responses.MenuResponse;

public interface MenuEndPoint {
    @GET("menu")
    Call<MenuResponse> getMenu();
}
