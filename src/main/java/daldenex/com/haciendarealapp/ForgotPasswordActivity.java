/*
 * Posts the e-mail field's text to the recovery endpoint and turns each outcome into a long toast.
 * It shows the body's message on 200, the error body's message on any other code, and a fixed text
 * when the request fails to complete.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the typed e-mail to the server's password recovery and shows the server's message, for a
 * known e-mail and for an unknown one alike.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @BindView(R.id.et_email)
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_forgot_password)
    public void recover(View view) {
        HashMap<String, String> params = new HashMap<>();
        // Sent untrimmed and unchecked, so an empty field still makes a request and the server
        // decides the answer.
        params.put("email", etEmail.getText().toString());
        final Dialog loading = Singleton.getInstance().showLoading(this, "Enviando...");
        Singleton.getInstance().getAuthEndpoint().recoverPassword(params).enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                // Dismissed before branching, so every answer ends the loading dialog.
                loading.dismiss();
                // Only 200 is success; the body is read as a string map and its "message" is
                // shown.
                if (response.code() == 200) {
                    Toast.makeText(getApplicationContext(), response.body().get("message"), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // A non-JSON or unreadable error body is only logged and shows no toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "No se pudo enviar el correo", Toast.LENGTH_LONG).show();
            }
        });
    }
}
