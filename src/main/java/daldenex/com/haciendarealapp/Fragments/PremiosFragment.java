/*
 * Shows the user's prize catalogue in a three-column grid, with the current points total and an
 * animated level badge above it. onCreateView builds the view, hands the points and ranking labels
 * to the Singleton, and fills the grid at once from prizes cached in Realm through loadData. Then,
 * if the network is up, it calls prepareData to fetch the list from the server. A successful fetch
 * replaces the Realm rows in one transaction and rebuilds the grid from the response. Tapping a
 * prize stores it in the Singleton as the current prize and opens PremioActivity.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Adapters.PremiosAdapter;
import daldenex.com.haciendarealapp.Models.Prize;
import daldenex.com.haciendarealapp.PremioActivity;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Responses.PrizesResponse;
import daldenex.com.haciendarealapp.Singleton;

public class PremiosFragment extends Fragment {
    private PremiosAdapter adapter;
    /**
     * Static, so every instance of this fragment shares one list and it outlives view recreation;
     * prepareData clears it and refills it with copies of each downloaded prize.
     */
    private static List<Prize> premiosList;
    static
    {
        premiosList = new ArrayList<>();

    }
    @BindView(R.id.recyler_premios)
    RecyclerView recyclerPremios;
    @BindView(R.id.tv_available_points)
    TextView tvAvailablePoints;
    @BindView(R.id.tv_available_points_label)
    TextView tvAvailablePointsLabel;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.sv_main)
    ScrollView svMain;

    /**
     * Becomes true once onCreateView has bound and set up the views; setMenuVisibility reads it.
     */
    public boolean created = false;
    private Unbinder unbinder;
    /**
     * Duration of the level badge's scale-in, in milliseconds.
     */
    private final int ANIMATION_TIME = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_premios, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Realiza una consulta a los premios disponibles al inicializar la vista.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Light.otf");
        Typeface typefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.otf");
        tvAvailablePoints.setTypeface(typefaceRegular);
        tvAvailablePointsLabel.setTypeface(typeface);
        recyclerPremios.setHasFixedSize(false);
        recyclerPremios.setNestedScrollingEnabled(false);
        ivLevel.setImageResource(Singleton.getInstance().getLevelImageResource(Singleton.getInstance().LEVEL_SLUG));
        // Scales from 20% to full size on both axes, pivoting on the badge's centre.
        ScaleAnimation animation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Maps progress x to 0.5 * ((2x - 1)^3 + 1): x = 0 gives 0, x = 0.25 gives 0.4375,
                // x = 0.5 gives 0.5 and x = 1 gives 1, so the curve is steep at both ends and flat
                // around the middle.
                float inputx2 = 2 * input;
                return 0.5f * (((inputx2 -1f)* (inputx2 - 1f) * (inputx2 -1f)) + 1f);
            }
        });
        AnimationSet set = new AnimationSet(true);
        set.setFillEnabled(true);
        set.addAnimation(animation);
        ivLevel.startAnimation(set);
        // Creado
        created = true;
        // The Singleton keeps these labels so code elsewhere can update points and ranking on
        // screen; onDestroyView releases them.
        Singleton.getInstance().setTvAvailablePoints(tvAvailablePoints);
        Singleton.getInstance().setTvRanking(tvRanking);
        init();
        svMain.scrollTo(0,0);
        init();
        // Cached prizes go on screen before the network call, so the grid is filled even when
        // offline or before the server answers.
        loadData();
        if(Singleton.getInstance().isNetworkAvailable(getActivity()))
        {
            prepareData();
        }else{
            Toast.makeText(getActivity(),"No se pudo conectar al servidor", Toast.LENGTH_LONG).show();
        }
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Singleton would otherwise keep this view's labels, and through them the old view tree.
        Singleton.getInstance().setTvAvailablePoints(null);
        Singleton.getInstance().setTvRanking(null);
    }

    public void loadData(){
        // Reads every Prize row stored by an earlier prepareData; an empty table just gives an
        // empty grid.
        final RealmResults<Prize> prizes = Singleton.getInstance().getRealm().where(Prize.class).findAll();
        Log.e("PRICES",String.valueOf(prizes.toArray().length));
        adapter = new PremiosAdapter(prizes);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerPremios.setLayoutManager(manager);
        recyclerPremios.setItemAnimator(new DefaultItemAnimator());
        recyclerPremios.setAdapter(adapter);
        adapter.setOnItemClickListener(new PremiosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Prize pri = prizes.get(position);
                // Hands over a new Prize built from the row instead of the Realm result itself.
                Singleton.getInstance().setPremioActual(new Prize(pri));
                Intent intent = new Intent(getContext(), PremioActivity.class);
                startActivity(intent);
            }
        });
    }
    public void prepareData(){
        // Queried before the request so the callback can delete exactly these rows when it
        // replaces them.
        final RealmResults<Prize> prizes = Singleton.getInstance().getRealm().where(Prize.class).findAll();
        // Obtenemos la lista de posibles premios que puede reclamar el usuario.
        Singleton.getInstance().getPrizesEndpoint().getPrizes(Singleton.getInstance().getTokenUser()).enqueue(new Callback<PrizesResponse>() {
            @Override
            public void onResponse(Call<PrizesResponse> call, Response<PrizesResponse> response) {
                // Only a 200 reply updates anything; other status codes leave the cached grid as
                // it is.
                if(response.code() == 200)
                {
                    premiosList.clear();
                    final PrizesResponse res = response.body();
                    // Replacement is skipped while another Realm transaction is open, since Realm
                    // transactions cannot nest; the grid below is still rebuilt from the response
                    // either way.
                    if(!Singleton.getInstance().getRealm().isInTransaction())
                    {
                        // Reemplaza los premios en almacenamiento local con los nuevos
                        Singleton.getInstance().getRealm().beginTransaction();
                        prizes.deleteAllFromRealm();
                        // Copia la base de datos
                        for(Prize pri:res.getPrizes())
                        {
                            // copyToRealm stores a managed copy, so the response objects stay
                            // unmanaged and can be handed to the adapter and to PremioActivity
                            // directly.
                            Singleton.getInstance().getRealm().copyToRealm(pri);
                            premiosList.add(new Prize(pri));
                        }
                        // Se guarda de manera local para una futura consulta.
                        Singleton.getInstance().getRealm().commitTransaction();
                    }
                    // The grid now shows the server list, and the click handler below indexes into
                    // that same list so positions match.
                    adapter = new PremiosAdapter(res.getPrizes());
                    GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                    recyclerPremios.setLayoutManager(manager);
                    recyclerPremios.setItemAnimator(new DefaultItemAnimator());
                    recyclerPremios.setAdapter(adapter);
                    adapter.setOnItemClickListener(new PremiosAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Prize pri = res.getPrizes().get(position);
                            Singleton.getInstance().setPremioActual(pri);
                            Intent intent = new Intent(getContext(), PremioActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PrizesResponse> call, Throwable t) {
                try{
                    // getMessage can return null; a NullPointerException raised while logging it
                    // is caught and ignored.
                    Log.e("TEST",t.getMessage());
                }catch (NullPointerException e){

                }
            }
        });
    }
    @Override
    public void setMenuVisibility(boolean isVisibleToUser){
        super.setMenuVisibility(isVisibleToUser);
        if(isVisibleToUser){
            if(created){

            }
        }
    }
    public void init(){
        // POINTS must be set before the view is created, since toString is called on it here.
        tvAvailablePoints.setText(Singleton.getInstance().POINTS.toString());
    }
}
