/*
 * Configuration panel for the countdown widget. It adds avatar, title-edit and date buttons to the
 * shared panel, keeps an editable NoteTheme in settings, and redraws the preview after each edit.
 * settings comes from setApps, which uses the item itself, or from setWidgetInfo, which makes a
 * copy of the card's theme. One of these must run before any click or tab handler, because they
 * all dereference settings. A date pick goes through CountdownDateListener and then
 * CountdownTimeOpener; titles go through CountdownTitleListener. When an existing card is being
 * edited, onChangeClicked copies the fields back into apps.
 */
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
import app.theme3.NoteTheme;
import countdown.widget.CountdownRenderer;

/**
 * Configuration view for the "Countdown" widget style.
 * <p>
 * Allows users to set a target date/time, a title, an avatar and visual styles.
 * Features a live preview area.
 * </p>
 */
public final class CountdownWidgetConfig extends WidgetSettingsView {

    public final ImageView avatarView;
    /**
     * Both adapters are built the first time their tab is selected and are reused on later visits.
     */
    public PlaceholderAdapter iconAdapter;
    public ClockStyleAdapter styleAdapter;

    /**
     * After setApps this is the same object as apps, so edits change it directly. After
     * setWidgetInfo it is a copy, and the card only changes in onChangeClicked.
     */
    public NoteTheme settings;

    public CountdownWidgetConfig(Context context) {
        super(context);

        logoView.setImageResource(R.drawable.ic_logo);
        titleView.setText(R.string.countdown);
        changeButton.setBackgroundResource(R.drawable.sel_add_widget_org_red);

        setTextToTab(new int[]{
                R.string.bg_color,
                R.string.setting_style_option,
                R.string.icon,
                R.string.font,
                R.string.font_2,
                R.string.tv_color
        });

        // Avatar Layout Logic
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Sizes scale with screen width using integer division. For example, 1080 px gives an
        // avatar size of 9720 / 100 = 97 px and a margin of 21 px.
        int avatarSize = metrics.widthPixels * 9 / 100;
        int margin = metrics.widthPixels / 50;

        avatarView = new ImageView(context);
        avatarView.setBackgroundResource(R.drawable.bg_avatar);
        // All three buttons share handleClick. It matches the avatar by identity and the edit
        // button by id, and every other view falls through to the date picker.
        avatarView.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.setMargins(margin, 0, 0, margin);
        avatarParams.addRule(RelativeLayout.ABOVE, tabBar.getId());
        panel.addView(avatarView, avatarParams);

        // Edit Title Button
        ImageView editButton = new ImageView(context);
        // handleClick compares against this id, so change both places together.
        editButton.setId(5444);
        // For example, 1080 / 90 gives 12 px of padding.
        int padding = metrics.widthPixels / 90;
        editButton.setPadding(padding, padding, padding, padding);
        editButton.setImageResource(R.drawable.ic_edit_content);
        editButton.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        editParams.setMargins(margin, margin, 0, 0);
        editParams.addRule(RelativeLayout.BELOW, 600);
        panel.addView(editButton, editParams);

        // Pick Time Button
        ImageView timeButton = new ImageView(context);
        // handleClick never checks this id; the button reaches the date picker only through the
        // final else branch.
        timeButton.setId(5445);
        timeButton.setPadding(padding, padding, padding, padding);
        timeButton.setImageResource(R.drawable.ic_timer_pick);
        timeButton.setOnClickListener(clicked -> handleClick(this, clicked));
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        timeParams.setMargins(0, margin, margin, 0);
        timeParams.addRule(RelativeLayout.BELOW, 600);
        // This mirrors the edit button's margins on the opposite side of the panel.
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        panel.addView(timeButton, timeParams);
    }

