package app.widget5;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.R;

import java.util.Calendar;

import app.data.WidgetItem;
import app.dialog.RenameDialog;
import app.dragicon.AnimatedCardView;
import app.dragicon.PreviewImageView;
import app.picker.ClockStyleAdapter;
import app.picker.PlaceholderAdapter;
import app.model4.LabeledStyle;
import app.theme3.ChatTheme;
import app.widget3.WidgetRenderer;

/**
 * Configuration UI for the Day Counter Widget.
 * <p>
 * Manages user interaction for setting the event title, target date/time,
 * avatars and visual styles. It displays a live preview of the widget.
 * </p>
 */
public final class DayCounterWidgetConfig extends WidgetSettingsView {

    /**
     * Left slot. Shown for styles 1, 5, 6 and 8.
     */
    public final ImageView avatarView;
    public PlaceholderAdapter iconAdapter;
    public ClockStyleAdapter styleAdapter;
    /**
     * Records which avatar was tapped last. onTitleResult uses it to choose between avatar1 and
     * avatar2.
     */
    public View selectedView;

    // Holds the configuration state
    public ChatTheme settings;
    /**
     * Right slot. Shown only for styles 1 and 5.
     */
    public final ImageView secondAvatarView;

    public DayCounterWidgetConfig(Context context) {
        super(context);

        // --- Initialize UI Headers ---
        logoView.setImageResource(R.drawable.ic_logo);
        titleView.setText(R.string.day_counter);
        changeButton.setBackgroundResource(R.drawable.sel_add_widget_day_counter);

        // Tab Setup
        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.tv_color
        });

        // --- Layout Params Calculation ---
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // At 1080 px wide, avatarSize is 97 px and margin is 21 px; both avatars share this size.
        int avatarSize = metrics.widthPixels * 9 / 100;
        int margin = metrics.widthPixels / 50;

        // --- Avatar 1 Setup ---
        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);
        avatarView.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.setMargins(margin, 0, 0, margin);
        // Both avatars sit just above the tab bar, one on each side.
        avatarParams.addRule(RelativeLayout.ABOVE, tabBar.getId());
        panel.addView(avatarView, avatarParams);

        // --- Avatar 2 Setup (Right Side) ---
        secondAvatarView = new ImageView(context);
        secondAvatarView.setBackgroundResource(R.drawable.bg_avatar);
        secondAvatarView.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams secondAvatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        secondAvatarParams.setMargins(0, 0, margin, margin);
        secondAvatarParams.addRule(RelativeLayout.ABOVE, tabBar.getId());
        secondAvatarParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(secondAvatarView, secondAvatarParams);

        // --- Title Edit Button ---
        ImageView editTitleBtn = new ImageView(context);
        // handleClick routes on this id. Any other unmatched view falls through to the date
        // picker.
        editTitleBtn.setId(5444);
        int editPadding = metrics.widthPixels / 90;
        editTitleBtn.setPadding(editPadding, editPadding, editPadding, editPadding);
        editTitleBtn.setImageResource(R.drawable.ic_edit_content);
        editTitleBtn.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams titleBtnParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        titleBtnParams.setMargins(margin, margin, 0, 0);
        // Anchors below the panel child with id 600. If no such child exists, RelativeLayout drops
        // the rule.
        titleBtnParams.addRule(RelativeLayout.BELOW, 600);
        panel.addView(editTitleBtn, titleBtnParams);

        // --- Date/Time Picker Button ---
        ImageView timeBtn = new ImageView(context);
        // handleClick never checks this id; it reaches the date picker only as the fallback
        // branch.
        timeBtn.setId(5445);
        timeBtn.setPadding(editPadding, editPadding, editPadding, editPadding);
        timeBtn.setImageResource(R.drawable.ic_timer_pick);
        timeBtn.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams timeBtnParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        timeBtnParams.setMargins(0, margin, margin, 0);
        timeBtnParams.addRule(RelativeLayout.BELOW, 600);
        timeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(timeBtn, timeBtnParams);
    }

    /**
     * Central click handler for all UI interactive elements.
     * Routes actions based on the View instance.
     */
    public static void handleClick(DayCounterWidgetConfig config, View view) {
        if (view == config.avatarView || view == config.secondAvatarView) {
            // Pick an avatar image for the clicked slot
            config.selectedView = view;
            config.saveWidgetWithPermission(300, config.apps.area());
        } else if (view.getId() == 5444) {
            // Open title rename dialog
            RenameDialog dialog = new RenameDialog(config.getContext(), config.settings.content, 
                R.string.countdown, 
                R.string.content_edit, 
                new DayCounterTitleListener(config));
            dialog.show();
        } else {
            // Open Date Picker
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DayCounterDateListener(config), Calendar.getInstance());
            // Apply today as a bound of the picker's date range
            Calendar calendar = Calendar.getInstance();
            // The day counter bounds the latest date, whereas the countdown bounds the earliest.
            datePickerDialog.setMaxDate(calendar);
            
            int color = Color.parseColor("#FF5722");
            datePickerDialog.setAccentColor(color);
            datePickerDialog.setOkColor(color);
            datePickerDialog.setCancelColor(color);
            // The context must be a HomeActivity; any other context throws ClassCastException.
            datePickerDialog.show(((HomeActivity) config.getContext()).getSupportFragmentManager(), "Datepickerdialog");
        }
    }

    /**
     * Switches the displayed list (RecyclerView) based on the selected tab.
     */
    @Override
    public final void onTabSelected(int str) {
        super.onTabSelected(str);
        if (str == R.string.setting_style_option) {
            // The adapter is created once and reused. The lambda writes to whatever object the
            // settings field holds at click time.
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(settings, apps.area(), style -> {
                    settings.style = style;
                    refreshPreview();
                });
            }
            recyclerView.setAdapter(styleAdapter);
            // Adjust grid layout
            if (apps.area() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            }
        } else if (str == R.string.icon) {
            if (iconAdapter == null) {
                iconAdapter = new PlaceholderAdapter(getContext(), () -> {
                    // Choosing the placeholder clears the chosen icons before the redraw.
                    settings.icons = null;
                    refreshPreview();
                });
            }
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Copies the edited settings into the widget's `ChatTheme` object (`apps`) and refreshes it.
     */
    @Override
    public final void onChangeClicked() {
        super.onChangeClicked();
        // Every field the editor can change must be listed here, or it never reaches the card.
        if (widgetInfo != null) {
            ChatTheme target = (ChatTheme) apps;
            target.style = settings.style;
            String oldBg = target.backgroundImage;
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(settings.backgroundImage)) {
                new Thread(new DayCounterFileDeleter(oldBg)).start();
            }
            target.backgroundImage = settings.backgroundImage;
            target.color2 = settings.color2;
            target.color3 = settings.color3;
            target.colorText = settings.colorText;
            target.font = settings.font;
            target.time = settings.time;
            target.icons = settings.icons;
            target.content = settings.content;
            target.avatar1 = settings.avatar1;
            target.avatar2 = settings.avatar2;
            target.color1 = settings.color1;

            ((PreviewImageView) widgetInfo).updatePreview();
        }
    }

    /**
     * Receives the picked avatar image path for the selected slot.
     */
    @Override
    public final void onTitleResult(@Nullable String newTitle) {
        super.onTitleResult(newTitle);
        if (newTitle != null) {
            // Anything other than the left avatar, including a null selectedView, writes to
            // avatar2.
            if (selectedView == avatarView) {
                settings.avatar1 = newTitle;
            } else {
                settings.avatar2 = newTitle;
            }
            loadAvatars();
            refreshPreview();
        }
    }

    /**
     * Callback from List Item Selection (Colors).
     */
    @Override
    public final void onItemResult(int itemId, @Nullable LabeledStyle object) {
        super.onItemResult(itemId, object);
        if (object != null) {
            if (currentTab == R.string.bg_color) {
                String oldBg = settings.backgroundImage;
                if (oldBg != null && !oldBg.isEmpty()) {
                    // The old file is deleted on another thread, unless the card being edited still
                    // uses it. The field is emptied first so that a color-only choice leaves no
                    // stale path.
                    settings.backgroundImage = "";
                    if (widgetInfo == null || !oldBg.equals(((ChatTheme) apps).backgroundImage)) {
                        new Thread(new DayCounterFileDeleter(oldBg)).start();
                    }
                }
                // A non-empty label is used as the image. Otherwise the item's start, center and
                // end values become color1 to color3.
                if (object.label != null && !object.label.isEmpty()) {
                    settings.backgroundImage = object.label;
                } else {
                    settings.color1 = object.style.startValue;
                    settings.color2 = object.style.centerValue;
                    settings.color3 = object.style.endValue;
                }
            } else if (currentTab == R.string.tv_color) {
                // Text color uses only startValue.
                settings.colorText = object.style.startValue;
            }
            refreshPreview();
        }
    }

    /**
     * Callback from custom Font Picker.
     */
    @Override
    public final void onMessage(String str) {
        // Only the font tab stores the value; any other tab just redraws.
        if (currentTab == R.string.font) {
            settings.font = str;
        }
        refreshPreview();
    }

    /**
     * Edits a copy of the card's settings.
     */
    @Override
    public final void setWidgetInfo(AnimatedCardView view) {
        super.setWidgetInfo(view);
        // settings is a new instance built from the card's item, so edits reach the card only
        // through onChangeClicked.
        settings = new ChatTheme((ChatTheme) view.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color); // Show the background tab first
        loadAvatars();
    }

    /**
     * Edits the given settings directly.
     */
    @Override
    public final void setApps(WidgetItem item) {
        super.setApps(item);
        // Here settings is the item itself, so every edit changes it immediately.
        settings = (ChatTheme) item;
        // settings must be assigned before these calls, because each of them reads it.
        refreshPreview();
        onTabSelected(R.string.bg_color); // Show the background tab first
        loadAvatars();
    }

    /**
     * Loads both avatar placeholders using Glide.
     */
    public final void loadAvatars() {
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        // Load Avatar 1 (Left)
        if (settings.avatar1 != null && !settings.avatar1.isEmpty()) {
            Glide.with(getContext())
                 .load(settings.avatar1)
                 .apply(options)
                 .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_add_avatar);
        }

        // Load Avatar 2 (Right)
        if (settings.avatar2 != null && !settings.avatar2.isEmpty()) {
            Glide.with(getContext())
                 .load(settings.avatar2)
                 .apply(options)
                 .into(secondAvatarView);
        } else {
            secondAvatarView.setImageResource(R.drawable.ic_add_avatar);
        }
    }

    /**
     * Renders the live preview of the widget.
     * Also updates the visibility of avatar placeholders based on the style selected.
     */
    public final void refreshPreview() {
        previewImage.setImageBitmap(WidgetRenderer.renderWidgetFromConfig(getContext(), apps.area(), settings));
        
        // Logic to hide/show Left Avatar based on style
        if (settings.style == 1 || settings.style == 5 || settings.style == 6 || settings.style == 8) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        // Logic to hide/show Right Avatar based on style
        if (settings.style == 1 || settings.style == 5) {
            secondAvatarView.setVisibility(View.VISIBLE);
        } else {
            secondAvatarView.setVisibility(View.GONE);
        }
    }
}
