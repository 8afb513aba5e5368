/*
 * Copies PremiosAdapter.PremiosViewHolder's prize image, name and points views out of source by
 * id, each required and cast to its declared type. unbind nulls the target and the three fields.
 * It throws IllegalStateException if the bindings were already cleared.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import daldenex.com.haciendarealapp.R;

public class PremiosAdapter$PremiosViewHolder_ViewBinding implements Unbinder {
  private PremiosAdapter.PremiosViewHolder target;

  @UiThread
  public PremiosAdapter$PremiosViewHolder_ViewBinding(PremiosAdapter.PremiosViewHolder target,
      View source) {
    this.target = target;

    target.imgPremio = Utils.findRequiredViewAsType(source, R.id.image_premio, "field 'imgPremio'", CircleImageView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.premio_nombre, "field 'txtNombre'", TextView.class);
    target.txtPuntos = Utils.findRequiredViewAsType(source, R.id.premio_puntos, "field 'txtPuntos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiosAdapter.PremiosViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeat call fail at the check instead of
    // clearing twice.
    this.target = null;

    target.imgPremio = null;
    target.txtNombre = null;
    target.txtPuntos = null;
  }
}
