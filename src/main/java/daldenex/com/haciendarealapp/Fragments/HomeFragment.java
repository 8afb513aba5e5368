package daldenex.com.haciendarealapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import daldenex.com.haciendarealapp.Adapters.PagerAdapter;
import daldenex.com.haciendarealapp.R;
import daldenex.com.haciendarealapp.Singleton;

/**
 * A simple {@link Fragment} subclass.
 */

public class HomeFragment extends Fragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    private Unbinder unbinder;

    private PagerAdapter adapterPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Logged-in users get five tabs and guests get three. Offers is fifth in the first case
        // and third in the second.
        if (Singleton.getInstance().getTokenUser() != null) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_premios)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_menu)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_medallas)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_checkin)));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_offers));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_premios)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_menu)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_offers)));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Creating adapter for pager
        adapterPager = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapterPager);
        // Swipes update the selected tab here. The tab listener below moves the pager, keeping
        // both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Set an on tab selected listener, this will call the current selected item from the ViewPager
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // The "page" argument picks the start page: "promos" goes to the offers tab (4) and "badges"
        // to the badges tab (2). Missing arguments or a null string make the switch throw, which
        // lands in the catch and leaves page 0.
        try {
            switch (getArguments().getString("page")) {
                case "promos":
                    viewPager.setCurrentItem(4);
                    break;
                case "badges":
                    viewPager.setCurrentItem(2);
                    break;
            }
        } catch (NullPointerException ignorado) {

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
