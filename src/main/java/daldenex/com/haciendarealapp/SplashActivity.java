/*
 * Decides at launch whether the app opens the login screen or the menu. A saved user token means a
 * session exists. In that case the activity copies the token, the Facebook flag, the stored user,
 * and the restaurants and levels from Realm into the Singleton, then registers the push player id
 * with the backend. If a cached profile exists, the menu opens at once and the profile refreshes
 * in the background. Otherwise the menu waits for the profile request and opens only on a 200 or
 * 201 reply, falling back to login on other replies. loginSuccess turns a notification "action"
 * extra into the starting fragment for MenuActivity.
 */
package daldenex.com.haciendarealapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.Level;
import daldenex.com.haciendarealapp.Models.Restaurant;
import daldenex.com.haciendarealapp.Responses.UserResponse;

public class SplashActivity extends AppCompatActivity {

    /**
     * Used only for the screen-tracking call in onCreate.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * Lock orientation to portrait and hide the title bar
         * */
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Android requires window features to be requested before setContentView, or it throws, so
        // this must stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this,"Splash",null);

        /*
         * Check if user is logged in
         * */
        String userToken = SaveSharedPreference.getUserToken(this);

        // A null or empty token counts as no session and leads straight to the login screen in the
        // final else.
        if (userToken != null && userToken.length() > 0) {

            Singleton.getInstance().setTokenUser(userToken);
            Singleton.getInstance().setFacebookLogin(SaveSharedPreference.getFacebookLogin(this));

            SaveSharedPreference.loadUser(this);

            RealmResults<Restaurant> restaurants = Singleton.getInstance().getRealm().where(Restaurant.class).findAll();
            // The live query result is copied into a plain list, so the singleton holds a fixed
            // snapshot rather than a result Realm keeps updating as data changes.
            Singleton.getInstance().setRestaurantsValue(new ArrayList<>(restaurants));

            RealmResults<Level> levels = Singleton.getInstance().getRealm().where(Level.class).findAll();
            Singleton.getInstance().setLevelsValue(new ArrayList<>(levels));

            // Inside the anonymous handler, this refers to the handler, so the activity is
            // captured here for SaveSharedPreference.
            final SplashActivity context = this;
            // OneSignal calls this once the device ids are known. Both the reply and the failure
            // of the post are ignored, so registration never affects navigation.
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String playerId, String registrationId) {
                    /*
                     * Register the OneSignal player id with the backend
                     * */
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", SaveSharedPreference.getUserToken(context));
                    params.put("player_id", playerId);
                    // The notification language is fixed to "es" whatever the device locale.
                    params.put("player_lang", "es");
                    Singleton.getInstance().getGameEndpoint().postNotifications(params).enqueue(new Callback<HashMap<String, String>>() {
                        @Override
                        public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                        }

                        @Override
                        public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                        }
                    });
                }
            });

            // findFirst returns null when no profile is cached, which picks between the fast path
            // and the waiting path below.
            final UserResponse userProfile = Singleton.getInstance().getRealm().where(UserResponse.class).findFirst();
            if (userProfile != null) {
                Singleton.getInstance().setUserStatus(userProfile);
                // The menu opens now from cached data; the request that follows only refreshes the
                // stored profile and the singleton values.
                loginSuccess();

                Call<UserResponse> responseCall =
                        Singleton.getInstance().getUserFavoritesEndPoint().getUserPreferences(userToken, "picture,points,prizes,expenses,ranking,level,missing_fields");

                responseCall.enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        // Only 200 and 201 count as success. The delete and the copy share one
                        // transaction, so the old profile is replaced by the new one in a single
                        // commit.
                        if (response.code() == 200 || response.code() == 201) {
                            Singleton.getInstance().getRealm().beginTransaction();
                            if (userProfile != null)
                                userProfile.deleteFromRealm();

                            Singleton.getInstance().getRealm().copyToRealm(response.body());
                            Singleton.getInstance().getRealm().commitTransaction();

                            Singleton.getInstance().setUserStatus(response.body());

                            // These public singleton fields mirror the reply. NEXT_LEVEL is
                            // derived from the level slug through getNextLevel, so it must be set
                            // after LEVEL_SLUG.
                            Singleton.getInstance().EXP_POINTS = response.body().getExpPoints();
                            Singleton.getInstance().POINTS = response.body().getPoints();
                            Singleton.getInstance().LEVEL_SLUG = response.body().getLevelSlug();
                            Singleton.getInstance().NEXT_LEVEL = Singleton.getInstance().getNextLevel(Singleton.getInstance().LEVEL_SLUG);

                        } else {
                            // Any other status still opens the login screen, even though
                            // loginSuccess has already started the menu on this path.
                            goToLogin();
                            Toast.makeText(getApplicationContext(), "Ha ocurrido un error, ingrese nuevamente.", Toast.LENGTH_LONG).show();
                        }
                    }

                    // A network failure here leaves the cached profile and the already opened menu
                    // as they are.
                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {

                    }
                });

            } else {
                // With no cached profile, navigation depends entirely on this request's outcome.
                Call<UserResponse> responseCall =
                        Singleton.getInstance().getUserFavoritesEndPoint().getUserPreferences(userToken, "picture,points,prizes,expenses,ranking,level,missing_fields");

                responseCall.enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        if (response.code() == 200 || response.code() == 201) {
                            Singleton.getInstance().getRealm().beginTransaction();
                            if (userProfile != null)
                                userProfile.deleteFromRealm();
                            Singleton.getInstance().getRealm().copyToRealm(response.body());
                            Singleton.getInstance().getRealm().commitTransaction();

                            Singleton.getInstance().setUserStatus(response.body());

                            Singleton.getInstance().EXP_POINTS = response.body().getExpPoints();
                            Singleton.getInstance().POINTS = response.body().getPoints();
                            Singleton.getInstance().LEVEL_SLUG = response.body().getLevelSlug();
                            Singleton.getInstance().NEXT_LEVEL = Singleton.getInstance().getNextLevel(Singleton.getInstance().LEVEL_SLUG);

                            // The menu opens only after the fresh profile is stored and copied
                            // into the singleton, so it reads current values.
                            loginSuccess();
                        } else {
                            goToLogin();
                            try {
                                // The parsed error body is discarded; this line has an effect only
                                // through its exceptions. A null errorBody() raises
                                // NullPointerException, which shows the toast.
                                new JSONObject(response.errorBody().string());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                Toast.makeText(getApplicationContext(), "Error al iniciar session", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        // A network failure with no cached profile shows an error and returns to
                        // login.
                        Toast.makeText(getApplicationContext(), "Error al iniciar session", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                });
            }

        } else {
            // No token saved, so there is no session to restore.
            goToLogin();
        }

    }

    /**
     * finish() removes the splash from the back stack, so pressing back on the login screen does
     * not return here.
     */
    public void goToLogin() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Every path opens MenuActivity with the "missing" extra and finishes the splash.
     * missingFields stays null when the singleton has no preferences.
     */
    public void loginSuccess() {
        String missingFields = null;
        if (Singleton.getInstance().getUserPreferences() != null)
            missingFields = Singleton.getInstance().getUserPreferences().getMissingFields();

        // When extras exist, the "action" string picks the fragment. For example,
        // "coupon_redeemed" adds fragment "history".
        if (getIntent().getExtras() != null) {
            String action = getIntent().getExtras().getString("action");
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.putExtra("missing", missingFields);
            if (action != null) {
                switch (action) {
                    // Both promotion actions map to "promos", and both "coupon_redeemed" and
                    // "expense_created" map to "history".
                    case "promotion_created":
                        intent.putExtra("fragment", "promos");
                        startActivity(intent);
                        finish();
                        break;
                    case "birthday_promotion":
                        intent.putExtra("fragment", "promos");
                        startActivity(intent);
                        finish();
                        break;
                    case "badge_attached":
                        intent.putExtra("fragment", "badges");
                        startActivity(intent);
                        finish();
                        break;
                    case "coupon_redeemed":
                        intent.putExtra("fragment", "history");
                        startActivity(intent);
                        finish();
                        break;
                    case "expense_created":
                        intent.putExtra("fragment", "history");
                        startActivity(intent);
                        finish();
                        break;
                    // An unknown action opens the menu with no fragment extra, the same as having
                    // no action.
                    default:
                        startActivity(intent);
                        finish();
                        break;
                }

            } else {
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
            intent.putExtra("missing", missingFields);
            startActivity(intent);
            finish();
        }
    }
}
