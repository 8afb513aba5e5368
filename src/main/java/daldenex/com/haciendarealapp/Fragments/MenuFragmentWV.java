/*
 * Inflates a layout holding a WebView and binds it without loading anything into it. The binding
 * is released when the view is destroyed.
 */
package daldenex.com.haciendarealapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import daldenex.com.haciendarealapp.R;

/**
 * The menu as a web page. Nothing in the app opens it.
 */
public class MenuFragmentWV extends Fragment {

    @BindView(R.id.wv_menu)
    WebView wvMenu;

    /**
     * Set in onCreateView and used in onDestroyView, so each created view gets one bind and one
     * unbind.
     */
    private Unbinder unbinder;

    public MenuFragmentWV() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_wv, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound WebView field so the fragment does not keep the destroyed view.
        unbinder.unbind();
    }
}
