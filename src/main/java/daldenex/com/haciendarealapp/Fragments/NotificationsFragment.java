/*
 * Shows the user's notifications in a vertical list and keeps a local Realm copy of them. The
 * notifications field queries every stored Notification when the fragment object is constructed,
 * and that result backs the first adapter. Each reload() then asks the server, replaces every
 * stored notification with the returned posts, and swaps in a new adapter over the response list.
 * When the fragment is destroyed, the ids of the stored notifications are saved as one
 * comma-separated string in the activity's preferences.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import daldenex.com.haciendarealapp.Adapters.NotificationsAdapter;
import daldenex.com.haciendarealapp.Models.Notification;
import daldenex.com.haciendarealapp.Others.DividerItemDecoration;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Responses.NotificationsResponse;
import daldenex.com.haciendarealapp.Singleton;

public class NotificationsFragment extends Fragment {

    /**
     * This query runs at construction, so Singleton's Realm must be ready before the fragment is
     * created. It has no filter, so deleteAllFromRealm on it removes every stored Notification.
     */
    final RealmResults<Notification> notifications = Singleton.getInstance().getRealm().where(Notification.class).findAll();

    @BindView(R.id.rv_notifications) RecyclerView rvNotifications;

    NotificationsAdapter aNotifications;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RealmResults<Notification> results = Singleton.getInstance()
                .getRealm().where(Notification.class).findAll();

        // Joins the ids with commas and adds none after the last one: stored ids 4, 7 and 9 give
        // "4,7,9".
        String idnots="";
        for(int i = 0; i < results.toArray().length; i++){
            Notification notification = results.get(i);
            idnots += notification.getID();
            if(i<results.toArray().length-1){
                idnots+=",";
            }
        }

        // Saved under the key "notifications" in the activity's private preferences. commit()
        // writes synchronously, and getActivity() must still be non-null here.
        SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
        editor.putString("notifications",idnots);
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this,view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        rvNotifications.setLayoutManager(mLayoutManager);
        rvNotifications.setItemAnimator(new DefaultItemAnimator());
        rvNotifications.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        aNotifications = new NotificationsAdapter(notifications, getActivity());
        rvNotifications.setAdapter(aNotifications);
        aNotifications.notifyDataSetChanged();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // The stored notifications are shown first, then the server is asked; pull-to-refresh runs
        // the same reload().
        reload();
        return view;
    }

    /**
     * Shows the spinner, requests the notifications with the user token, and stops the spinner in
     * both callbacks. On a 200 response, the new adapter is built from the response posts whether
     * or not Realm was rewritten.
     */
    public void reload(){
        swipeRefreshLayout.setRefreshing(true);
        Call<NotificationsResponse> call = Singleton.getInstance().getUserFavoritesEndPoint().getNotifications(Singleton.getInstance().getTokenUser());
        call.enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    // Realm's beginTransaction cannot be nested, so while another transaction is
                    // open the write is skipped. The screen still shows the fresh posts, but Realm
                    // keeps the old ones.
                    if(!Singleton.getInstance().getRealm().isInTransaction()){
                        Singleton.getInstance().getRealm().beginTransaction();
                        notifications.deleteAllFromRealm();
                        for (Notification notification: response.body().getData().getNotifications().getPosts()) {
                            Singleton.getInstance().getRealm().copyToRealm(notification);
                        }
                        Singleton.getInstance().getRealm().commitTransaction();
                    }
                    aNotifications = new NotificationsAdapter(response.body().getData().getNotifications().getPosts(), getActivity());
                    rvNotifications.setAdapter(aNotifications);
                    aNotifications.notifyDataSetChanged();
                }else{
                    // Error responses usually carry no parsed body
                    if(getActivity()!= null && response.body() != null) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Skips the toast when the fragment has no activity.
                if(getActivity() != null) {
                    Toast.makeText(getActivity(), "Error al traer notificaci\u00f3nes", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
