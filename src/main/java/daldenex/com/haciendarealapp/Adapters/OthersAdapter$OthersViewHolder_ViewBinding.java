/*
 * Fills an OthersViewHolder's name and background fields from views under source. Each view is
 * looked up by id as a required view of the stated type. unbind drops the target and nulls both
 * fields; calling it again throws IllegalStateException.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import daldenex.com.haciendarealapp.R;

public class OthersAdapter$OthersViewHolder_ViewBinding implements Unbinder {
  private OthersAdapter.OthersViewHolder target;

  @UiThread
  public OthersAdapter$OthersViewHolder_ViewBinding(OthersAdapter.OthersViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersAdapter.OthersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind is detected by the check above.
    this.target = null;

    target.tvName = null;
    target.ivBackground = null;
  }
}
