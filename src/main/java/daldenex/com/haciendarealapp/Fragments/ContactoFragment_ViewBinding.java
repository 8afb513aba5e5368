/*
 * Connects a ContactoFragment to its inflated form. The constructor finds the heading, four input
 * fields and the send button by id, writes them into the fragment's fields, and routes button
 * clicks to sendComment. It keeps the button view here so that unbind can remove its listener.
 * unbind nulls every field it set; calling it twice throws, because the first call clears target.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class ContactoFragment_ViewBinding implements Unbinder {
  private ContactoFragment target;

  private View btnEnviarComentarioView;

  public ContactoFragment_ViewBinding(final ContactoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or its view is of
    // another type, so the layout and the fields must stay in step.
    target.txtEscribenos = Utils.findRequiredViewAsType(source, R.id.txtEscribenos, "field 'txtEscribenos'", TextView.class);
    target.txtNombreApellido = Utils.findRequiredViewAsType(source, R.id.txt_nombre_apellido, "field 'txtNombreApellido'", EditText.class);
    target.txtTelefono = Utils.findRequiredViewAsType(source, R.id.txt_telefono, "field 'txtTelefono'", EditText.class);
    target.txtCorreo = Utils.findRequiredViewAsType(source, R.id.txt_correo_comentario, "field 'txtCorreo'", EditText.class);
    target.txtComentario = Utils.findRequiredViewAsType(source, R.id.comentario, "field 'txtComentario'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_enviar_comentario, "field 'btnEnviarComentario' and method 'sendComment'");
    target.btnEnviarComentario = Utils.castView(view, R.id.btn_enviar_comentario, "field 'btnEnviarComentario'", Button.class);
    btnEnviarComentarioView = view;
    // The listener is debounced, so a quick double tap on the send button runs sendComment only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed unchanged, because sendComment takes a plain View.
        target.sendComment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEscribenos = null;
    target.txtNombreApellido = null;
    target.txtTelefono = null;
    target.txtCorreo = null;
    target.txtComentario = null;
    target.btnEnviarComentario = null;

    // Detaching the listener means no click can reach sendComment after its fields have been
    // nulled.
    btnEnviarComentarioView.setOnClickListener(null);
    btnEnviarComentarioView = null;
  }
}
