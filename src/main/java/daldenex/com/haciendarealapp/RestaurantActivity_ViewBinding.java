/*
 * Wires RestaurantActivity's three TextView fields to views found under a root view, and clears
 * them again. The one-argument constructor takes the activity window's decor view as that root, so
 * it only works after setContentView has inflated the layout. The target field records the bound
 * activity and also guards against unbinding twice.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds RestaurantActivity's title, schedule and distance texts; unbind() reverses this once.
 */
public class RestaurantActivity_ViewBinding implements Unbinder {
  private RestaurantActivity target;

  public RestaurantActivity_ViewBinding(RestaurantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantActivity_ViewBinding(RestaurantActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_title, "field 'tvTitle'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_schedule, "field 'tvSchedule'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() hits the check above and throws,
    // instead of nulling the fields again.
    this.target = null;

    target.tvTitle = null;
    target.tvSchedule = null;
    target.tvDistance = null;
  }
}
