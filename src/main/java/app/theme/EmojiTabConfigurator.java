/*
 * Gives each tab of the emoji pager a centred text view holding one fixed emoji, picked by the
 * tab's position from a table of seven; the mediator calls onConfigureTab once per page.
 */
package app.theme;

import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Each emoji page's tab shows the first emoji of its category as its custom view.
 */
public final class EmojiTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    private static final String[] TAB_EMOJIS = {
            new String(Character.toChars(128512)), new String(Character.toChars(128054)),
            new String(Character.toChars(127823)), new String(Character.toChars(9917)),
            new String(Character.toChars(128663)), new String(Character.toChars(128161)),
            new String(Character.toChars(10084))};

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView view = new TextView(tab.parent.getContext());
        view.setGravity(Gravity.CENTER);
        // Math.min clamps the index, so every position past the sixth reuses the last emoji
        // instead of running off the array.
        view.setText(TAB_EMOJIS[Math.min(position, TAB_EMOJIS.length - 1)]);
        tab.setCustomView(view);
    }
}
