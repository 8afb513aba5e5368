/*
 * Shows promotions as pages of a ViewPager with a circle indicator. onCreateView hides the
 * no-promotions label and starts refresh(). Only a 200 response attaches an adapter, built over a
 * new list copied from the response, and points the indicator at the pager. Other status codes
 * change nothing, and a failed call only shows a toast.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Responses.PromosResponse;
import daldenex.com.haciendarealapp.Singleton;

public class OffersFragment extends Fragment {

    Typeface tfLight;

    ArrayList<Promo> promos;

    @BindView(R.id.vp_offers) ViewPager vpOffers;
    @BindView(R.id.indicator) CircleIndicator indicator;
    @BindView(R.id.tv_no_promos) TextView tvNopromos;

    OfferPagerAdapter aOffers;
    Dialog loading;

    public OffersFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, view);
        promos = new ArrayList<>();
        aOffers = new OfferPagerAdapter(getContext(), promos);
        // Loaded here so the label can use it once refresh() finds no promotions.
        tfLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Light.otf");
        tvNopromos.setVisibility(View.GONE);
        refresh();
        return view;
    }

    public void refresh(){
        Call<PromosResponse> call = Singleton.getInstance().getRestaurantsEndpoint().getPromos(Singleton.getInstance().getTokenUser());

        call.enqueue(new Callback<PromosResponse>() {
            @Override
            public void onResponse(Call<PromosResponse> call, Response<PromosResponse> response) {
                if (response.code() == 200) {
                    // Example: a response with three promos gives three pages and keeps the label
                    // hidden, while an empty response leaves the pager without pages and shows the
                    // label.
                    promos = new ArrayList<Promo>(response.body().getPromos());
                    aOffers = new OfferPagerAdapter(getActivity(),promos);
                    vpOffers.setAdapter(aOffers);
                    if(promos.size()<1){
                        tvNopromos.setTypeface(tfLight);
                        tvNopromos.setVisibility(View.VISIBLE);
                    }
                    indicator.setViewPager(vpOffers);
                }
            }

            @Override
            public void onFailure(Call<PromosResponse> call, Throwable t) {
                // A NullPointerException raised while showing the toast is swallowed instead of
                // crashing the failure callback.
                try {
                    Toast.makeText(getActivity(), "Error al traer las promociones", Toast.LENGTH_SHORT).show();
                }catch (NullPointerException e){}
            }
        });
    }
}
