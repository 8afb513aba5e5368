/*
 * Binds the offers ViewPager, its CircleIndicator and the no-promotions TextView into
 * OffersFragment's fields; each lookup fails when the id is missing or the view is of another
 * type. unbind() nulls all three fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import daldenex.com.haciendarealapp.R;

public class OffersFragment_ViewBinding implements Unbinder {
  private OffersFragment target;

  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    this.target = target;

    target.vpOffers = Utils.findRequiredViewAsType(source, R.id.vp_offers, "field 'vpOffers'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvNopromos = Utils.findRequiredViewAsType(source, R.id.tv_no_promos, "field 'tvNopromos'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpOffers = null;
    target.indicator = null;
    target.tvNopromos = null;
  }
}
