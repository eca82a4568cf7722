/*
 * Holds either a ShortcutInfo with its Drawable or a left/top position; each constructor sets only
 * its own pair, leaving the rest null or zero.
 */
package app.model4;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

public final class ShortcutIcon {
    public ShortcutInfo shortcutInfo;
    public Drawable icon;
    public int left;
    public int top;

    public ShortcutIcon(ShortcutInfo shortcutInfo, Drawable icon) {
        this.shortcutInfo = shortcutInfo;
        this.icon = icon;
    }

    public ShortcutIcon(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
