package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.fav.ViewIds;
import app.settings.SettingsStore;
import app.util2.AppSettings;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.custom.ViewSwitch;

/**
 * Settings row: icon, label and, at the end, a switch or (used as a button) an arrow; a divider
 * runs below all but the last row of a section.
 */
public final class SwitchRow extends RelativeLayout {

    public interface ToggleListener {
        void onToggled(SwitchRow row, boolean checked);
    }

    public final ImageView icon;
    public final TextM label;
    public final ViewSwitch toggle;
    public final ImageView arrow;
    public final TextM value;
    public final View divider;

    public SwitchRow(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width * 4 / 100;
        int iconSize = width / 14;
        icon = new ImageView(context);
        icon.setId(124);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(CENTER_VERTICAL);
        iconParams.setMargins(margin, 0, margin, 0);
        addView(icon, iconParams);

        int s = (int) (6.3f * width / 100);
        toggle = new ViewSwitch(context);
        toggle.setId(123);
        LayoutParams toggleParams = new LayoutParams((int) (s * 13.6f / 8.3f), s);
        toggleParams.addRule(CENTER_VERTICAL);
        toggleParams.addRule(ALIGN_PARENT_END);
        toggleParams.setMargins(0, 0, margin, 0);
        addView(toggle, toggleParams);

        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ic_arrow_row);
        arrow.setVisibility(GONE);
        LayoutParams arrowParams = new LayoutParams(iconSize / 2, iconSize / 2);
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.addRule(ALIGN_PARENT_END);
        arrowParams.setMargins(0, 0, margin, 0);
        addView(arrow, arrowParams);

        arrow.setId(125);
        value = new TextM(context);
        value.setGravity(Gravity.CENTER_VERTICAL);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        value.setTextColor(Color.parseColor("#8e8e93"));
        value.setVisibility(GONE);
        LayoutParams valueParams = new LayoutParams(-2, -1);
        valueParams.addRule(START_OF, arrow.getId());
        valueParams.alignWithParent = true;
        valueParams.setMargins(0, 0, margin, 0);
        addView(value, valueParams);

        label = new TextM(context);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setSingleLine();
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        label.setTextColor(AppSettings.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        LayoutParams labelParams = new LayoutParams(-1, -1);
        labelParams.addRule(END_OF, icon.getId());
        labelParams.addRule(START_OF, toggle.getId());
        addView(label, labelParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        dividerParams.addRule(END_OF, icon.getId());
        addView(divider, dividerParams);
    }

    /**
     * The row's id becomes its title, which tells rows that share a listener apart.
     */
    public void setIconAndText(int iconRes, int textRes) {
        setId(textRes);
        icon.setImageResource(iconRes);
        label.setText(textRes);
    }

    /**
     * Shows the switch in the given state; a tap on it reports the new state to the listener.
     */
    public void setToggleListener(final ToggleListener listener, boolean checked) {
        toggle.setStatus(checked);
        toggle.setStatusResult(new ViewSwitch.StatusListener() {
            @Override
            public void onStatusChanged(boolean status) {
                listener.onToggled(SwitchRow.this, status);
            }
        });
    }

    public void setStatus(boolean checked) {
        toggle.setStatus(checked);
    }

    /**
     * The row is tapped as a whole: the switch gives way to an arrow.
     */
    public void useAsButton() {
        toggle.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
    }

    /**
     * Shows the value at the end instead of the switch; a non-null listener takes the row's taps.
     */
    public void setValue(String text, View.OnClickListener listener) {
        toggle.setVisibility(GONE);
        value.setVisibility(VISIBLE);
        value.setText(text);
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    /**
     * The value is followed by an arrow, for a value that opens a choice.
     */
    public void setValueMode() {
        toggle.setVisibility(GONE);
        arrow.setVisibility(VISIBLE);
    }

    /**
     * Shows the name of the action the row runs.
     */
    public void setAction(int action) {
        for (ViewIds item : SettingsStore.getActionList()) {
            if (item.id == action) {
                setValue(getContext().getString(item.textId), null);
            }
        }
    }

    public void markLast() {
        divider.setVisibility(GONE);
    }
}
