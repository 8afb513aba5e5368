/*
 * Runs registration as a chain of asynchronous steps, each started from the previous one's success
 * callback. The order is: register, then the profile load through setUserPreferences, then the
 * OneSignal player id, then posting that id to the notifications endpoint. One loading dialog
 * spans the whole chain, and every callback branch shown that stops the chain dismisses it. Only a
 * final 200 opens MenuActivity and finishes this screen.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Responses.LoginResponse;

/**
 * Registration: name, e-mail and password create the account on the server, and the new user is
 * signed in as LoginActivity.doLogin does (stored user and token, profile, player id, then
 * MenuActivity). An empty field posts nothing.
 */
public class CompleteInfoActivity extends AppCompatActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_register)
    public void register(View view) {
        // Name and e-mail are trimmed; the password is sent exactly as typed, spaces included.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        // A value of only spaces counts as empty for name and e-mail, but not for the password.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Completa todos los campos", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("email", email);
        params.put("password", password);
        final Dialog loading = Singleton.getInstance().showLoading(this, "Registrando...");
        // Captured so the nested callbacks can hand this activity to setUserPreferences; a bare
        // this there would mean the callback object.
        final CompleteInfoActivity that = this;
        Singleton.getInstance().getAuthEndpoint().register(params).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // 200 and 201 both count as created. The user and token go into shared preferences
                // and Singleton before the profile load starts.
                if (response.code() == 200 || response.code() == 201) {
                    SaveSharedPreference.setUser(response.body().getUser(), getApplicationContext(), response.body().getToken());
                    Singleton.getInstance().setUser(response.body().getUser());
                    Singleton.getInstance().setTokenUser(response.body().getToken());
                    Singleton.getInstance().setUserPreferences(that, new Singleton.MyRunnable() {
                        public void run(boolean result) {
                            // Only a successful profile load goes on to notifications. Otherwise
                            // the chain stops here with an error toast.
                            if (result) {
                                // OneSignal calls back with this device's player id, which is
                                // posted together with the stored token and a fixed "es" language.
                                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                                    @Override
                                    public void idsAvailable(String userId, String registrationId) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("token", Singleton.getInstance().getTokenUser());
                                        params.put("player_id", userId);
                                        params.put("player_lang", "es");
                                        Singleton.getInstance().getGameEndpoint().postNotifications(params).enqueue(new Callback<HashMap<String, String>>() {
                                            @Override
                                            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                                                loading.dismiss();
                                                // Only 200 counts here, unlike the 200 or 201
                                                // accepted by the register call.
                                                if (response.code() == 200) {
                                                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                                                    finish();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Error al inciar notificaciones...", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                                loading.dismiss();
                                                Toast.makeText(getApplicationContext(), "Error al inicar sesion", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                });
                            } else {
                                loading.dismiss();
                                Toast.makeText(getApplicationContext(), "Error al inciar sesion", Toast.LENGTH_LONG).show();
                            }
                        }

                        // The no-argument run is empty; only run(boolean) carries the outcome of
                        // the profile load.
                        public void run() {

                        }
                    });
                } else {
                    loading.dismiss();
                    try {
                        // The dialog is already dismissed. A non-JSON or unreadable error body is
                        // only logged and shows no toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
