/*
 * Builds a bottom sheet for choosing a widget's size. Three PageCard previews, one per size, are
 * paged by horizontal swipes, with page dots, per-page title and caption, an add button, a
 * settings button and a close control. Every page change goes through applyPageState, which moves
 * the cards and dots, refreshes the texts and writes spanX/spanY into state. Swiping down or
 * tapping close runs dismiss, which stops the card animations, slides the sheet away and removes
 * this view from the host's container. Before the user interacts, callers must set state, host,
 * listener and contentView.
 */
package app.widget8;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.data.WidgetItem;

import app.dock2.SwipeTouchListener;
import app.dock2.WorkspaceLayout;

import app.overlay.DotIndicator;
import app.overlay.FontTextView;

import app.preview2.ActionHost;

public class WidgetPanel extends RelativeLayout {

    /**
     * applyPageState writes the chosen spans here, and the settings and add actions pass it on, so
     * it must be set before any swipe or tap.
     */
    public WidgetItem state;
    public WorkspaceLayout host;

    public final RelativeLayout panel;
    public final LinearLayout addButton;
    public final TextM titleView;
    public final ImageView logo;

    /**
     * Current page, kept within 0 to 2 by the swipe handlers; it also indexes titles and
     * descriptions.
     */
    public int currentPage;
    public PageCard leftCard, centerCard, rightCard;

    public final DotIndicator pageDots;
    public final View dimView;

    public final TextB titleText;
    public final FontTextView captionText;

