/*
 * Lays out a scrolling-style list of widget previews in one RelativeLayout. Each preview is a card
 * with a label under it, and rules chain them vertically by view ids. A click on a card casts the
 * stored listener to PickerCallback and branches on the item's title resource. Some widgets open a
 * popup in the picker directly, while weather, colour clock, contacts and calendar first go
 * through runtime permission checks. setTheme recolours the titled labels, and setAdd shows or
 * hides the single "Ad" entry.
 */
package app.preview2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;

import app.dialog.OptionDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.widget.clock.AnalogClockWidget;
import app.widget4.BatteryWidget;
import app.widget7.ClockWidgetPanel;
import app.widget8.AppClickListener;
import app.countdown.CountdownWidgetPage;
import app.daycounter.DayCounterWidgetPage;
import photo.widget.PhotoWidget;
import widget.picker.CalendarPermissionListener;
import widget.picker.ContactsPermissionListener;
import widget.picker.LocationPermissionListener;
import widget.picker.MultiPermissionListener;
import widget.picker.WidgetPickerView;
import widget.picker.PickerCallback;

public final class WidgetPreviewList extends RelativeLayout {

    public final ArrayList<TextB> labels;
    public CardView addCard;
    public AppClickListener previewListener;
    public TextB addLabel;

    public WidgetPreviewList(Context context) {
        super(context);
        labels = new ArrayList<>();
        // Each label takes the given id and its card takes id + 100. belowId names the label to
        // sit under. Two square items with the same belowId form a row: analog clock (28) on the
        // left and day counter (29, right=true) on the end side, both under label 27.
        addPreviewItem(27, R.drawable.im_preview_countdown, R.string.countdown, 277, false, false);
        addPreviewItem(28, R.drawable.im_preview_analog_clock, R.string.analog_clock, 27, true, false);
        addPreviewItem(29, R.drawable.im_preview_daycounter, R.string.day_counter, 27, true, true);
        addPreviewItem(30, R.drawable.im_preview_calendar, R.string.calendar, 28, false, false);
        addPreviewItem(31, R.drawable.im_preview_photo, R.string.photo, 30, true, false);
        addPreviewItem(32, R.drawable.im_preview_pin, R.string.battery, 30, true, true);
        addPreviewItem(33, R.drawable.im_preview_weather, R.string.weather, 31, false, false);
        addPreviewItem(34, R.drawable.im_preview_clock, R.string.clock, 33, true, false);
        addPreviewItem(35, R.drawable.im_preview_color_clock, R.string.color_clock, 33, true, true);
        addPreviewItem(36, R.drawable.im_preview_contact, R.string.contacts, 35, false, false);

        View div_line2 = new View(context);
        div_line2.setBackgroundColor(Color.parseColor("#40333333"));
        LayoutParams lineParamsTikTok = new LayoutParams(-1, 1);
        DisplayMetrics dmTikTok = getResources().getDisplayMetrics();
        int marginRightTikTok = (dmTikTok.widthPixels * 3) / 50;
        int marginLeftTikTok = (int) (24.5f * dmTikTok.widthPixels / 100);

        // A divider below the last label (36), inset 264 px from the left and 64 px from the right
        // and top on a 1080 px screen.
        lineParamsTikTok.setMargins(marginLeftTikTok, (dmTikTok.widthPixels * 6) / 100, marginRightTikTok, 0);
        lineParamsTikTok.addRule(RelativeLayout.BELOW, 36);
        addView(div_line2, lineParamsTikTok);
    }

