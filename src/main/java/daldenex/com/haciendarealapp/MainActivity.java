/*
 * Runs the start screen, which offers email login, registration, guest entry and a Facebook login
 * whose token is exchanged with the app's server. The Facebook path chains asynchronous steps: the
 * SDK callback posts the token to the login endpoint, a success stores the user and token, then
 * setUserPreferences runs, then OneSignal supplies a player id that is posted for notifications,
 * and only after that does MenuActivity open. Guest entry chains setRestaurants and setLevels the
 * same way. onActivityResult has to pass results to callbackManager, or the Facebook callback is
 * never reached.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Responses.LoginResponse;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.txtBienvenido)
    TextView txtBienvenido;
    @BindView(R.id.btn_iniciar_sesion_facebook)
    Button btnFacebook;
    @BindView(R.id.btn_iniciar_sesion_main)
    Button btnIniciarSesion;
    @BindView(R.id.button_facebbok)
    LoginButton loginButton;
    private CallbackManager callbackManager;
    Dialog loading ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before setContentView because the layout contains a Facebook
        // LoginButton.
        FacebookSdk.sdkInitialize(this.getApplicationContext());

        setContentView(R.layout.activity_main);

        // Binding has to follow setContentView, since the binding searches the window's decor view
        // for the views.
        ButterKnife.bind(this);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        Typeface tfNormal = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");

        //SetAll TypeFace
        txtBienvenido.setTypeface(tf);
        btnIniciarSesion.setTypeface(tfNormal);
        // callbackManager receives the login result through onActivityResult and hands it to the
        // callback registered below.
        callbackManager = CallbackManager.Factory.create();
        // The login asks only for read access to the email address and the public profile.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        loginButton.setReadPermissions(permissionNeeds);
        // that keeps a reference to the activity for the nested callbacks, where this would mean
        // the anonymous class.
        final MainActivity that = this;

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                HashMap<String, String> json = new HashMap<>();
                // The server receives only the Facebook access token string, under the key
                // access_token.
                String accessToken = loginResult.getAccessToken().getToken();
                json.put("access_token", accessToken);
                //mostrar loading y esperar respuesta del servidor para obtener objeto usuario y/o error.
                final Dialog loading = Singleton.getInstance().showLoading(that, "facebook, loading");
                Singleton.getInstance().getLoginEndpoint().doLogin(json).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                        // Both 200 and 201 count as success; any other code is treated as an error
                        // whose body holds a JSON message.
                        if(response.code() == 200 || response.code() == 201){
                            //Loged with exito

                            final String missingFields = response.body().getUser().getMissing_fields();

                            // The user and token are saved through SaveSharedPreference and also
                            // set on the Singleton, and the Facebook flag is set on both.
                            SaveSharedPreference.setUser(response.body().getUser(),getApplicationContext(),response.body().getToken());
                            Singleton.getInstance().setUser(response.body().getUser());
                            Singleton.getInstance().setTokenUser(response.body().getToken());
                            Singleton.getInstance().setFacebookLogin(true);
                            SaveSharedPreference.setFacebookLogin(true,getApplicationContext());

                            // Only the run(boolean) overload carries on with the chain; the
                            // no-argument run() does nothing.
                            Singleton.getInstance().setUserPreferences(that, new Singleton.MyRunnable() {
                                @Override
                                public void run(final boolean result) {

                                    //SuscribeToNotifications
                                    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                                        @Override
                                        public void idsAvailable(String playerId, String registrationId) {
                                            HashMap<String, String> parameters = new HashMap<String, String>();
                                            parameters.put("token",Singleton.getInstance().getTokenUser());
                                            parameters.put("player_id", playerId);
                                            parameters.put("player_lang", "es");

                                            Singleton.getInstance().getGameEndpoint().postNotifications(
                                                    parameters
                                            ).enqueue(new Callback<HashMap<String, String>>() {
                                                @Override
                                                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response_notifications) {
                                                    // The dialog is dismissed before the status is
                                                    // checked, so it closes on every notification
                                                    // response.
                                                    loading.dismiss();

                                                    if(response_notifications.code() == 200){
                                                        // result comes from setUserPreferences: a 200 with
                                                        // true opens the menu, while a 200 with false stays
                                                        // here and shows the message field of the response
                                                        // body.
                                                        if(result){
                                                            Singleton.getInstance().setFacebookLogin(true);
                                                            Intent in = new Intent(getApplicationContext(),MenuActivity.class);
                                                            in.putExtra("missing",missingFields);
                                                            startActivity(in);
                                                        }else{
                                                            Toast.makeText(MainActivity.this,response_notifications.body().get("message"),Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        // Any status other than 200 keeps the user on this
                                                        // screen, even though the login itself succeeded and
                                                        // was stored.
                                                        Toast.makeText(MainActivity.this, "Error al inciar notificaciones...", Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                                    loading.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void run() { }

                            });
                        }else {
                            // On an error status the body is parsed as JSON and its message field
                            // is shown; if the body cannot be read or parsed, only a stack trace
                            // is printed and no toast appears.
                            loading.dismiss();
                            try {
                                JSONObject jError = new JSONObject(response.errorBody().string());
                                Toast.makeText(getApplicationContext(),jError.getString("message"),Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        loading.dismiss();
                        // A Throwable without a message can make these calls throw
                        // NullPointerException, which is caught so the handler ends quietly.
                        try {
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                            Log.e("ON FAILURE",t.getMessage());
                        } catch (NullPointerException exception){

                        }

                    }
                });
            }

            // A cancelled or failed SDK login leaves the screen as it is; the loading dialog is
            // only created on success.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so that Facebook login results reach the callback registered in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_iniciar_sesion_main)
    public void goLogin(Button view) {
       startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.btn_iniciar_sesion_facebook)
    public void doLoginFacebook(Button view) { loginButton.performClick(); }

    @OnClick(R.id.btn_registration)
    public void goToFirstRegistrationFrame(View view) {
        startActivity(new Intent(this, CompleteInfoActivity.class));
    }

    @OnClick(R.id.tv_guest_login)
    public void guestLogin(View view) {
        // Guest entry passes null to Singleton.setInstance before any getInstance call in this
        // flow, and it sets no user or token.
        Singleton.setInstance(null);
        final Dialog loading = Singleton.getInstance().showLoading(this, "Iniciando...");
        // Restaurants load first and levels only after that succeeds; a failure at either step
        // shows the same toast and stays on this screen.
        Singleton.getInstance().setRestaurants(this, new Singleton.MyRunnable() {
            @Override
            public void run(boolean success) {
                if (success) {
                    Singleton.getInstance().setLevels(new Singleton.MyRunnable() {
                        @Override
                        public void run(boolean success) {
                            if (success) {
                                Intent activity = new Intent(getApplicationContext(), MenuActivity.class);
                                startActivity(activity);
                            } else {
                                Toast.makeText(getApplicationContext(), "No se pudo iniciar sesion", Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after either outcome of setLevels, so the dialog closes
                            // whether or not the menu opens.
                            loading.dismiss();
                        }

                        @Override
                        public void run() {

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "No se pudo iniciar sesion", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }
            }

            @Override
            public void run() {

            }
        });
    }

}
