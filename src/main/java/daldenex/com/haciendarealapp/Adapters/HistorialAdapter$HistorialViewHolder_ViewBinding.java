/*
 * Binds a HistorialViewHolder's icon, date, description, points and section-header fields to views
 * in a history row layout by id, and nulls them in unbind.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class HistorialAdapter$HistorialViewHolder_ViewBinding implements Unbinder {
  private HistorialAdapter.HistorialViewHolder target;

  public HistorialAdapter$HistorialViewHolder_ViewBinding(HistorialAdapter.HistorialViewHolder target,
      View source) {
    // Every lookup requires the view to exist with the given type, otherwise it throws with the
    // quoted field name. The ids are the same ones the notifications row binding uses.
    this.target = target;

    target.icono = Utils.findRequiredViewAsType(source, R.id.icono_h, "field 'icono'", ImageView.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha_h, "field 'fecha'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion_h, "field 'descripcion'", TextView.class);
    target.puntos = Utils.findRequiredViewAsType(source, R.id.puntos_h, "field 'puntos'", TextView.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", TextView.class);
  }

  @Override
  public void unbind() {
    HistorialAdapter.HistorialViewHolder target = this.target;
    // Once the bindings are cleared, a repeated unbind throws rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icono = null;
    target.fecha = null;
    target.descripcion = null;
    target.puntos = null;
    target.txtSection = null;
  }
}
