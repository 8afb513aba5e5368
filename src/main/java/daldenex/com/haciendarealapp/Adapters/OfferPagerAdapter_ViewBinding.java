/*
 * Wires OfferPagerAdapter's view fields to views under a source view, and later clears them. The
 * constructor looks up each id under source as a required view of the given type and stores it in
 * the matching field. unbind nulls those fields once, and throws IllegalStateException if it is
 * called again.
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

public class OfferPagerAdapter_ViewBinding implements Unbinder {
  private OfferPagerAdapter target;

  @UiThread
  public OfferPagerAdapter_ViewBinding(OfferPagerAdapter target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference before the fields means any later unbind hits the
    // already-cleared check.
    this.target = null;

    target.tvDescription = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.ivBackground = null;
  }
}
