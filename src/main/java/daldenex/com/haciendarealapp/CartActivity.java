/*
 * Shows the cart parsed from the JSON string Singleton holds, lets each row remove its item, and
 * redeems every listed item in one coupon request. The items list is shared with the adapter.
 * loadItems refills that list in place from the JSON. refresh first rebuilds the JSON from the
 * Realm CartItems, so removals and the clear after a redeem appear in the list. The redeem
 * callback deletes the stored items before calling refresh.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Models.CartItem;
import daldenex.com.haciendarealapp.Responses.CouponsResponse;

/**
 * Lists the cart held as JSON in Singleton (written by PremioActivity from the stored CartItems,
 * in their stored order), removes single items, and redeems the whole cart for one coupon code.
 */
public class CartActivity extends AppCompatActivity {

    @BindView(R.id.lv_cart)
    ListView lvCart;

    /**
     * The cart JSON's items as field maps (id, title, price, ...), in the stored order.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * Wraps items directly, so clearing and refilling items and then calling notifyDataSetChanged
     * redraws the list without a new adapter.
     */
    private ArrayAdapter<HashMap<String, String>> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);

        adapter = new ArrayAdapter<HashMap<String, String>>(this, R.layout.item_cart, items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows reuse convertView. The click listener is set again on every call
                // so that it captures this row's current position.
                if (convertView == null)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cart, parent, false);
                ((TextView) convertView.findViewById(R.id.tv_cart_title)).setText(items.get(position).get("title"));
                ((TextView) convertView.findViewById(R.id.tv_cart_price)).setText(items.get(position).get("price") + " Reales");
                convertView.findViewById(R.id.btn_remove_cart_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by list position, which assumes the list is in Singleton's
                        // stored order. refresh then rebuilds the JSON from the stored CartItems
                        // and redraws.
                        Singleton.getInstance().removeCartItem(position);
                        refresh();
                    }
                });
                return convertView;
            }
        };
        lvCart.setAdapter(adapter);
        loadItems();
    }

    private void loadItems() {
        // Cleared first so a reload replaces the rows instead of appending. Filling the same list
        // keeps the adapter's reference valid.
        items.clear();
        // Every field comes back as a string, which is why redeem parses id with Integer.valueOf.
        // The TypeToken supplies the generic list type that Gson needs.
        items.addAll(new Gson().<ArrayList<HashMap<String, String>>>fromJson(Singleton.getInstance().getCartItemsJSON(),
                new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Rewrites the cart JSON from the stored CartItems, then shows it.
     */
    private void refresh() {
        RealmResults<CartItem> results = Singleton.getInstance().getRealm().where(CartItem.class).findAll();
        // copyFromRealm returns detached objects, so Gson can serialise them and later Realm
        // changes do not touch them.
        ArrayList<CartItem> cartItems = new ArrayList<>(Singleton.getInstance().getRealm().copyFromRealm(results));
        Singleton.getInstance().setCartItemsJSON(new Gson().toJson(cartItems, new TypeToken<ArrayList<CartItem>>(){}.getType()));
        loadItems();
    }

    /**
     * Posts the token and all the cart's prize ids as a JSON list under "prizes"; on success shows
     * the coupon code and empties the cart.
     */
    @OnClick(R.id.btn_redeem_cart)
    public void redeem(View view) {
        // Builds the id list and a comma-separated title string in one pass. For example, titles
        // "Cafe" and "Pan" give "Cafe, Pan". An empty cart posts an empty list. A missing or
        // non-numeric id throws NumberFormatException here.
        ArrayList<Integer> prizes = new ArrayList<>();
        final StringBuilder titles = new StringBuilder();
        for (HashMap<String, String> item : items) {
            prizes.add(Integer.valueOf(item.get("id")));
            titles.append(titles.length() > 0 ? ", " : "").append(item.get("title"));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Singleton.getInstance().getTokenUser());
        params.put("prizes", prizes);
        final Dialog loading = Singleton.getInstance().showLoading(this, "Obteniendo codigo...");
        Singleton.getInstance().getCouponsEndpoint().postCoupon(params).enqueue(new Callback<CouponsResponse.Post>() {
            @Override
            public void onResponse(Call<CouponsResponse.Post> call, Response<CouponsResponse.Post> response) {
                loading.dismiss();
                // Both 200 and 201 count as success.
                if (response.code() == 201 || response.code() == 200) {
                    // The titles were captured before the call, so the dialog names what was sent
                    // even though items is emptied right after.
                    showCode(titles.toString(), response.body().getCoupon().getExchangeId());
                    // Deletes every stored CartItem. refresh then serialises the now-empty store,
                    // so the list shows empty.
                    Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.where(CartItem.class).findAll().deleteAllFromRealm();
                        }
                    });
                    refresh();
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field. A non-JSON
                        // or unreadable body is only logged and shows no toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponsResponse.Post> call, Throwable t) {
                loading.dismiss();
                Toast.makeText(getApplicationContext(), "Ocurrio un error, intente mas tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showCode(String titles, String code) {
        Dialog dialog = new Dialog(this);
        // No title bar and a transparent window background mean that only the layout's own drawn
        // content shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cambiarpremiomodal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_prize_name)).setText(titles);
        ((TextView) dialog.findViewById(R.id.tv_code)).setText(code);
        ((TextView) dialog.findViewById(R.id.tv_user_id)).setText("ID: " + Singleton.getInstance().getCurrentUser().getId());
    }
}
