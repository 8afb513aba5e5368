/*
 * Lists the user's expense history and point balance. onCreateView binds the views, keeps the
 * container, shows the POINTS value held by Singleton, and calls prepareData. prepareData hides
 * the empty-history label when the stored expense list has entries. It then feeds that list, or an
 * empty one, to a vertical RecyclerView with dividers.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import daldenex.com.haciendarealapp.Adapters.HistorialAdapter;
import daldenex.com.haciendarealapp.Models.Historial;
import daldenex.com.haciendarealapp.Others.DividerItemDecoration;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

/**
 * A simple {@link Fragment} subclass.
 */

public class HistorialFragment extends Fragment {

    @BindView(R.id.recycler_historial)
    RecyclerView recyclerHistorial;

    @BindView(R.id.tv_puntos)
    TextView tvPuntos;

    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;

    private Unbinder unbinder;
    private HistorialAdapter historialAdapter;
    private List<Historial> historialList;
    /**
     * Set in onCreateView. prepareData takes its context for the layout manager and the divider,
     * so prepareData must run after onCreateView has stored it.
     */
    ViewGroup mContainer;

    public HistorialFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_historial, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContainer = container;
        // Built by string concatenation; for example, POINTS of 120 shows "Reales disponibles:
        // 120".
        tvPuntos.setText("Reales disponibles: " + Singleton.getInstance().POINTS);
        prepareData();
        return view;
    }

    public void prepareData(){
        try{
            // The empty-history label stays visible unless expenses is non-null with at least one
            // item. A null preferences object throws here; the error is caught, a toast is shown,
            // and the label stays visible.
            if (Singleton.getInstance().getUserPreferences().getExpenses() != null && Singleton.getInstance().getUserPreferences().getExpenses().size() > 0) {
                tvNoHistory.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            Toast.makeText(getActivity(), "Error inesperado...", Toast.LENGTH_LONG).show();
        }

        try {
            // Repeats the lookup. If the preferences object is null, the adapter gets a new empty
            // list, so the RecyclerView still receives an adapter.
            historialAdapter = new HistorialAdapter(Singleton.getInstance().getUserPreferences().getExpenses());
        } catch (NullPointerException e) {
            historialAdapter = new HistorialAdapter(new ArrayList<>());
        }

        // Called once per onCreateView, so each freshly bound RecyclerView gets one layout manager
        // and one divider decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContainer.getContext());
        recyclerHistorial.setLayoutManager(layoutManager);
        recyclerHistorial.setItemAnimator(new DefaultItemAnimator());
        recyclerHistorial.addItemDecoration(new DividerItemDecoration(mContainer.getContext(), LinearLayoutManager.VERTICAL));
        recyclerHistorial.setAdapter(historialAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; they are null after this.
        unbinder.unbind();
    }

}
