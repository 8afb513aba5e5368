/*
 * Binds a HistorialFragment's RecyclerView, points label and empty-history label from the inflated
 * layout into its fields. unbind sets those fields back to null. There are no click handlers, so
 * unbind only clears fields; a second call throws because target is already null.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class HistorialFragment_ViewBinding implements Unbinder {
  private HistorialFragment target;

  public HistorialFragment_ViewBinding(HistorialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not the expected type.
    target.recyclerHistorial = Utils.findRequiredViewAsType(source, R.id.recycler_historial, "field 'recyclerHistorial'", RecyclerView.class);
    target.tvPuntos = Utils.findRequiredViewAsType(source, R.id.tv_puntos, "field 'tvPuntos'", TextView.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    HistorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerHistorial = null;
    target.tvPuntos = null;
    target.tvNoHistory = null;
  }
}
