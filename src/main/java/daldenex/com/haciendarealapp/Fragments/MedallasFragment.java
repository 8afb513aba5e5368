/*
 * Shows the user's badge posts in a three-column grid, first from the local Realm store and then
 * from the server. onCreateView binds the RecyclerView, sets up the grid, and calls loadData to
 * show the Post objects Realm already holds. If the network is available, it then calls
 * prepareData. That method requests the badges with the user token and, on a 200 reply, replaces
 * the stored Posts with the received ones and shows the new list.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Adapters.MedallasAdapter;
import daldenex.com.haciendarealapp.Models.Badge;
import daldenex.com.haciendarealapp.Models.Post;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Responses.BadgesResponse;
import daldenex.com.haciendarealapp.Singleton;

/**
 * A simple {@link Fragment} subclass.
 */
public class MedallasFragment extends Fragment {

    @BindView(R.id.recycler_medallas)
    RecyclerView recyclerViewMedallas;

    private List<Post> postsList;
    private List<Badge> medallasList;
    /**
     * Replaced rather than updated: loadData sets one built from Realm results, and prepareData
     * swaps in one built from the response list.
     */
    private MedallasAdapter adapter;
    private Unbinder unbinder;

    public MedallasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_medallas, container, false);
        unbinder = ButterKnife.bind(this, view);

        medallasList = new ArrayList<>();

        // A null container throws here and is caught, leaving the grid layout manager unset.
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), 3);
            recyclerViewMedallas.setLayoutManager(layoutManager);
            recyclerViewMedallas.setItemAnimator(new DefaultItemAnimator());
        } catch (NullPointerException ex) {

        }
        // Stored posts are shown before the network check, so the grid has content even offline.
        loadData();
        if (Singleton.getInstance().isNetworkAvailable(getActivity())) {
            prepareData();
        } else {
            Toast.makeText(getContext(), "No se pudo contectar al servidor", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    public void loadData () {
        // The query has no filter, so every stored Post is shown.
        RealmResults<Post> postRealmResults = Singleton.getInstance().getRealm().where(Post.class).findAll();

        adapter = new MedallasAdapter(postRealmResults);
        recyclerViewMedallas.setAdapter(adapter);
    }

    public void prepareData() {

        // Queried before the request is sent; the callback later deletes exactly these results,
        // which cover every stored Post.
        final RealmResults<Post> posts = Singleton.getInstance().getRealm().where(Post.class).findAll();

        Singleton.getInstance().getUserFavoritesEndPoint()
                .getMeBadges(Singleton.getInstance().getTokenUser())
                .enqueue(new Callback<BadgesResponse>() {
                    @Override
                    public void onResponse(Call<BadgesResponse> call, Response<BadgesResponse> response) {
                        // A non-200 reply, or a reply that arrives while the Realm is already in a
                        // transaction, leaves the stored posts and the adapter unchanged.
                        if (response.code() == 200) {
                            if (!Singleton.getInstance().getRealm().isInTransaction()) {
                                // Deletion and insertion run in two separate transactions:
                                // executeTransaction commits the delete, then beginTransaction and
                                // commitTransaction wrap the copies.
                                Singleton.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        posts.deleteAllFromRealm();
                                    }
                                });
                                Singleton.getInstance().getRealm().beginTransaction();
                                for (Post post : response.body().getPosts()) {
                                    // copyToRealm stores a managed copy; the adapter below is
                                    // built from the response list itself.
                                    Singleton.getInstance().getRealm().copyToRealm(post);
                                }
                                Singleton.getInstance().getRealm().commitTransaction();

                                // The grid then shows the server list; for example, 5 received
                                // posts fill two rows of three with the last cell empty.
                                adapter = new MedallasAdapter(response.body().getPosts());
                                recyclerViewMedallas.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BadgesResponse> call, Throwable t) {
                        // t.getMessage() may be null, which Log.e rejects with an exception; the
                        // nested catches keep that from leaving the callback.
                        try {
                            Log.e("BADGES", t.getMessage());
                        } catch (Exception ex) {
                            try {
                                Log.e("TOAST", ex.getMessage());
                            } catch (NullPointerException nEx) {

                            }
                        }

                    }
                });

    }

}
