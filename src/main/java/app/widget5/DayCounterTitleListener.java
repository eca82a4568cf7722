package app.widget5;

import app.dialog.RenameCallback;

/**
 * Listener for Title (Event Name) updates in Day Counter Configuration.
 * <p>
 * Used by the `RenameDialog` to set the text displayed on the day counter widget.
 * </p>
 */
public final class DayCounterTitleListener implements RenameCallback {
    public final DayCounterWidgetConfig owner;

    public DayCounterTitleListener(DayCounterWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Sets the event title.
     * - Truncates titles longer than 23 characters.
     * - Updates the settings and refreshes the preview.
     */
    @Override
    public final void onNameSubmitted(String str) {
        String limitedStr = str;
        // Titles of up to 23 characters are kept whole. For example, a 30-character title keeps
        // its first 23 characters.
        if (str.length() > 23) {
            limitedStr = str.substring(0, 23);
        }
        owner.settings.content = limitedStr;
        owner.refreshPreview();
    }
}
