/*
 * Connects a MedallasViewHolder's title text and badge image to views in the badge item layout by
 * id, and releases both in unbind.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class MedallasAdapter$MedallasViewHolder_ViewBinding implements Unbinder {
  private MedallasAdapter.MedallasViewHolder target;

  public MedallasAdapter$MedallasViewHolder_ViewBinding(MedallasAdapter.MedallasViewHolder target,
      View source) {
    // A missing or mistyped view throws with the quoted field name.
    this.target = target;

    target.txtTitulo = Utils.findRequiredViewAsType(source, R.id.txtTitulo, "field 'txtTitulo'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedallasAdapter.MedallasViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitulo = null;
    target.ivBadge = null;
  }
}
