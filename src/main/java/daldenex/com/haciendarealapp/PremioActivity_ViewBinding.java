/*
 * Fills the annotated view fields of a PremioActivity from a view tree. It wires the redeem and
 * add-to-cart buttons to canjearPremio and addToCart through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind undoes all of this by nulling
 * the fields and detaching both listeners, and it may run only once.
 */
package daldenex.com.haciendarealapp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PremioActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * have been cleared.
   */
  private View viewBntCanjear;

  private View viewBtnAddToCart;

  public PremioActivity_ViewBinding(PremioActivity target) {
    // Binds against the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PremioActivity_ViewBinding(final PremioActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing or has
    // another view type, so the layout must contain every view listed here.
    target.imagenPremio = Utils.findRequiredViewAsType(source, R.id.imagen_premio, "field 'imagenPremio'", ImageView.class);
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.nombre_premio, "field 'txtNombre'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bnt_canjear, "field 'btnCajear' and method 'canjearPremio'");
    target.btnCajear = Utils.castView(view, R.id.bnt_canjear, "field 'btnCajear'", Button.class);
    viewBntCanjear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a Button before passing it to the handler.
        target.canjearPremio(Utils.castParam(clicked, "doClick", 0, "canjearPremio", 0, Button.class));
      }
    });
    target.tvPriceBronce = Utils.findRequiredViewAsType(source, R.id.tv_price_bronce, "field 'tvPriceBronce'", TextView.class);
    target.tvPriceSilver = Utils.findRequiredViewAsType(source, R.id.tv_price_silver, "field 'tvPriceSilver'", TextView.class);
    target.tvPriceGold = Utils.findRequiredViewAsType(source, R.id.tv_price_gold, "field 'tvPriceGold'", TextView.class);
    target.tvPricePlatinum = Utils.findRequiredViewAsType(source, R.id.tv_price_platinum, "field 'tvPricePlatinum'", TextView.class);
    target.tvPriceElite = Utils.findRequiredViewAsType(source, R.id.tv_price_elite, "field 'tvPriceElite'", TextView.class);
    target.ivBronce = Utils.findRequiredViewAsType(source, R.id.iv_bronce, "field 'ivBronce'", ImageView.class);
    target.ivSilver = Utils.findRequiredViewAsType(source, R.id.iv_silver, "field 'ivSilver'", ImageView.class);
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    target.ivPlatinum = Utils.findRequiredViewAsType(source, R.id.iv_platinum, "field 'ivPlatinum'", ImageView.class);
    target.ivElite = Utils.findRequiredViewAsType(source, R.id.iv_elite, "field 'ivElite'", ImageView.class);
    target.llPrices = Utils.findRequiredViewAsType(source, R.id.ll_prices, "field 'llPrices'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "field 'btnAddToCart' and method 'addToCart'");
    target.btnAddToCart = Utils.castView(view, R.id.btn_add_to_cart, "field 'btnAddToCart'", Button.class);
    viewBtnAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addToCart(Utils.castParam(clicked, "doClick", 0, "addToCart", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    PremioActivity target = this.target;
    // A second unbind throws here instead of reaching the already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagenPremio = null;
    target.txtNombre = null;
    target.tvDescription = null;
    target.btnCajear = null;
    target.tvPriceBronce = null;
    target.tvPriceSilver = null;
    target.tvPriceGold = null;
    target.tvPricePlatinum = null;
    target.tvPriceElite = null;
    target.ivBronce = null;
    target.ivSilver = null;
    target.ivGold = null;
    target.ivPlatinum = null;
    target.ivElite = null;
    target.llPrices = null;
    target.btnAddToCart = null;

    viewBntCanjear.setOnClickListener(null);
    viewBntCanjear = null;
    viewBtnAddToCart.setOnClickListener(null);
    viewBtnAddToCart = null;
  }
}
