/*
 * Builds one horizontal row whose sizes all come from the screen width, then fills it in bind from
 * a ShortcutIcon. A system shortcut supplies its short label and drawable, and any other entry
 * supplies option.left as text and option.top as an image resource. bind returns false for a
 * shortcut with no short label, so the caller can skip the row. The click listener casts the
 * callback to RadialMenuLayout and gives it an ActionRunnable for the entry.
 */
package actions;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model4.ShortcutIcon;
import app.util2.AppSettings;
import radialmenu.ActionRunnable;
import radialmenu.RadialMenuLayout;

/**
 * One row of an item's long-press menu: the entry's name on the left and its icon on the right.
 * A tap folds the menu away and then runs the entry.
 */
public final class ViewActions extends LinearLayout {

    public interface ViewActionsCallback {
    }

    public final TextView label;
    public final ImageView icon;

    public ViewActions(Context context) {
        super(context);
        // Padding, text size and icon size all scale with the width in pixels. On a 1080 px screen
        // the side padding is 43 px, the text is 43.2 px and the icon is 60 px square.
        int w = getResources().getDisplayMetrics().widthPixels;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(w / 25, 0, w / 25, 0);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.0f / 100f);
        label.setSingleLine();
        // Zero width with weight 1 lets the label take all the space the icon leaves, which keeps
        // the icon at the right edge.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        icon = new ImageView(context);
        addView(icon, w / 18, w / 18);
    }

    public boolean bind(final ShortcutIcon option, final ViewActionsCallback callback) {
        // The text and the resource-icon tint are black under the launcher theme and white
        // otherwise.
        int color = AppSettings.isThemeLauncher(getContext()) ? Color.BLACK : Color.WHITE;
        label.setTextColor(color);
        if (option.shortcutInfo != null) {
            CharSequence name = option.shortcutInfo.getShortLabel();
            // Returns before any click listener is set, so a rejected row has no tap handling.
            if (name == null || name.length() == 0)
                return false;
            label.setText(name);
            icon.setImageDrawable(option.icon);
        } else {
            label.setText(option.left);
            icon.setImageResource(option.top);
            // Only resource icons are tinted; a shortcut's own drawable keeps its colors.
            icon.setColorFilter(color);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be a RadialMenuLayout, or this cast throws when the row is
                // tapped.
                RadialMenuLayout menu = (RadialMenuLayout) callback;
                menu.animateCollapse(new ActionRunnable(menu, option));
            }
        });
        return true;
    }
}
