/*
 * Finds OffersActivity's pager, indicator and no-promotions text under the source view and assigns
 * them to its fields, failing if any is missing or of another type. No click listeners are set, so
 * unbind only nulls these three fields and rejects a second call.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class OffersActivity_ViewBinding implements Unbinder {
  private OffersActivity target;

  public OffersActivity_ViewBinding(OffersActivity target) {
    // The decor view is the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public OffersActivity_ViewBinding(OffersActivity target, View source) {
    this.target = target;

    target.vpOffers = Utils.findRequiredViewAsType(source, R.id.vp_offers, "field 'vpOffers'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvNopromos = Utils.findRequiredViewAsType(source, R.id.tv_no_promos, "field 'tvNopromos'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpOffers = null;
    target.indicator = null;
    target.tvNopromos = null;
  }
}
