package app.widget5;

import app.dialog.RenameCallback;

/**
 * Callback to handle the result of the Rename/Edit Title dialog.
 * <p>
 * Responsibilities:
 * - Updates the countdown widget's title (settings.content) when the user saves a new name.
 * - Truncates titles exceeding 23 characters.
 * - Forces a preview refresh.
 * </p>
 */
public final class CountdownTitleListener implements RenameCallback {
    public final CountdownWidgetConfig owner;

    /**
     * Constructs a listener linked to the specific config instance.
     *
     * @param owner The CountdownWidgetConfig instance that launched the dialog.
     */
    public CountdownTitleListener(CountdownWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Called when the user submits a new title.
     *
     * @param str The text string entered by the user.
     */
    @Override
    public final void onNameSubmitted(String str) {
        String limitedStr = str;
        // Titles of up to 23 characters are kept whole. For example, a 30-character title keeps
        // its first 23 characters.
        if (str.length() > 23) {
            limitedStr = str.substring(0, 23);
        }
        // Writes directly into the owner's current settings and redraws at once.
        owner.settings.content = limitedStr;
        owner.refreshPreview();
    }
}