    /**
     * Adds one card and its label. titleRes 0 marks the "Ad" entry, which is kept in addCard and
     * addLabel instead of the labels list.
     */
    public final void addPreviewItem(int id, int resourceImage, final int titleRes, int belowId, boolean bottom, boolean right) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        CardView card = new CardView(getContext(), null);
        card.setId(id + 100);
        card.setCardElevation((3.5f * dm.widthPixels) / 100);
        card.setRadius((dm.widthPixels * 5) / 90);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(resourceImage);
        card.addView(image, -1, -1);
        // Height is 41.3% of width (446 px at 1080). When bottom is true the card is a square of
        // that size; otherwise it is 87.7% wide (947 px).
        int itemHeight = (int) ((dm.widthPixels * 41.3f) / 100);
        int itemWidth;
        if (bottom) {
            itemWidth = itemHeight;
        } else {
            itemWidth = (int) ((dm.widthPixels * 87.7f) / 100);
        }
        LayoutParams cardParams = new LayoutParams(itemWidth, itemHeight);
        // The 6.1% margin (65 px at 1080) goes on the left, or on the end side when right is true,
        // and always on top.
        int margin = (int) ((dm.widthPixels * 6.1f) / 100);
        if (right) {
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            cardParams.setMargins(0, margin, margin, 0);
        } else {
            cardParams.setMargins(margin, margin, 0, 0);
        }
        if (belowId != -1) {
            cardParams.addRule(RelativeLayout.BELOW, belowId);
        }
        addView(card, cardParams);
        TextB label = new TextB(getContext());
        label.setId(id);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dm.widthPixels * 3.4f) / 100);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        if (titleRes != 0) {
            label.setText(titleRes);
            label.setTextColor(Color.BLACK);
        } else {
            label.setText("Ad");
            label.setTextColor(Color.parseColor("#EC8C25"));
        }
        // The label spans the card's width through the start and end rules, so its centred text
        // lines up under the card; it is 7% of width high.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (dm.widthPixels * 7) / 100);
        textParams.addRule(BELOW, card.getId());
        textParams.addRule(ALIGN_START, card.getId());
        textParams.addRule(ALIGN_END, card.getId());
        textParams.setMargins(0, margin / 4, 0, 0);
        addView(label, textParams);
        // Only titled labels join the list, so setTheme never changes the orange "Ad" label.
        if (titleRes != 0) {
            labels.add(label);
        } else {
            addCard = card;
            addLabel = label;
        }
        // Clicks do nothing until a listener is set. The listener must be a
        // PickerCallback, and the action is chosen by titleRes.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    PickerCallback cb = (PickerCallback) previewListener;
                    // A titleRes not listed below, such as 0 for the "Ad" entry, does nothing.
                    switch (titleRes) {
                        case R.string.analog_clock:
                            cb.picker.host.showPopup(new AnalogClockWidget(cb.picker.getContext()), cb.picker.contentLayout, false);
                            return;
                        case R.string.countdown:
                            cb.picker.host.showPopup(new CountdownWidgetPage(cb.picker.getContext()), cb.picker.contentLayout, true);
                            return;
                        case R.string.day_counter:
                            cb.picker.host.showPopup(new DayCounterWidgetPage(cb.picker.getContext()), cb.picker.contentLayout, false);
                            return;
                        case R.string.weather:
                        case R.string.color_clock:
                            WidgetPickerView widgetPickerView = cb.picker;
                            Activity activity = cb.activity;
                            // Both fine and coarse location must already be granted; then the
                            // picker fetches location for this widget right away.
                            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0
                                    && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                                widgetPickerView.fetchLocation(titleRes);
                                return;
                            }
                            // When they were already requested once and neither permission calls
                            // for a rationale, a non-cancelable dialog handles it instead of a
                            // runtime request.
                            if (widgetPickerView.locationRequested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                                OptionDialog dialog = new OptionDialog(activity, activity.getString(R.string.permission), activity.getString(R.string.permission_all), activity.getString(R.string.ok_pre), new LocationPermissionListener(activity));
                                dialog.setCancelable(false);
                                dialog.show();
                                return;
                            } else {
                                // The flag is set before requesting, so a later tap after a denial
                                // with no rationale takes the dialog path above.
                                widgetPickerView.locationRequested = true;
                                Dexter.withContext(widgetPickerView.getContext())
                                        .withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                                        .withListener(new MultiPermissionListener(widgetPickerView, titleRes)).check();
                                return;
                            }
                        case R.string.clock:
                            cb.picker.host.showPopup(new ClockWidgetPanel(cb.picker.getContext()), cb.picker.contentLayout, false);
                            return;
                        case R.string.battery:
                            cb.picker.host.showPopup(new BatteryWidget(cb.picker.getContext()), cb.picker.contentLayout, false);
                            return;
                        case R.string.contacts:
                            WidgetPickerView widgetPickerView3 = cb.picker;
                            Activity o2 = cb.activity;
                            Context ctx = widgetPickerView3.getContext();
                            // Contacts and calendar always go through Dexter, which reports the
                            // result to a listener holding the picker and the activity.
                            Dexter.withContext(ctx)
                                    .withPermission("android.permission.READ_CONTACTS")
                                    .withListener(new ContactsPermissionListener(widgetPickerView3, o2))
                                    .check();
                            return;
                        case R.string.calendar:
                            WidgetPickerView widgetPickerView2 = cb.picker;
                            Activity o = cb.activity;
                            Context ctx2 = widgetPickerView2.getContext();
                            Dexter.withContext(ctx2)
                                    .withPermission("android.permission.READ_CALENDAR")
                                    .withListener(new CalendarPermissionListener(widgetPickerView2, o))
                                    .check();
                            return;
                        case R.string.photo:
                            cb.picker.host.showPopup(new PhotoWidget(cb.picker.getContext()), cb.picker.contentLayout, false);
                            // break here has the same effect as the returns in the other cases.
                            break;
                    }
                }
            }
        });
    }

    /**
     * Needs addCard and addLabel, which are set only by an addPreviewItem call with titleRes 0.
     * true hides both and false shows both.
     */
    public void setAdd(boolean hidden) {
        if (hidden) {
            addCard.setVisibility(GONE);
            addLabel.setVisibility(GONE);
        } else {
            addCard.setVisibility(VISIBLE);
            addLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * Labels turn black for a light theme and white otherwise.
     */
    public void setTheme(boolean light) {
        for (TextB label : labels) {
            if (light) {
                label.setTextColor(Color.BLACK);
            } else {
                label.setTextColor(Color.WHITE);
            }
        }
    }

    public void setPreviewClickResult(AppClickListener listener) {
        this.previewListener = listener;
    }
}