    public WidgetPanel(Context context) {
        super(context);
        // Full-size tint that starts transparent and is added first, so the panel lies above it;
        // dismiss fades it back to zero.
        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#20000000"));
        dimView.setAlpha(0f);
        addView(dimView, -1, -1);

        OnTouchListener swipeTouchListener = new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override
            public void swipeDown() {
                dismiss(false);
            }

            @Override
            public void swipeUp() {
                reset();
            }

            @Override
            public void moveHorizontal(float dx) {
                // A GONE centre card turns off paging; here and in the swipe handlers, the same dx
                // goes to all three cards so they drag as one strip.
                if (centerCard.card.getVisibility() == View.GONE) return;
                float delta = dx;
                leftCard.applyOffset(delta);
                centerCard.applyOffset(delta);
                rightCard.applyOffset(delta);
            }

            @Override
            public void moveVertical(float offset) {
                // Only downward offsets are applied, so the sheet can be pulled down but never
                // above where it rests.
                if (offset >= 0f) {
                    panel.setTranslationY(offset);
                }
            }

            @Override
            public void swipeLeft() {
                if (centerCard.card.getVisibility() == View.GONE) return;
                // A left swipe moves to the next larger size, up to page 2. At the last page,
                // applyPageState still runs so cards that were dragged snap back.
                boolean move = currentPage < 2;
                if (move) {
                    currentPage++;
                }
                applyPageState(move);
            }

            @Override
            public void swipeRight() {
                if (centerCard.card.getVisibility() == View.GONE) return;
                // Mirrors swipeLeft, stepping down to page 0 at the lowest.
                boolean move = currentPage > 0;
                if (move) {
                    currentPage--;
                }
                applyPageState(move);
            }

            @Override
            public void reset() {
                // Springs a partly dragged sheet back to rest and re-snaps the cards to the
                // current page.
                panel.animate().translationY(0f).setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator(1.3f)).start();
                if (centerCard.card.getVisibility() != View.GONE)
                    applyPageState(false);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onHold() {

            }

            @Override
            public void release() {

            }
        });
        setOnTouchListener(swipeTouchListener);

        // Screen width in pixels; every size below is a fraction of it. For example, at 1080 px
        // the corner radius is 226 and the top gap is 280.
        int nCorner = getResources().getDisplayMetrics().widthPixels;

        panel = new RelativeLayout(context);
        panel.setBackground(AppUtils.createTopRoundedDrawable(Color.parseColor("#ffffff"), nCorner * 21 / 100));
        LayoutParams menuLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin leaves a strip above the sheet where the tinted dimView shows.
        menuLp.setMargins(0, nCorner * 26 / 100, 0, 0);
        addView(panel, menuLp);

        /**
         * top header
         */
        // close bar
        View bar = new View(context);
        bar.setBackgroundResource(R.drawable.bg_view_close);
        LayoutParams barLp = new LayoutParams(
                (int) (9.6f * nCorner / 100), (int) (1.3f * nCorner / 100)
        );
        barLp.addRule(CENTER_HORIZONTAL);
        barLp.setMargins(0, (int) (2.4f * nCorner / 100), 0, 0);
        panel.addView(bar, barLp);
        // app
        float titleTextSize = 5.6f * nCorner / 100;
        // The margin equals the title text size, truncated: 60.48 becomes 60 at 1080 px.
        int margin = (int) titleTextSize;
        // The logo is 8% of the width, 86 px at 1080, with a corner radius of 86 * 42 / 180 ≈ 20
        // px.
        int logoCorner = nCorner * 2 / 25;
        CardView logoView = new CardView(context, null);
        logoView.setCardElevation(1.5f * nCorner / 100);
        logoView.setRadius(logoCorner * 42f / 180f);
        logoView.setId(600);
        LayoutParams logoLp = new LayoutParams(
                logoCorner, logoCorner
        );
        logoLp.setMargins(margin, margin, margin * 3 / 4, 0);
        panel.addView(logoView, logoLp);
        logo = new ImageView(context);
        logo.setId(600);
        logo.setImageResource(R.drawable.ic_logo);
        logoView.addView(logo, -1, -1);

        // title
        titleView = new TextM(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(R.string.app_name);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * nCorner / 100);
        LayoutParams titleLp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The title fills the logo's height beside it, located by logoView's id.
        titleLp.addRule(END_OF, logoView.getId());
        titleLp.addRule(ALIGN_TOP, logoView.getId());
        titleLp.addRule(ALIGN_BOTTOM, logoView.getId());
        panel.addView(titleView, titleLp);
        // exit
        ImageView exitView = new ImageView(context);
        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(false);
            }
        });
        exitView.setBackgroundResource(R.drawable.bg_im_close);
        exitView.setImageResource(R.drawable.ic_close_widget);
        int exitSize = nCorner * 6 / 100;
        LayoutParams exitLp = new LayoutParams(exitSize, exitSize);
        exitLp.addRule(ALIGN_PARENT_END);
        exitLp.setMargins(0, margin, margin, 0);
        panel.addView(exitView, exitLp);
        /**
         * add button
         */
        addButton = new LinearLayout(context);
        addButton.setId(601);
        addButton.setOrientation(LinearLayout.HORIZONTAL);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddWidget();
            }
        });
        addButton.setBackgroundResource(R.drawable.sel_add_widget_org);
        addButton.setGravity(Gravity.CENTER);
        LayoutParams addLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, nCorner * 13 / 100);
        // With a navigation bar, the gap under the add button doubles to keep the button clear of
        // it.
        if (AppSettings.isShowNavigationBar(context)) {
            addLp.setMargins(margin, 0, margin, margin * 2);
        } else {
            addLp.setMargins(margin, 0, margin, margin);
        }
        addLp.addRule(ALIGN_PARENT_BOTTOM);
        panel.addView(addButton, addLp);
        ImageView addIcon = new ImageView(context);
        addIcon.setImageResource(R.drawable.ic_add_widget);
        int addIconSize = (int) (4.4f * nCorner / 100);
        addButton.addView(addIcon, addIconSize, addIconSize);
        TextM addText = new TextM(context);
        addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nCorner * 4f / 100);
        addText.setTextColor(Color.WHITE);
        addText.setText(R.string.add_widget);
        addText.setPadding((int) (1.6f * nCorner / 100), 0, (int) (1.6f * nCorner / 100), 0);
        addButton.addView(addText, -2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // dots
        pageDots = new DotIndicator(context);
        pageDots.setId(602);
        pageDots.selectedDrawable = R.drawable.dot_choose_widget;
        pageDots.defaultDrawable = R.drawable.dot_default_widget;
        pageDots.populateDots(0, 3);
        LayoutParams dotsLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, controlSize(nCorner));
        // The dots sit above the add button, so the button's id must already be set.
        dotsLp.addRule(ABOVE, addButton.getId());
        int margin3 = nCorner * 6 / 100;
        dotsLp.setMargins(0, 0, 0, margin3);
        panel.addView(pageDots, dotsLp);

        /**
         * preview cards
         */
        currentPage = 0;

        int smallSize = nCorner * 42 / 100;
        int largeSize = nCorner * 78 / 100;

        DotIndicator dotsRef = this.pageDots;
        TextView titleRef = this.titleView;

        // Preview shapes follow the spans applyPageState writes. At 1080 px they are a 453 px
        // square for page 0, 842 x 388 for page 1 and 842 x 842 for page 2. Each card's slot
        // distance comes from its own width.
        PageCard leftPart = new PageCard(createPageCard(context, smallSize, smallSize), 0, smallSize);
        leftCard = leftPart;

        PageCard centerPart = new PageCard(createPageCard(context, largeSize, nCorner * 36 / 100), 1, largeSize);
        centerCard = centerPart;

        PageCard rightPart = new PageCard(createPageCard(context, largeSize, largeSize), 2, largeSize);
        rightCard = rightPart;

        /**
         * description
         */
        titleText = new TextB(context);
        titleText.setId(603);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        LayoutParams titleTextParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(BELOW, logo.getId());
        titleTextParams.addRule(CENTER_HORIZONTAL);
        titleTextParams.setMargins(margin3, margin3, margin3, 0);
        panel.addView(titleText, titleTextParams);

        captionText = new FontTextView(context);
        captionText.setGravity(Gravity.CENTER_HORIZONTAL);
        captionText.setTextColor(Color.parseColor("#b4b1ab"));
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * nCorner / 100);
        LayoutParams captionParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        captionParams.addRule(BELOW, titleText.getId());
        captionParams.addRule(CENTER_HORIZONTAL);
        captionParams.setMargins(nCorner / 9, nCorner / 200, nCorner / 9, 0);
        panel.addView(captionText, captionParams);

        /**
         * settings
         */
        int settingsPadding = (int) (4.6f * nCorner / 100);

        // Opens the host's detail view for the current state; host must be set before a tap.
        settingsButton = new ImageView(context);
        settingsButton.setPadding(settingsPadding, settingsPadding,
                settingsPadding, settingsPadding);
        settingsButton.setImageResource(R.drawable.ic_setting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.showWidgetDetail(null, state);
            }
        });
        int settingSize = nCorner * 17 / 100;
        LayoutParams settingsLp = new LayoutParams(settingSize, settingSize);
        settingsLp.addRule(ALIGN_PARENT_END);
        settingsLp.addRule(ABOVE, addButton.getId());
        panel.addView(settingsButton, settingsLp);


        // Without the theme launcher, the sheet switches to a dark background with white titles
        // and a different selected dot.
        boolean isTheme = AppSettings.isThemeLauncher(getContext());
        if (!isTheme) {
            panel.setBackground(AppUtils.createTopRoundedDrawable(Color.parseColor("#222222"), nCorner * 21 / 100));
            titleRef.setTextColor(Color.WHITE);
            titleText.setTextColor(Color.WHITE);
            dotsRef.selectedDrawable = R.drawable.dot_choose;
            dotsRef.defaultDrawable = R.drawable.dot_default_widget;
        }
    }

    public final ImageView settingsButton;

    /**
     * Dot strip height, 6% of width: 1080 * 3 / 50 = 64 px.
     */
    private final static int controlSize(int ic) {
        return ic * 3 / 50;
    }

    /**
     * Moves every card to currentPage with a 300 ms glide, updates the dots and texts, then stores
     * the spans for the chosen page in state, which must be non-null.
     */
    public void applyPageState(boolean anim) {
        leftCard.moveToPage(currentPage);
        centerCard.moveToPage(currentPage);
        rightCard.moveToPage(currentPage);

        pageDots.setPageShowFolder(currentPage);

        updateTexts();

        // Normal mode maps pages 0, 1 and 2 to 2x2, 4x2 and 4x4. Compact mode maps pages 0 and 1
        // to 2x2 and page 2 to 4x2.
        if (!compactMode) {
            if (currentPage == 0) {
                state.spanX = 2;
                state.spanY = 2;
            } else if (currentPage == 1) {
                state.spanX = 4;
                state.spanY = 2;
            } else {
                state.spanX = 4;
                state.spanY = 4;
            }
        }else {
            if(currentPage<2){
                state.spanX = 2;
            }else {
                state.spanX = 4;
            }
            state.spanY= 2;
        }
    }

    public ActionHost listener;

    /**
     * listener must implement WorkspaceLayout.ContentControllerCallback, or the cast throws.
     */
    public void onAddWidget() {
        ((WorkspaceLayout.ContentControllerCallback) listener).addWidget(state);
    }

    /**
     * Any page other than 0 or 1, negative ones included, returns the right card.
     */
    public final CardView getPageCard(int page) {
        if (page == 0) return leftCard.card;
        if (page == 1) return centerCard.card;
        return rightCard.card;
    }

    /**
     * Read by PanelRelayoutTask to decide whether to jump back to the centre page.
     */
    public boolean needsReset;

    /**
     * With action false, contentView is scaled and moved back to rest, so it must be set then. The
     * sheet then slides down by its own height. At the end, this view is removed from the host's
     * container only if it is still a child, so a second dismiss does not remove it twice.
     */
    public void dismiss(boolean action) {
        leftCard.stopAnimation();
        centerCard.stopAnimation();
        rightCard.stopAnimation();
        if (!action) {
            contentView.animate().scaleX(1f).scaleY(1f).translationY(0f)
                    .setDuration(380L).start();
        }
        dimView.animate().alpha(0f).setDuration(380L).start();
        panel.animate().translationY(panel.getHeight())
                .setDuration(380L).setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        WorkspaceLayout targetScreen = WidgetPanel.this.host;
                        if (targetScreen.getRlAll().indexOfChild(WidgetPanel.this) != -1) {
                            targetScreen.getRlAll().removeView(WidgetPanel.this);
                        }
                    }
                }).start();
    }

    /**
     * Each card is centred in panel, so panel must exist first. Elevation is a fifth of the card
     * height. The pivot is the card's centre, so the PageCard sway tilts about the middle.
     */
    public final CardView createPageCard(Context context, int width, int height) {
        CardView card = new CardView(context, null);
        card.setCardBackgroundColor(Color.WHITE);
        card.setRadius(getResources().getDisplayMetrics().widthPixels * 5f / 90f);
        card.setCardElevation(height / 5f);
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(CENTER_IN_PARENT);
        panel.addView(card, lp);

        card.setPivotX(width / 2f);
        card.setPivotY(height / 2f);

        return card;
    }

    public void onShown() {

    }

    /**
     * Replaces the header title and restyles the add button with the given drawable.
     */
    public final void setLabel(String label, int res) {
        titleView.setText(label);
        addButton.setBackgroundResource(res);
    }

    public int[] titles;
    public int[] descriptions;

    /**
     * A one-entry array serves every page. Otherwise the entry at currentPage is used, so the
     * array needs at least currentPage + 1 entries. A null array leaves its text unchanged.
     */
    public final void updateTexts() {
        if (titles != null) {
            if (titles.length == 1) {
                titleText.setText(titles[0]);
            } else {
                int textRes = titles[currentPage];
                titleText.setText(textRes);
            }
        }
        if (descriptions == null) return;
        if (descriptions.length == 1) {
            captionText.setText(descriptions[0]);
        } else {
            int captionRes = descriptions[currentPage];
            captionText.setText(captionRes);
        }
    }

    /**
     * Compact mode limits sizes to 2x2 and 4x2; see applyPageState.
     */
    public boolean compactMode = false;

    /**
     * Shows both text views and fills them for the current page at once.
     */
    public final void setTexts(int[] title, int[] description) {
        titles = title;
        descriptions = description;
        titleText.setVisibility(View.VISIBLE);
        captionText.setVisibility(View.VISIBLE);
        updateTexts();
    }

    /**
     * The view that dismiss(false) restores to scale 1 and zero vertical translation.
     */
    public View contentView;
}
