/*
 * Builds the menu screen: two horizontal rows of plates (favorites and featured) and a list of
 * top-level sections. Each of these is backed by one of the fragment's own ArrayLists, which is
 * handed to its adapter once in onCreateView. Two loaders fill the lists: refresh() copies
 * Singleton's shared lists after setPlatesAndSections reports back, and init() reads straight from
 * Realm. Both clear and refill the same list objects in place and then call notifyDataSetChanged,
 * so onCreateView must have built the views and adapters before either loader runs.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import daldenex.com.haciendarealapp.Adapters.FeaturedAdapter;
import daldenex.com.haciendarealapp.Adapters.SectionsAdapter;
import daldenex.com.haciendarealapp.Models.Plate;
import daldenex.com.haciendarealapp.Models.Section;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

public class MenuFragment extends Fragment {

    /**
     * These lists are changed in place by the loaders and never reassigned, so the adapters built
     * in onCreateView keep working on the same objects.
     */
    ArrayList<Plate> favorites = new ArrayList<>();
    ArrayList<Plate> featured = new ArrayList<>();
    ArrayList<Section> sections = new ArrayList<>();

    private RecyclerView.LayoutManager mLayoutManager;
    private FeaturedAdapter aFavorites;
    private FeaturedAdapter aFeatured;
    private SectionsAdapter aSections;

    @BindView(R.id.rv_favorites) RecyclerView rvFavorites;
    @BindView(R.id.rv_featured) RecyclerView rvFeatured;
    @BindView(R.id.tv_favorites) TextView tvFavorites;
    @BindView(R.id.tv_featured) TextView tvFeatured;
    @BindView(R.id.lv_sections) ListView lvSections;
    @BindView(R.id.sl_refresh) SwipeRefreshLayout slRefresh;
    @BindView(R.id.sv_main) ScrollView svMain;

    private Context mContext;
    private Realm realm;

    /**
     * Set once the views and adapters exist; it is read only in setMenuVisibility.
     */
    private boolean created = false;

    public MenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        Typeface tfLight = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Light.otf");
        Typeface tfRegular= Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Montserrat-Regular.otf");

        tvFavorites.setTypeface(tfRegular);
        tvFeatured.setTypeface(tfRegular);

        mContext = view.getContext();

        mLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFavorites.setHasFixedSize(true);
        rvFavorites.setLayoutManager(mLayoutManager);

        aFavorites = new FeaturedAdapter(favorites);
        rvFavorites.setAdapter(aFavorites);

        mLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvFeatured.setHasFixedSize(true);
        rvFeatured.setLayoutManager(mLayoutManager);

        aFeatured = new FeaturedAdapter(featured);
        aFeatured.setSecondary(aFavorites);
        rvFeatured.setAdapter(aFeatured);

        aSections = new SectionsAdapter(getContext(), sections);

        lvSections.setAdapter(aSections);

        created = true;

        svMain.scrollTo(0, 0);

        // Pull-to-refresh checks connectivity first. When offline, it shows a toast and stops the
        // spinner itself, because refresh() is what normally stops it.
        slRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Singleton.getInstance().isNetworkAvailable(getActivity())) {
                    refresh();
                }else{
                    Toast.makeText(getContext(), "No se pudo contectar al servidor", Toast.LENGTH_LONG).show();
                    slRefresh.setRefreshing(false);
                }
            }
        });

        // The first load shows the spinner and calls refresh() without the connectivity check;
        // refresh() stops the spinner in both its success and error branches.
        slRefresh.setRefreshing(true);
        refresh();

        return view;
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if(isVisibleToUser){
            if(created){

            }
        }

    }

    /**
     * Loads the screen from data already stored in Realm. It first gives Singleton new empty plate
     * and section lists. For every stored Plate it adds a copy to favorites when the favorite flag
     * is true (null counts as false) and to featured when featured is 1, appends the copy to
     * Singleton's user favorites, and adds the stored plate itself to Singleton's plates. Only
     * sections with parent 0 are loaded.
     */
    public void init(){
        Singleton.getInstance().setSections(new ArrayList<Section>());
        Singleton.getInstance().setPlates(new ArrayList<Plate>());

        RealmResults<Plate> plates = Singleton.getInstance().getRealm().where(Plate.class).findAll();
        RealmResults<Section> mSections = Singleton.getInstance().getRealm().where(Section.class).equalTo("parent", 0).findAll();

        favorites.clear();
        featured.clear();
        sections.clear();

        for (Plate plate: plates) {
            Plate p = new Plate(plate);
            if(plate.getFavorite()!=null&&plate.getFavorite()){
                Singleton.getInstance().getUserFavorites().add(p);
                favorites.add(p);
                aFavorites.notifyDataSetChanged();
            }
            if(plate.getFeatured()==1){
                featured.add(p);
                aFeatured.notifyDataSetChanged();
            }
            Singleton.getInstance().getPlates().add(plate);
        }

        for (Section section: mSections) {
            Section s = new Section(section);
            sections.add(s);
            aSections.notifyDataSetChanged();
            Singleton.getInstance().getSections().add(section);
        }
        slRefresh.setRefreshing(false);
        svMain.scrollTo(0, 0);
    }


    /**
     * Asks Singleton to reload plates and sections; only run(boolean ok) does work. On success,
     * favorites takes each user favorite once, with plateExist skipping repeated ids. Featured
     * then takes each plate with featured == 1 whose id is not already in favorites. Example: a
     * plate with id 5 that is both a favorite and featured shows only in favorites, while a
     * featured non-favorite with id 8 shows in featured.
     */
    public void refresh(){
        Singleton.getInstance().setPlatesAndSections(new Singleton.MyRunnable() {
            @Override
            public void run() {

            }

            @Override
            public void run(boolean ok) {
                if(ok){
                    favorites.clear();
                    aFavorites.notifyDataSetChanged();
                    featured.clear();
                    aFeatured.notifyDataSetChanged();
                    sections.clear();
                    for (Plate p: Singleton.getInstance().getUserFavorites()) {
                        int plateID = p.getId();
                        if(!plateExist(plateID)){
                            favorites.add(p);
                            aFavorites.notifyDataSetChanged();
                        }
                    }
                    for (Plate p: Singleton.getInstance().getPlates()) {
                        if(!plateExist(p.getId())&&p.getFeatured()==1) {
                            featured.add(p);
                            aFeatured.notifyDataSetChanged();
                        }
                    }
                    for (Section section: Singleton.getInstance().getSections()) {
                        sections.add(section);
                        aSections.notifyDataSetChanged();
                    }
                    svMain.scrollTo(0, 0);
                }else{
                    // A NullPointerException raised while showing the toast is swallowed instead
                    // of crashing the callback.
                    try {
                        Toast.makeText(getActivity(), "Error al traer el menu", Toast.LENGTH_SHORT).show();
                    }catch (NullPointerException e){}
                }
                slRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Compares with equals so boxed Integer ids match by value, and a null id matches only a plate
     * whose id is null; an empty favorites list gives false.
     */
    public boolean plateExist(Integer id){
        for (Plate p: favorites) {
            if(p.getId()==null ? id==null : p.getId().equals(id)){
                return true;
            }
        }
        return false;
    }
}
