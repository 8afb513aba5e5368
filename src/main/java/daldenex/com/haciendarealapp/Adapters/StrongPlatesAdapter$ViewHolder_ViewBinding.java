/*
 * Attaches StrongPlatesAdapter.ViewHolder's name text, thumbnail and shadow layout found under
 * source, each a required view of its declared type. Any layout bound this way must therefore
 * contain all three ids. unbind clears the target and those fields, and throws
 * IllegalStateException if it has already run.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class StrongPlatesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StrongPlatesAdapter.ViewHolder target;

  @UiThread
  public StrongPlatesAdapter$ViewHolder_ViewBinding(StrongPlatesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
    target.ivThumnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumnail'", ImageView.class);
    target.rvShadow = Utils.findRequiredViewAsType(source, R.id.rv_shadow, "field 'rvShadow'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrongPlatesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is how a second unbind is recognized.
    this.target = null;

    target.tvSectionName = null;
    target.ivThumnail = null;
    target.rvShadow = null;
  }
}
