/*
 * Builds the emoji panel: a text field showing the background's emoji string, a backspace button
 * laid over the field's end edge, and a tabbed pager of emoji pages below them. The backspace
 * listener removes the last entry of model.background.emojiList, refreshes the theme background
 * and rewrites the field. The pager gets an insert handler that holds the same panel, model, field
 * and button.
 */
package app.theme;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.color.EmojiAdapter;
import app.color.EmojiPagerAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class EmojiPanel extends PanelBase {
    public EmojiPanel(ActivityEditTheme theme, WidgetConfig model, final RelativeLayout topLayout, final View bottomLayout) {
        super(theme, model, topLayout, bottomLayout, R.string.emoji);
        int screenMinSize = AppUtils.getScreenMinSize(theme);
        int padding = screenMinSize / 30;
        RelativeLayout relativeLayout = new RelativeLayout(theme);
        relativeLayout.setId(969694);
        relativeLayout.setPadding(0, 0, 0, (screenMinSize * 16) / 100);
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(3, titleRes);
        content.addView(relativeLayout, lp);

        final TextView tvEdt = new TextView(theme);
        tvEdt.setId(8864);
        tvEdt.setTextColor(Color.BLACK);
        // Unit 0 is pixels, so the text is 5% of the smaller screen side.
        tvEdt.setTextSize(0, screenMinSize * 5.0F / 100.0F);
        tvEdt.setSingleLine();
        tvEdt.setGravity(Gravity.CENTER_HORIZONTAL);
        tvEdt.setPadding(padding, padding, padding, padding);
        tvEdt.setBackgroundResource(R.drawable.bg_edt);
        tvEdt.setText(model.background.getEmojiString());
        lp = new RelativeLayout.LayoutParams(-1, -2);
        int k = screenMinSize / 25;
        lp.setMargins(k, 0, k, 0);
        relativeLayout.addView(tvEdt, lp);

        final ImageView imgDelete = new ImageView(theme);
        imgDelete.setBackgroundResource(R.drawable.sel_item_emoji);
        imgDelete.setImageResource(R.drawable.im_backspace);
        // The button is a tenth of the smaller side wide. Rules 6, 8 and 19 align its top, bottom
        // and end with the field, so it covers the field's end with a small end margin.
        lp = new RelativeLayout.LayoutParams(screenMinSize / 10, -1);
        lp.addRule(6, tvEdt.getId());
        lp.addRule(8, tvEdt.getId());
        lp.addRule(19, tvEdt.getId());
        lp.setMargins(0, 0, screenMinSize / 50, 0);
        relativeLayout.addView(imgDelete, lp);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may be null, so it is created before it is read. Removing only when it
                // is non-empty turns a tap on an empty list into just a refresh.
                if (model.background.emojiList == null) {
                    model.background.emojiList = new ArrayList<>();
                }
                if (!model.background.emojiList.isEmpty()) {
                    model.background.emojiList.remove(model.background.emojiList.size() - 1);
                }
                EmojiPanel.this.theme.refreshBackground();
                tvEdt.setText(model.background.getEmojiString());
                Log.e("emg====", String.valueOf(model.background.emojiList.size()));
                // The button hides once the list is empty; nothing in this listener shows it
                // again.
                if (model.background.emojiList.isEmpty()) {
                    imgDelete.setVisibility(View.GONE);
                }
            }
        });


        k = screenMinSize;
        View layoutEmoji = LayoutInflater.from(theme).inflate(R.layout.layout_emoji, null);
        // The emoji area is as wide as the smaller side and three fifths of that tall, e.g. 1080
        // by 648 px.
        lp = new RelativeLayout.LayoutParams(k, (k * 3) / 5);
        lp.addRule(3, tvEdt.getId());
        relativeLayout.addView(layoutEmoji, lp);
        ViewPager2 vp = layoutEmoji.findViewById(R.id.vp);
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vp.setAdapter(new EmojiPagerAdapter(new EmojiInsertHandler(this, model, tvEdt, imgDelete)));
        TabLayout tabLayout = layoutEmoji.findViewById(R.id.tab_layout);
        // Tab highlighting comes from EmojiTabListener, which only restyles tabs that have a
        // custom view.
        tabLayout.addOnTabSelectedListener(new EmojiTabListener());

        //Attach a view pager to the tab layout
        // Needs the pager adapter set above.
        new TabLayoutMediator(tabLayout, vp, new EmojiTabConfigurator()).attach();
    }
}
