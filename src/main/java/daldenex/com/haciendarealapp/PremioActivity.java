/*
 * Shows the prize the Singleton holds as the current prize: its image, title, description and a
 * price for each of the five membership tiers. It highlights the tier named by LEVEL_SLUG and
 * stores that tier's price in value. Both actions use value as the cost. Redeeming fetches the
 * user's coupons and reuses an exchange code for this prize, or posts a new coupon if none has
 * one. Adding to the cart writes a CartItem to Realm after checking the cart total against the
 * user's points. The action-bar badge is kept in count and txtViewCount, and it exists only once
 * the menu has been inflated for a logged-in user.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.CartItem;
import daldenex.com.haciendarealapp.Models.Coupon;
import daldenex.com.haciendarealapp.Models.Item;
import daldenex.com.haciendarealapp.Models.Points;
import daldenex.com.haciendarealapp.Models.Prize;
import daldenex.com.haciendarealapp.Responses.CouponsResponse;

public class PremioActivity extends AppCompatActivity {

    @BindView(R.id.imagen_premio)
    ImageView imagenPremio;
    @BindView(R.id.nombre_premio)
    TextView txtNombre;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.bnt_canjear)
    Button btnCajear;
    @BindView(R.id.tv_price_bronce)
    TextView tvPriceBronce;
    @BindView(R.id.tv_price_silver)
    TextView tvPriceSilver;
    @BindView(R.id.tv_price_gold)
    TextView tvPriceGold;
    @BindView(R.id.tv_price_platinum)
    TextView tvPricePlatinum;
    @BindView(R.id.tv_price_elite)
    TextView tvPriceElite;
    @BindView(R.id.iv_bronce)
    ImageView ivBronce;
    @BindView(R.id.iv_silver)
    ImageView ivSilver;
    @BindView(R.id.iv_gold)
    ImageView ivGold;
    @BindView(R.id.iv_platinum)
    ImageView ivPlatinum;
    @BindView(R.id.iv_elite)
    ImageView ivElite;
    @BindView(R.id.ll_prices)
    LinearLayout llPrices;
    @BindView(R.id.btn_add_to_cart)
    Button btnAddToCart;
    TextView txtViewCount;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * When the current prize id equals this, onCreate hides the row of per-tier prices.
     */
    Integer BIRTHDAY_ID = 815941;
    /**
     * Cost of the current prize for the user's tier, set in onCreate. It stays 0 when there is no
     * current prize or LEVEL_SLUG matches none of the five cases, so both the redeem check and the
     * cart total then count the prize as costing nothing.
     */
    Integer value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premio);
        // Binding must come before any use of the annotated fields below; ButterKnife builds
        // PremioActivity_ViewBinding, which fills them and attaches the two click handlers.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Without a current prize the views keep their layout defaults and value stays 0.
        if (Singleton.getInstance().getPremioActual() != null) {
            Picasso.with(getApplicationContext()).load(Singleton.getInstance().getPremioActual().getThumbnail()).centerCrop().fit().into(imagenPremio);
            txtNombre.setText(Singleton.getInstance().getPremioActual().getTitle());
            Points points = Singleton.getInstance().getPremioActual().getPoints();
            // A tier with no points value is shown and used as 0 instead of null, so the toString
            // calls below never run on null.
            Integer priceBronce = 0;
            Integer priceSilver = 0;
            Integer priceGold = 0;
            Integer pricePlatinum = 0;
            Integer priceElite = 0;

            if (points.getBronce() != null) {
                priceBronce = points.getBronce();
            }

            if (points.getPlata() != null) {
                priceSilver = points.getPlata();
            }

            if (points.getOro() != null) {
                priceGold = points.getOro();
            }

            if (points.getPlatino() != null) {
                pricePlatinum = points.getPlatino();
            }

            if (points.getDiamante() != null) {
                priceElite = points.getDiamante();
            }

            tvPriceBronce.setText(priceBronce.toString());
            tvPriceSilver.setText(priceSilver.toString());
            tvPriceGold.setText(priceGold.toString());
            tvPricePlatinum.setText(pricePlatinum.toString());
            tvPriceElite.setText(priceElite.toString());

            // Picks the tier price the user pays: slug "oro" with an oro value of 300 lights the
            // gold icon and sets value to 300. The slug must be non-null, since a switch on a null
            // String throws NullPointerException.
            switch (Singleton.getInstance().LEVEL_SLUG) {
                case "bronce":
                    ivBronce.setImageResource(R.drawable.bronce_active);
                    value = priceBronce;
                    break;

                case "plata":
                    ivSilver.setImageResource(R.drawable.plata_active);
                    value = priceSilver;
                    break;

                case "oro":
                    ivGold.setImageResource(R.drawable.oro_active);
                    value = priceGold;
                    break;

                case "platino":
                    ivPlatinum.setImageResource(R.drawable.platino_active);
                    value = pricePlatinum;
                    break;

                case "diamante":
                    ivElite.setImageResource(R.drawable.diamante_active);
                    value = priceElite;
                    break;
            }

            if (Singleton.getInstance().getPremioActual().getId().intValue() == BIRTHDAY_ID) {
                llPrices.setVisibility(View.GONE);
            }

            tvDescription.setText(Singleton.getInstance().getPremioActual().getDescription());
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Premios", null);


        // Users without a token cannot add to the cart, and onCreateOptionsMenu likewise skips the
        // cart menu for them.
        if (Singleton.getInstance().getTokenUser()== null){
            btnAddToCart.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge exists only after onCreateOptionsMenu has run for a logged-in user; refreshing
        // here shows the current Realm cart size when the screen comes back into view.
        if(txtViewCount != null)
            updateHotCount(Singleton.getInstance().getRealm().where(CartItem.class).findAll().size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The method returns true either way; for users without a token the menu simply has no
        // items.
        if (Singleton.getInstance().getTokenUser() != null){
        getMenuInflater().inflate(R.menu.prize_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.cart);

        View actionView = menuItem.getActionView();
        // Kept in a field so onResume, updateHotCount and addToCart can reach the badge later.
        txtViewCount = actionView.findViewById(R.id.txtCount);

        updateHotCount(Singleton.getInstance().getRealm().where(CartItem.class).findAll().size());

        txtViewCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHotCount(count++);
            }
        });

        // Tapping the cart icon copies the Realm cart into plain objects, serialises them to JSON
        // in the Singleton and opens CartActivity, so the JSON is a snapshot taken at tap time.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealmResults<CartItem> results = Singleton.getInstance().getRealm().where(CartItem.class).findAll();
                ArrayList<CartItem> cartItems = new ArrayList<>(Singleton.getInstance().getRealm().copyFromRealm(results));
                String json = new Gson().toJson(cartItems, new TypeToken<ArrayList<CartItem>>(){}.getType());
                Singleton.getInstance().setCartItemsJSON(json);
                Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                startActivity(intent);
            }
        });
    }

        return true;
    }

    /**
     * Latest badge number; it starts at 5 but is overwritten by the first updateHotCount call.
     */
    private int count = 5;

    /**
     * Stores the number even when negative, but only non-negative numbers reach the view. The
     * runnable reads count when it runs, so a later call made before it runs wins. 0 hides the
     * badge, while 3 shows "3". Posting through runOnUiThread lets callers on any thread use it.
     */
    public void updateHotCount(final int new_hot_number) {
        count = new_hot_number;
        if (new_hot_number < 0)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(count == 0)
                    txtViewCount.setVisibility(View.GONE);
                else {
                    txtViewCount.setVisibility(View.VISIBLE);
                    txtViewCount.setText(Integer.toString(count));
                }
            }
        });
    }

    @OnClick(R.id.bnt_canjear)
    public void canjearPremio(Button btnCanjear){
         // The button argument is not used; redemption depends only on value and the Singleton
         // state.
         showPriceCode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate closes this screen; other items fall through to the
        // default handling.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_add_to_cart)
    public void addToCart(Button btnAddToCart){
        // The cart total plus this prize's value must not exceed the user's points. For example,
        // cart prices "100" and "50" plus a value of 200 make 350, which is rejected when the user
        // has 300 points. Stored prices are strings, so a price that is not an integer makes
        // parseInt throw NumberFormatException.
        Prize premio = Singleton.getInstance().getPremioActual();
        RealmResults<CartItem> results = Singleton.getInstance().getRealm().where(CartItem.class).findAll();
        ArrayList<CartItem> cartItems = new ArrayList<>(Singleton.getInstance().getRealm().copyFromRealm(results));
        int total = 0;

        for (CartItem cartItem : cartItems){
            total += Integer.parseInt(cartItem.getPrice());
        }

        total += value;

        if (total > Singleton.getInstance().getUserPreferences().getPoints()){
            Toast.makeText(getApplicationContext(), "No tienes suficientes reales disponibles para agregar este producto", Toast.LENGTH_LONG).show();
        } else {
            // The object is created and all its fields are set inside one transaction. Each add
            // creates a new CartItem with count "1" rather than updating one already in the cart.
            Singleton.getInstance().getRealm().beginTransaction();
            CartItem cartItem = Singleton.getInstance().getRealm().createObject(CartItem.class);
            cartItem.setId(String.valueOf(premio.getId()));
            cartItem.setDescription(premio.getDescription());
            cartItem.setTitle(premio.getTitle());
            cartItem.setPrice(String.valueOf(value));
            cartItem.setCount("1");
            cartItem.setImage(premio.getThumbnail());
            Singleton.getInstance().getRealm().commitTransaction();
            // results is a live RealmResults, so after the commit its size already includes the
            // new item, and the copy below serialises the updated cart.
            updateHotCount(results.size());

            ArrayList<CartItem> cartItemsNew = new ArrayList<>(Singleton.getInstance().getRealm().copyFromRealm(results));
            String json = new Gson().toJson(cartItemsNew, new TypeToken<ArrayList<CartItem>>(){}.getType());
            Singleton.getInstance().setCartItemsJSON(json);
            openModalAddedToCart();
        }
    }

    /**
     * Confirmation dialog shown after a successful add; its button dismisses it and opens
     * CartActivity.
     */
    public void openModalAddedToCart(){
        final Dialog dialog = new Dialog(PremioActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.modal_confirm_cart);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        Button btnGoToCart = dialog.findViewById(R.id.btn_go_cart);


        btnGoToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cartActivity = new Intent(PremioActivity.this, CartActivity.class);
                startActivity(cartActivity);
            }
        });
    }

    /**
     * Shows the exchange code id together with the prize title and the id from getCurrentUser.
     */
    public void openModal(String id){
        final Dialog dialog = new Dialog(PremioActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_loading);
        dialog.setContentView(R.layout.cambiarpremiomodal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        TextView premioName = dialog.findViewById(R.id.tv_prize_name);
        premioName.setText(Singleton.getInstance().getPremioActual().getTitle());
        TextView code = dialog.findViewById(R.id.tv_code);
        code.setText(id);
        TextView tvId = dialog.findViewById(R.id.tv_user_id);
        // Requires getCurrentUser to return a user with a non-null id, or toString throws.
        tvId.setText("ID: " + Singleton.getInstance().getCurrentUser().getId().toString());
    }

    public void showPriceCode(){

        // Redeeming requires the Singleton's POINTS to be at least value; with value 0 the check
        // always passes.
        if (Singleton.getInstance().POINTS >= value){
            // The loading dialog stays open until a callback dismisses it, and every response and
            // failure path below does so.
            final Dialog dialog = Singleton.getInstance().showLoading(PremioActivity.this, "Obteniendo codigo...");
            Call<CouponsResponse> couponsResponseCall = Singleton.getInstance().getCouponsEndpoint().getCoupons(Singleton.getInstance().getTokenUser());
            couponsResponseCall.enqueue(new Callback<CouponsResponse>() {
                @Override
                public void onResponse(Call<CouponsResponse> call, Response<CouponsResponse> response) {
                    if(response.code() == 200) {
                        String id = "";
                        // Scans every item of every coupon. If several coupons contain this prize,
                        // the last match supplies the exchange id, and an empty id means no coupon
                        // holds it, so a new one is posted.
                        for(Coupon coupon: response.body().getCoupons()){
                            for(Item item: coupon.getItems()) {
                                if (item.getId().toString().equals(Singleton.getInstance().getPremioActual().getId().toString())){
                                    id  = coupon.getExchangeId();
                                }
                            }
                        }

                        if(!id.isEmpty()) {
                            openModal(id);
                            dialog.dismiss();
                        }else {
                            // Posts the user's token and the prize id; a 200 or 201 reply carries
                            // the new coupon, whose exchange id is shown.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("token", Singleton.getInstance().getTokenUser());
                            params.put("prizes", Singleton.getInstance().getPremioActual().getId());
                            Call<CouponsResponse.Post> couponsResponsePost = Singleton.getInstance().getCouponsEndpoint().postCoupon(params);
                            couponsResponsePost.enqueue(new Callback<CouponsResponse.Post>() {
                                @Override
                                public void onResponse(Call<CouponsResponse.Post> call, Response<CouponsResponse.Post> response) {
                                    if (response.code() == 201 || response.code() == 200) {
                                        CouponsResponse.Post couponsResponse = response.body();
                                        openModal(couponsResponse.getCoupon().getExchangeId());
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CouponsResponse.Post> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });
                        }

                    }else {
                        // Appending the HTTP status to the message tells server replies apart from
                        // the network failures handled in onFailure.
                        Toast.makeText(getApplicationContext(), "Ocurrio un error, intente mas tarde "+ response.code(), Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<CouponsResponse> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });

        }else {
            Toast.makeText(this, R.string.no_enough_points, Toast.LENGTH_LONG).show();
        }
    }
}
