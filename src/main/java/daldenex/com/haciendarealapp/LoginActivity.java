/*
 * Login screen offering email/password sign-in and Facebook sign-in, both sent to Singleton's
 * login endpoint. On success, the user and token are saved in SaveSharedPreference and Singleton.
 * Then Singleton.setUserPreferences runs, the OneSignal player id is posted through the game
 * endpoint, and MenuActivity opens. The loading dialog is dismissed at every terminal branch
 * shown. An input filter rejects any inserted text that contains whitespace in both fields, and a
 * button opens ForgotPasswordActivity.
 */
package daldenex.com.haciendarealapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * A custom button forwards to the hidden-style Facebook LoginButton. Facebook's activity result
 * must reach callbackManager through onActivityResult for the registered callback to fire.
 */
public class LoginActivity extends Activity {

    @BindView(R.id.button_facebbok)
    LoginButton loginButton;

    @BindView(R.id.btn_iniciar_sesion_login)
    Button btnLogin;

    @BindView(R.id.btn_olvide_contrasena)
    Button btnOlvide;
    @BindView(R.id.txt_correo_login)
    EditText txtCorreo;

    @BindView(R.id.txt_contrasena_login)
    EditText txtContrasena;

    @BindView(R.id.txtLRedes)
    TextView txtLRedes;

    private CallbackManager callbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the SDK is initialized before the layout's Facebook
        // LoginButton is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        Typeface tfLight = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        Typeface tfNormal = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");

        txtCorreo.setTypeface(tfLight);
        txtContrasena.setTypeface(tfLight);
        txtLRedes.setTypeface(tfLight);

        btnLogin.setTypeface(tfNormal);
        btnOlvide.setTypeface(tfLight);

        callbackManager = CallbackManager.Factory.create();
        // Only the email read permission is requested from Facebook.
        List<String> permissionsList = Arrays.asList("email");
        loginButton.setReadPermissions(permissionsList);
        // Captures the activity for the nested anonymous classes, where "this" refers to the inner
        // callback.
        final LoginActivity that = this;
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                HashMap<String, String> paramsReq = new HashMap<String, String>();
                // Calls the same doLogin endpoint as the email form, but sends only the Facebook
                // access token instead of email and password.
                paramsReq.put("access_token",loginResult.getAccessToken().getToken());

