/*
 * Shows a contact form for name, phone, email and comment, and posts it to the server.
 * onCreateView inflates the layout, binds the views and applies two fonts from the assets;
 * onDestroyView releases the bindings. The send button runs sendComment, which checks the input
 * and shows a loading dialog. It then sends the fields with the user token through the endpoint
 * held by Singleton and reports the asynchronous reply in a dialog or toast.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactoFragment extends Fragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and reset to null by unbind in
     * onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.txtEscribenos)
    TextView txtEscribenos;

    @BindView(R.id.txt_nombre_apellido)
    EditText txtNombreApellido;

    @BindView(R.id.txt_telefono)
    EditText txtTelefono;

    @BindView(R.id.txt_correo_comentario)
    EditText txtCorreo;

    @BindView(R.id.comentario)
    EditText txtComentario;

    @BindView(R.id.btn_enviar_comentario)
    Button btnEnviarComentario;

    /**
     * Returned by ButterKnife.bind; onDestroyView needs it to release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Matches a local part of letters, digits, underscore, hyphen or plus, optionally in dotted
     * pieces, then a domain of dotted labels ending in a label of two or more letters.
     */
    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                    "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*" +
                    "(\\.[A-Za-z]{2,})$";

    public ContactoFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contacto, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both fonts are loaded from the app assets on every view creation: Light for the inputs,
        // Regular for the heading and the button.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf");
        Typeface typefaceRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.otf");

        txtEscribenos.setTypeface(typefaceRegular);
        txtNombreApellido.setTypeface(typeface);
        txtTelefono.setTypeface(typeface);
        txtCorreo.setTypeface(typeface);
        txtComentario.setTypeface(typeface);
        btnEnviarComentario.setTypeface(typefaceRegular);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, so nothing should touch them once the view is
        // gone.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_enviar_comentario)
    public void sendComment(View view) {
        final HashMap<String, String> data = new HashMap<>();
        // Only the name and the comment must be non-empty; the email is sent as typed, even when
        // empty.
        if (!txtNombreApellido.getText().toString().isEmpty() && !txtComentario.getText().toString().isEmpty()) {
            // The phone must be exactly 8 characters long, whatever they are. For example,
            // "12345678" passes, and "1234567" (7) or "123456789" (9) falls to the toast below.
            if (txtTelefono.getText().toString().length() == 8) {
                // The dialog is shown before the request, and each callback path hides it.
                final Dialog loading = Singleton.getInstance().showLoading(getContext(), "Porfavor espere...");
                // The request body uses the keys token, title, text, phone and email, with the
                // name sent as title.
                data.put("token", Singleton.getInstance().getTokenUser());
                data.put("title", txtNombreApellido.getText().toString());
                data.put("text", txtComentario.getText().toString());
                data.put("phone", txtTelefono.getText().toString());
                data.put("email", txtCorreo.getText().toString());
                // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks
                // on the main thread.
                Singleton.getInstance().getGameEndpoint()
                        .postContact(data)
                        .enqueue(new Callback<HashMap<String, Boolean>>() {
                            @Override
                            public void onResponse(Call<HashMap<String, Boolean>> call, Response<HashMap<String, Boolean>> response) {
                                // The user may have left the screen before the answer came.
                                if (getContext() == null) {
                                    loading.hide();
                                    return;
                                }
                                // Only HTTP 200 counts. The thank-you dialog appears only when the
                                // body's "success" entry is true; if it is false, nothing more is
                                // shown.
                                if (response.code() == 200) {
                                    loading.hide();
                                    if (response.body().get("success")) {
                                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                        alertDialog.setMessage("Muchas gracias por sus comentarios.");
                                        alertDialog.show();
                                    }
                                } else {
                                    // Any other status code hides the dialog and shows a generic
                                    // error toast.
                                    loading.hide();
                                    Toast.makeText(getContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<HashMap<String, Boolean>> call, Throwable t) {
                                // On a network or conversion failure the dialog is hidden first,
                                // and the toast is shown only if the fragment still has a context.
                                loading.hide();
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // Reached when the name and comment are filled but the phone length is not 8.
                Toast.makeText(getContext(), "Porfavor ingrese un telefono valido", Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when the name or the comment is empty, before the phone is looked at.
            Toast.makeText(getContext(), "Debe completar los campos", Toast.LENGTH_LONG).show();
        }
    }

}
