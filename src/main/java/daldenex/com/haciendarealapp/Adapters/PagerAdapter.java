/*
 * Builds the fragment for each tab of the home pager. The tab count is fixed when the adapter is
 * made and picks between the five-tab and three-tab layouts. Each call to getItem returns a new
 * instance.
 */
package daldenex.com.haciendarealapp.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import daldenex.com.haciendarealapp.Fragments.CheckInFragment;
import daldenex.com.haciendarealapp.Fragments.MedallasFragment;
import daldenex.com.haciendarealapp.Fragments.MenuFragment;
import daldenex.com.haciendarealapp.Fragments.OffersFragment;
import daldenex.com.haciendarealapp.Fragments.PremiosFragment;

/**
 * The home tabs in the order HomeFragment adds them: five for a signed-in user, three (prizes,
 * menu, offers) for a guest.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Besides giving getCount, this decides position 2: only a count of exactly 5 puts the medals
     * tab there.
     */
    private int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PremiosFragment();
            case 1:
                return new MenuFragment();
            case 2:
                // With 5 tabs position 2 is medals; with 3 it is offers, the last tab. For
                // example, a count of 3 gives prizes, menu, offers.
                return mNumOfTabs == 5 ? new MedallasFragment() : new OffersFragment();
            case 3:
                return new CheckInFragment();
            default:
                // Reached at position 4 of the five-tab layout, which ends with offers.
                return new OffersFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
