/*
 * Pager adapter with tabCount pages, each a new empty Fragment; only the page on screen is
 * resumed.
 */
package e.ads.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per tab of the two-tab screen.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final int tabCount;

    public MainPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored: every page is a blank Fragment.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
