/*
 * Shows emoji strings as grid cells and, on a tap, appends the tapped emoji to the widget
 * background's emoji list. The adapter keeps a reference to the list it is given and binds each
 * cell's text from it by position. Each view holder's click listener reads the same list at its
 * layout position. On a click, the listener passed in is cast to EmojiInsertHandler, and its
 * config, panel theme, text view and clear button are updated in that order.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.theme.EmojiInsertHandler;
import app.theme.PanelBase;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;

import emoji.Emoji;

import java.util.ArrayList;

public final class EmojiAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; EmojiPagerAdapter refills this same list in place and then
     * notifies, so this adapter shows a new category without being recreated.
     */
    public final ArrayList<Emoji> emojiItems;
    /**
     * Must be an EmojiInsertHandler when a cell is tapped, because the click listener casts it to
     * that type; any other implementation throws ClassCastException on the first tap.
     */
    public final EmojiInsertListener listener;

    public EmojiAdapter(ArrayList<Emoji> arrayList, EmojiInsertListener emojiInsertListener) {
        this.emojiItems = arrayList;
        this.listener = emojiInsertListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        ((EmojiViewHolder) holder).cell.setTv(this.emojiItems.get(i2).text);
    }

    @Override
    public final int getItemCount() {
        return this.emojiItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new EmojiViewHolder(new EmojiCell(viewGroup.getContext()));
    }

    public interface EmojiInsertListener {
    }

    public final class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final EmojiCell cell;

        public EmojiViewHolder(EmojiCell emojiCell) {
            super(emojiCell);
            this.cell = emojiCell;
            emojiCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EmojiInsertListener insertListener = getAdapter().listener;
                    // The layout position indexes emojiItems directly, since every position in
                    // this adapter is an emoji with no header cell.
                    String emojiStr = getAdapter().emojiItems.get(getLayoutPosition()).text;
                    EmojiInsertHandler handler = (EmojiInsertHandler) insertListener;
                    PanelBase panel = handler.panel;
                    WidgetConfig widgetConfig = handler.widgetConfig;
                    TextView emojiText = handler.emojiText;
                    ImageView clearButton = handler.clearButton;
                    // a widget holds at most six emojis
                    if (widgetConfig.background.emojiList != null && widgetConfig.background.emojiList.size() == 6) {
                        // The toast shows only when the list already holds exactly six entries,
                        // and nothing is added; a null list is treated as having room.
                        AppUtils.showToast(panel.theme, R.string.full);
                    } else {
                        ShapeConfig shapeConfig = widgetConfig.background;
                        // The background may have no list yet, so it is created on the first
                        // insert and the add below never meets null.
                        if (shapeConfig.emojiList == null) {
                            shapeConfig.emojiList = new ArrayList<>();
                        }
                        shapeConfig.emojiList.add(emojiStr);
                        // Called after the add so the theme refresh runs with the list that now
                        // contains the new emoji.
                        panel.theme.refreshBackground();
                        emojiText.setText(widgetConfig.background.getEmojiString());
                        // 0 is View.VISIBLE, so once an emoji has been added the clear button is
                        // shown.
                        clearButton.setVisibility(0);
                    }
                }
            });
        }

        final EmojiAdapter getAdapter() {
            return EmojiAdapter.this;
        }
    }

    public final class EmojiCell extends LinearLayout {
        public final TextView textView;

        public EmojiCell(Context context) {
            super(context);
            // 1 is LinearLayout.VERTICAL.
            setOrientation(1);
            setBackgroundResource(R.drawable.sel_item_emoji);
            // Cell size follows the shorter screen side. With 1080 px the width is 1080/7 = 154
            // and the height is 154*4/5 = 123. The text size is 1080*7.5/100 = 81, and unit 0
            // means pixels.
            int minSize = AppUtils.getScreenMinSize(context);
            int widthSize = minSize / 7;
            this.textView = new TextView(context);
            this.textView.setTextColor(Color.BLACK);
            this.textView.setGravity(Gravity.CENTER);
            this.textView.setTextSize(0, minSize * 7.5f / 100.0f);
            addView(this.textView, widthSize, (widthSize * 4) / 5);
        }

        public void setTv(String str) {
            this.textView.setText(str);
        }
    }
}
