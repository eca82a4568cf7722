package app.theme;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zaltadex.iscreen.R;

/**
 * b gives a tab's custom view the bg_edt background and c clears it to transparent. Tabs without a
 * custom view are skipped.
 */
public final class EmojiTabListener implements TabLayout.d_2 {
    @Override
    public void b(TabLayout.f_2 tab) {
        View customView = tab.e;
        if (customView != null) {
            customView.setBackgroundResource(R.drawable.bg_edt);
        }
    }

    @Override
    public final void c(TabLayout.f_2 tab) {
        View customView = tab.e;
        if (customView != null) {
            customView.setBackgroundColor(0);
        }
    }

    @Override
    public final void a() {
    }
}