    public static void handleClick(CountdownWidgetConfig config, View view) {
        if (view == config.avatarView) {
            // Only this branch runs for the avatar view, because the identity check comes before
            // the id checks.
            config.saveWidgetWithPermission(300, config.apps.area());
        } else if (view.getId() == 5444) {
            // Edit Title
            RenameDialog dialog = new RenameDialog(config.getContext(), config.settings.content, 
                R.string.countdown, 
                R.string.content_edit, 
                new CountdownTitleListener(config));
            dialog.show();
        } else {
            // Pick Date
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new CountdownDateListener(config), Calendar.getInstance());
            // Adding one day to the current moment sets the minimum date, so today and earlier
            // days cannot be chosen.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            // Apply tomorrow as a bound of the picker's date range
            datePickerDialog.setMinDate(calendar);
            
            // This is the same accent color as in CountdownTimeOpener; keep the two in step so
            // both dialogs look alike.
            int color = Color.parseColor("#FF5722");
            datePickerDialog.setAccentColor(color);
            datePickerDialog.setOkColor(color);
            datePickerDialog.setCancelColor(color);
            // The context must be a HomeActivity, otherwise the cast throws.
            datePickerDialog.show(((HomeActivity) config.getContext()).getSupportFragmentManager(), "Datepickerdialog");
        }
    }

    @Override
    public final void onTabSelected(int itemId) {
        // Only the style and icon tabs are handled here; super handles all other tabs.
        super.onTabSelected(itemId);
        if (itemId == R.string.setting_style_option) {
            if (styleAdapter == null) {
                styleAdapter = new ClockStyleAdapter(settings, apps.area(), style -> {
                    settings.style = style;
                    refreshPreview();
                });
            }
            recyclerView.setAdapter(styleAdapter);
            // Area 8 gets a two-column grid, and every other area gets three columns.
            if (apps.area() == 8) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
            }
        } else if (itemId == R.string.icon) {
            if (iconAdapter == null) {
                // This callback clears settings.icons to null and then redraws.
                iconAdapter = new PlaceholderAdapter(getContext(), () -> {
                    settings.icons = null;
                    refreshPreview();
                });
            }
            recyclerView.setAdapter(iconAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public final void onChangeClicked() {
        super.onChangeClicked();
        // This runs only when an existing card is being edited. Then apps holds the card's theme
        // and settings holds the edited copy.
        if (widgetInfo != null) {
            NoteTheme target = (NoteTheme) apps;
            target.style = settings.style;
            String oldBg = target.backgroundImage;
            // The old file is kept when the new path is the same, because both still point at it.
            // Deletion runs on its own thread to keep file I/O off the caller's thread.
            if (oldBg != null && !oldBg.isEmpty() && !oldBg.equals(settings.backgroundImage)) {
                new Thread(new CountdownFileDeleter(oldBg)).start();
            }
            target.backgroundImage = settings.backgroundImage;
            target.color1 = settings.color1;
            target.color2 = settings.color2;
            target.color3 = settings.color3;
            target.colorText = settings.colorText;
            target.font = settings.font;
            target.secondaryFont = settings.secondaryFont;
            target.time = settings.time;
            target.icons = settings.icons;
            target.content = settings.content;
            target.avatar1 = settings.avatar1;
            ((PreviewImageView) widgetInfo).updatePreview();
        }
    }

    @Override
    public final void onTitleResult(@Nullable String newTitle) {
        // A null result leaves the avatar unchanged.
        super.onTitleResult(newTitle);
        if (newTitle != null) {
            settings.avatar1 = newTitle;
            loadAvatar();
            refreshPreview();
        }
    }

    @Override
    public final void onItemResult(int itemId, @Nullable LabeledStyle object) {
        super.onItemResult(itemId, object);
        if (object != null) {
            if (currentTab == R.string.bg_color) {
                // An old background file that neither the card nor the new choice uses is deleted
                // on another thread. The field is emptied first so that a color-only choice leaves
                // no stale path behind.
                String oldBg = settings.backgroundImage;
                if (oldBg != null && !oldBg.isEmpty()) {
                    settings.backgroundImage = "";
                    // For example, settings holds b.png, the card holds a.png and the user picks
                    // c.png. Then b.png is deleted and the field becomes c.png. Picking b.png
                    // again would keep the file.
                    if (!oldBg.equals(object.label)
                            && (widgetInfo == null || !oldBg.equals(((NoteTheme) apps).backgroundImage))) {
                        new Thread(new CountdownFileDeleter(oldBg)).start();
                    }
                }
                if (object.label != null && !object.label.isEmpty()) {
                    settings.backgroundImage = object.label;
                } else {
                    // When there is no label, the gradient comes from the style's start, center
                    // and end values. backgroundImage then stays empty or null.
                    settings.color1 = object.style.startValue;
                    settings.color2 = object.style.centerValue;
                    settings.color3 = object.style.endValue;
                }
            } else if (currentTab == R.string.tv_color) {
                // The text color uses only the style's start value.
                settings.colorText = object.style.startValue;
            }
            refreshPreview();
        }
    }

    @Override
    public final void onMessage(String str) {
        // The font tab sets the main font, and any other tab, including font_2, sets the secondary
        // font.
        if (currentTab == R.string.font) {
            settings.font = str;
        } else {
            settings.secondaryFont = str;
        }
        refreshPreview();
    }

    @Override
    public final void setWidgetInfo(AnimatedCardView view) {
        super.setWidgetInfo(view);
        // The copy keeps edits off the card until onChangeClicked. settings must be assigned
        // before refreshPreview, onTabSelected and loadAvatar, since each one reads it.
        settings = new NoteTheme((NoteTheme) view.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
        loadAvatar();
    }

    @Override
    public final void setApps(WidgetItem item) {
        super.setApps(item);
        // No copy is made here, so every later edit writes into the item directly.
        settings = (NoteTheme) item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
        loadAvatar();
    }

    public final void loadAvatar() {
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        // A null or empty avatar path shows the add-avatar placeholder; otherwise Glide loads the
        // path with a circle crop.
        if (settings.avatar1 != null && !settings.avatar1.isEmpty()) {
            Glide.with(getContext())
                 .load(settings.avatar1)
                 .apply(options)
                 .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_add_avatar);
        }
    }

    /**
     * Renders the countdown preview and shows the avatar only for styles 2 and 5.
     */
    public final void refreshPreview() {
        // The renderer draws from the current area and settings on every call, so each edit
        // produces a full new bitmap.
        previewImage.setImageBitmap(CountdownRenderer.renderDefaultWidget(getContext(), apps.area(), settings));
        if (settings.style == 2 || settings.style == 5) {
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }
    }
}
