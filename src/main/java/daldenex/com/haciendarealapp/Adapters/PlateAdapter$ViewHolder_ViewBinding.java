/*
 * Looks up PlateAdapter.ViewHolder's title, price and circular thumbnail under source by id, each
 * as a required view of its declared type, and stores them in the holder. unbind clears the target
 * reference and then the three fields. A second call throws IllegalStateException.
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

public class PlateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlateAdapter.ViewHolder target;

  @UiThread
  public PlateAdapter$ViewHolder_ViewBinding(PlateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first is what marks the binding as spent for the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.ivThumbnail = null;
  }
}
