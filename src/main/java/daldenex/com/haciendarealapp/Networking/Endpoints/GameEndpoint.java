/*
 * Retrofit calls for levels, pages, check-ins, reservations, player notifications and contact. The
 * GETs take at most a token query parameter, and both page calls parse into TermsResponse. Each
 * POST sends a string map as its JSON body and reads back a string map, except contact, whose
 * answer maps keys to booleans.
 */
package daldenex.com.haciendarealapp.Networking.Endpoints;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import daldenex.com.haciendarealapp.Responses.LevelsResponse;
import daldenex.com.haciendarealapp.Responses.TermsResponse;

public interface GameEndpoint {
    @GET("levels")
    Call<LevelsResponse> getLevels();

    @GET("pages/terms")
    Call<TermsResponse> getTerms(@Query("token") String token);

    @GET("pages/levels")
    Call<TermsResponse> getLevelsPage();

    @POST("notifications/player")
    Call<HashMap<String, String>> postNotifications(@Body HashMap<String, String> body);

    @POST("reservations")
    Call<HashMap<String, String>> postReservation(@Body HashMap<String, String> body);

    @POST("checkin")
    Call<HashMap<String, String>> checkIn(@Body HashMap<String, String> body);

    @POST("checkin/beacon")
    Call<HashMap<String, String>> checkinBeacon(@Body HashMap<String, String> body);

    @POST("contact")
    Call<HashMap<String, Boolean>> postContact(@Body HashMap<String, String> body);
}
