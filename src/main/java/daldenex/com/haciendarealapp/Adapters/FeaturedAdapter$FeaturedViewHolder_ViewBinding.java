/*
 * Wires a FeaturedViewHolder's title, thumbnail and favourite-animation fields to views found by
 * id in the item layout, and clears them again in unbind.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import daldenex.com.haciendarealapp.R;

public class FeaturedAdapter$FeaturedViewHolder_ViewBinding implements Unbinder {
  private FeaturedAdapter.FeaturedViewHolder target;

  public FeaturedAdapter$FeaturedViewHolder_ViewBinding(FeaturedAdapter.FeaturedViewHolder target,
      View source) {
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all three views.
    this.target = target;

    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tvFoodName, "field 'tvFoodName'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.animationFavorite = Utils.findRequiredViewAsType(source, R.id.animation_favorite, "field 'animationFavorite'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    FeaturedAdapter.FeaturedViewHolder target = this.target;
    // Because target is cleared first, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFoodName = null;
    target.ivThumbnail = null;
    target.animationFavorite = null;
  }
}
