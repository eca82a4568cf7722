package app.theme;

import android.widget.ImageView;
import android.widget.TextView;

import app.color.EmojiAdapter;
import app.model4.WidgetConfig;

/**
 * What a tapped emoji cell needs: the emoji panel, the config the emoji goes into, the preview text
 * and the backspace button.
 */
public final class EmojiInsertHandler implements EmojiAdapter.EmojiInsertListener {
    public final PanelBase panel;
    public final WidgetConfig widgetConfig;
    public final TextView emojiText;
    public final ImageView clearButton;

    public EmojiInsertHandler(PanelBase panel, WidgetConfig widgetConfig, TextView emojiText, ImageView clearButton) {
        this.panel = panel;
        this.widgetConfig = widgetConfig;
        this.emojiText = emojiText;
        this.clearButton = clearButton;
    }
}