                Log.e("ON SUCCESS","");
                final Dialog loading = Singleton.getInstance().showLoading(that,"facebook, loading");
                Singleton.getInstance().getLoginEndpoint().doLogin(paramsReq).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                        Log.e("ON RESPONSE",response.toString());
                        // This path accepts 200 or 201, while the email path below accepts only
                        // 200.
                        if(response.code() == 200 || response.code() == 201){
                            // Captured before navigation, so it can be passed to MenuActivity as
                            // the "missing" extra.
                            final String missing = response.body().getUser().getMissing_fields();
                            SaveSharedPreference.setUser(response.body().getUser(), getApplicationContext(), response.body().getToken());
                            Singleton.getInstance().setUser(response.body().getUser());
                            Singleton.getInstance().setTokenUser(response.body().getToken());
                            Singleton.getInstance().setFacebookLogin(true);
                            SaveSharedPreference.setFacebookLogin(true, getApplicationContext());
                            Singleton.getInstance().setUserPreferences(that, new Singleton.MyRunnable() {
                                // In this path the OneSignal registration runs whether or not
                                // setUserPreferences succeeded. result is checked only after the
                                // notification post returns 200.
                                public void run(boolean result) {
                                    OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                                        @Override
                                        public void idsAvailable(String userId, String registrationId) {
                                            // Update player id
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("token", Singleton.getInstance().getTokenUser());
                                            params.put("player_id", userId);
                                            params.put("player_lang", "es");
                                            Singleton.getInstance().getGameEndpoint().postNotifications(params).enqueue(new Callback<HashMap<String, String>>() {
                                                @Override
                                                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                                                    if(response.code() == 200){
                                                        if(result) {
                                                            Singleton.getInstance().setFacebookLogin(true);
                                                            Intent i = new Intent(getApplicationContext(), MenuActivity.class);
                                                            i.putExtra("missing", missing);
                                                            startActivity(i);
                                                        }else {
                                                            Toast.makeText(that, "Error al iniciar sesion " + response.code(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    else{
                                                        // On a non-200 response body() can be null. The
                                                        // resulting NullPointerException is caught to show a
                                                        // generic message instead.
                                                        try {
                                                            Toast.makeText(getApplicationContext(), response.body().get("message"), Toast.LENGTH_LONG).show();
                                                        }catch (NullPointerException ex){
                                                            Toast.makeText(getApplicationContext(), "Error al inciar notificaciones...", Toast.LENGTH_LONG).show();
                                                        }

                                                    }

                                                    loading.dismiss();
                                                }

                                                @Override
                                                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                                    loading.dismiss();
                                                }
                                            });
                                        }
                                    });
                                }
                                // The no-argument run is part of Singleton.MyRunnable but is not
                                // used by this flow.
                                public void run() {

                                }
                            });
                        }
                        else{
                            // A non-2xx login response ends the flow here, so the dialog must be
                            // dismissed before returning.
                            loading.dismiss();
                            Toast.makeText(getApplicationContext(), "Error al iniciar session", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        loading.dismiss();
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e("ON FAILURE",String.valueOf(t.getMessage()));
                    }
                });

            }

            @Override
            public void onCancel() {
                Log.e("ON CANCEL","cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("ON FAILUREs",exception.toString());
            }
        });


        // Rejects any input containing whitespace
        InputFilter filter = new InputFilter() {
            // Returning "" discards the whole inserted chunk if any character in it is whitespace,
            // and returning null keeps the input unchanged. For example, pasting "a b" inserts
            // nothing, while typing "ab" is accepted.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters the field already had, such as a maximum length set in
        // the layout.
        txtCorreo.setFilters(new InputFilter[]{filter});
        txtContrasena.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook SDK can complete the login and call the callback
        // registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The visible custom button simply triggers a click on the Facebook LoginButton, reusing its
     * login flow.
     */
    @OnClick(R.id.btn_facebook_login)
    public void doLoginFacebook(Button btn) {
        loginButton.performClick();
    }

    @OnClick(R.id.btn_iniciar_sesion_login)
    public void doLogin(Button btn) {

        HashMap<String, String> paramsReq = new HashMap<String, String>();
        // Email and password are sent exactly as typed, with no client-side check for empty
        // fields.
        paramsReq.put("email",txtCorreo.getText().toString());
        paramsReq.put("password",txtContrasena.getText().toString());

        Log.e("ON CLICK","");
        final Dialog loading = Singleton.getInstance().showLoading(this,"Iniciando...");
        final LoginActivity that = this;
        Singleton.getInstance().getLoginEndpoint().doLogin(paramsReq).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                // Only 200 counts as success here; 201 falls to the error branch.
                if(response.code() == 200){
                    SaveSharedPreference.setUser(response.body().getUser(), getApplicationContext(), response.body().getToken());
                    Singleton.getInstance().setUser(response.body().getUser());
                    Singleton.getInstance().setTokenUser(response.body().getToken());
                    Singleton.getInstance().setUserPreferences(that, new Singleton.MyRunnable() {
                        public void run(boolean result) {
                            // Unlike the Facebook path, a failed setUserPreferences stops the flow
                            // before any OneSignal registration.
                            if(result) {
                                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                                    @Override
                                    public void idsAvailable(String userId, String registrationId) {
                                        // Update player id
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("token", Singleton.getInstance().getTokenUser());
                                        params.put("player_id", userId);
                                        params.put("player_lang", "es");
                                        Singleton.getInstance().getGameEndpoint().postNotifications(params).enqueue(new Callback<HashMap<String, String>>() {
                                            @Override
                                            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                                                // Navigation happens only after the player id is
                                                // stored. Any other status leaves the user on this
                                                // screen with a message.
                                                if(response.code() == 200){
                                                    Intent i = new Intent(getApplicationContext(), MenuActivity.class);
                                                    startActivity(i);
                                                }
                                                else{
                                                    Toast.makeText(getApplicationContext(), "Error al inciar notificaciones...", Toast.LENGTH_LONG).show();
                                                }
                                                loading.dismiss();
                                            }

                                            @Override
                                            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                                loading.dismiss();
                                                Toast.makeText(getApplicationContext(), "Error al inicar sesion", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                });
                            }else{
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "Error al inciar sesion", Toast.LENGTH_LONG).show();
                            }

                        }
                        public void run() {

                        }
                    });
                }
                else{
                    loading.dismiss();
                    try {
                        // The error body is expected to be JSON with a "message" field. A null
                        // errorBody raises a NullPointerException, which the last catch turns into
                        // a generic toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), jObjError.getString("message"), Toast.LENGTH_SHORT).show();
                    }catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }catch (NullPointerException ex){
                        Toast.makeText(getApplicationContext(), "Error al iniciar session", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network failure dismisses the dialog but shows no message to the user.
                loading.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_olvide_contrasena)
    public void openRecovery(View view){
        Intent ir = new Intent(this, ForgotPasswordActivity.class);
        startActivity(ir);
    }
}
