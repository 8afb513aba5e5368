/*
 * Retrofit calls on the user's own data: listing, adding and removing favorites, and fetching the
 * profile, badges and notifications. The reads and the removal pass the token as a query
 * parameter, while adding sends a string map as the JSON body instead.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import daldenex.com.haciendarealapp.Responses.BadgesResponse;
import daldenex.com.haciendarealapp.Responses.NotificationsResponse;
import daldenex.com.haciendarealapp.Responses.UserFavoritesResponse;
import daldenex.com.haciendarealapp.Responses.UserResponse;

public interface UserFavoritesEndPoint {
    @GET("user/favorites")
    Call<UserFavoritesResponse> getUserFavorites(@Query("token") String token);

    @POST("user/favorites")
    Call<HashMap<String, Object>> addFavorite(@Body HashMap<String, String> body);

    /**
     * The plate id becomes the last path segment, so an id of 12 calls user/favorites/12 and
     * removes that one favorite.
     */
    @DELETE("user/favorites/{plate}")
    Call<HashMap<String, String>> removeFavorite(@Path("plate") Integer plateId, @Query("token") String token);

    /**
     * fields is sent as a second query parameter alongside the token.
     */
    @GET("user/profile")
    Call<UserResponse> getUserPreferences(@Query("token") String token, @Query("fields") String fields);

    @GET("user/badges")
    Call<BadgesResponse> getMeBadges(@Query("token") String token);

    @GET("user/notifications")
    Call<NotificationsResponse> getNotifications(@Query("token") String token);
}
