package app.theme;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zaltadex.iscreen.R;

/**
 * A selected tab's custom view gets the bg_edt background and an unselected one is cleared to
 * transparent. Tabs without a custom view are skipped.
 */
public final class EmojiTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.setBackgroundResource(R.drawable.bg_edt);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.setBackgroundColor(0);
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
