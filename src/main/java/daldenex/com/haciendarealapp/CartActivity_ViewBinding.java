/*
 * Looks up the views CartActivity needs under a source view, which is the window's decor view by
 * default. If a required id is missing it throws at once, naming the field or method it was for.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds CartActivity's list and routes the redeem button to redeem; unbind() reverses this once.
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View viewBtnRedeem;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    target.lvCart = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'lvCart'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_redeem_cart, "method 'redeem'");
    viewBtnRedeem = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // starts one redeem rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call finds null in the check above.
    this.target = null;

    target.lvCart = null;

    viewBtnRedeem.setOnClickListener(null);
    viewBtnRedeem = null;
  }
}
