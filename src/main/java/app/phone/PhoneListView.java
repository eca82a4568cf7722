/*
 * A full-size dimmed layer holds a vertical, rounded list container. The container starts at scale
 * 0 and alpha 0, so it stays invisible until those values are raised. A click on this layer that
 * no child consumes calls showPhoneResult.onClosed, and that callback is how the picker gets
 * closed.
 */
package app.phone;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util2.AppUtils;

/**
 * Picker of a contact's phone numbers, shown over the search overlay; a tap outside the list closes it.
 */
public final class PhoneListView extends FrameLayout {

    public interface ShowPhoneResult {
        void onClosed();
    }

    public final LinearLayout container;
    public ShowPhoneResult showPhoneResult;

    public PhoneListView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The corner radius is 12% of the screen width, e.g. 1080 px gives 129 px.
        container.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#f2f2f7"), width * 3 / 25));
        container.setScaleX(0f);
        container.setScaleY(0f);
        container.setAlpha(0f);
        // The container is 53% of the screen width, e.g. 1080 px gives 572 px, and its height
        // follows its rows.
        LayoutParams params = new LayoutParams(width * 53 / 100, LayoutParams.WRAP_CONTENT);
        addView(container, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (showPhoneResult != null) {
                    showPhoneResult.onClosed();
                }
            }
        });
    }

    public void setShowPhoneResult(ShowPhoneResult showPhoneResult) {
        this.showPhoneResult = showPhoneResult;
    }
}
