/*
 * Shows the current promotions in a swipeable pager with a dot indicator, loading them from the
 * restaurants endpoint with the stored user token. onCreate binds the views, attaches an adapter
 * over an empty list, shows a loading dialog and calls refresh. On a 200 response refresh replaces
 * both the list and the adapter, and it shows the no-promotions text if the list is empty;
 * otherwise it shows an error toast. The toolbar is transparent and has an Up button that closes
 * the screen.
 */
package daldenex.com.haciendarealapp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Adapters.OfferPagerAdapter;
import daldenex.com.haciendarealapp.Models.Promo;
import daldenex.com.haciendarealapp.Responses.PromosResponse;

public class OffersActivity extends AppCompatActivity {


    @BindView(R.id.vp_offers)
    ViewPager vpOffers;
    OfferPagerAdapter aOffers;
    @BindView(R.id.indicator) CircleIndicator indicator;
    Typeface tfLight;
    ArrayList<Promo> promos;
    Dialog loading;
    @BindView(R.id.tv_no_promos)
    TextView tvNopromos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set Typefaces
        tfLight = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        Typeface tfNormal = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.otf");

        // setStatusBarColor is only available from API 21, so older devices keep their default
        // status bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,android.R.color.black));
        }

        //OCULTAR TOOLBAR
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Promociones");
        // Binding must come before the pager, indicator and text fields are used below.
        ButterKnife.bind(this);

        promos = new ArrayList<>();
        // An adapter over an empty list gives the pager and indicator something to attach to
        // before the response arrives.
        aOffers = new OfferPagerAdapter(this, promos);
        vpOffers.setAdapter(aOffers);
        indicator.setViewPager(vpOffers);
        // refresh() dismisses this dialog in both of its callbacks, unless the screen is gone by then.
        loading = Singleton.getInstance().showLoading(this, "Cargando promoociones...");

        // The text stays hidden until a successful response comes back with no promotions.
        tvNopromos.setVisibility(View.GONE);
        refresh();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes the screen, and the item is still passed on to the superclass for its
                // return value.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refresh(){
        Singleton.getInstance().getRestaurantsEndpoint().getPromos(
                Singleton.getInstance().getTokenUser()
        ).enqueue(new Callback<PromosResponse>() {
            @Override
            public void onResponse(Call<PromosResponse> call, Response<PromosResponse> response) {
                if(response.code() == 200){
                    // The response list is copied into a new ArrayList, and a new adapter, built
                    // with the application context, replaces the old one rather than updating it.
                    promos = new ArrayList<>(response.body().getPromos());
                    aOffers = new OfferPagerAdapter(getApplicationContext(), promos);
                    vpOffers.setAdapter(aOffers);
                    // With 0 promotions the text is shown; with any promotions it keeps the GONE
                    // state set in onCreate.
                    if (promos.size() < 1) {
                        tvNopromos.setTypeface(tfLight);
                        tvNopromos.setVisibility(View.VISIBLE);
                    }
                    // The indicator is attached again because the pager's adapter was replaced, so
                    // the dot count matches the new list.
                    indicator.setViewPager(vpOffers);
                }else{
                    Toast.makeText(getApplicationContext(),"Error al traer las promociones",Toast.LENGTH_SHORT).show();
                }

                // A closed or rotated screen has taken the dialog's window down with it.
                if (!isDestroyed()) loading.dismiss();
            }

            @Override
            public void onFailure(Call<PromosResponse> call, Throwable t) {
                // A failed request leaves the empty adapter from onCreate in place, so the pager
                // shows nothing.
                Toast.makeText(getApplicationContext(),"Error al traer las promociones",Toast.LENGTH_SHORT).show();
                if (!isDestroyed()) loading.dismiss();
            }
        });
    }

}
