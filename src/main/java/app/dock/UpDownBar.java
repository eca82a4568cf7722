/*
 * Shows a two-button stepper, with remove on the left, add on the right and a divider between,
 * that resizes the AppSlotLayout of the ShortcutPanelView set through setUpDownResult. Removing
 * decrements the count, marks the layout busy and fades the last slot out before
 * RemoveLastRunnable detaches it. Adding creates a blank slot and fades it in after the relayout.
 * Both clicks end by asking the panel to refresh its count label.
 */
package app.dock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

import app.launcher.AppItemView;
import app.screen.ShortcutPanelView;

public final class UpDownBar extends LinearLayout {
    public interface UpDownCallback {}

    public UpDownCallback target;

    public UpDownBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int allwidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen the arrow padding is 24 px and each button is 127 px wide after
        // integer division.
        int arsize = (allwidth / 45);
        int buttonWidth = allwidth * 13 / 110;

        ImageView up = new ImageView (context);
        up.setPadding (arsize, arsize, arsize, arsize);
        up.setImageResource(R.drawable.ic_sub_assis);
        up.setBackgroundResource(R.drawable.sel_down_assis);
        up.setOnClickListener(v -> {
            // The callback is cast to ShortcutPanelView, so any other UpDownCallback throws
            // ClassCastException on click.
            var panel  = (ShortcutPanelView) target;
            var appslot = panel.iconGrid;

            // Removal is refused while a removal is still animating or when the slot count already
            // equals minItem. The toast appears only in the second case.
            if (appslot.items.size() != appslot.minItem && !appslot.busy) {
                appslot.count--;

                appslot.busy = true;
                appslot.items.get(appslot.items.size() - 1).animate().alpha(0).setDuration(300).setStartDelay(0).withEndAction(new RemoveLastRunnable(appslot)).start();
            } else {
                if (!appslot.busy) {
                    Toast.makeText(appslot.getContext(), appslot.getContext().getString(R.string.min_item) + " " + appslot.minItem, Toast.LENGTH_SHORT).show();
                }
            }

            panel.updateCountLabel();
        });
        addView (up, buttonWidth, LayoutParams.MATCH_PARENT);

        View divideView = new View(context);
        divideView.setBackgroundColor(Color.parseColor("#777777"));
        LayoutParams lpDivide = new LayoutParams(4, LayoutParams.MATCH_PARENT);
        lpDivide.setMargins(0, arsize, 0, arsize);
        addView(divideView, lpDivide);

        ImageView down = new ImageView(context);
        down.setPadding(arsize, arsize, arsize, arsize);
        down.setImageResource(R.drawable.ic_add_assis);
        down.setBackgroundResource(R.drawable.sel_up_assis);
        down.setOnClickListener(view -> {
            var panel  = (ShortcutPanelView) target;
            var appslot = panel.iconGrid;

            // Growth stops at eight slots, the largest count that layoutItems arranges.
            if (appslot.items.size() != 8 && !appslot.busy) {
                appslot.count++;

                AppItemView item = appslot.createItem(0);
                item.setAlpha(0);
                appslot.items.add(item);
                // The new slot is laid out at alpha 0. Its fade-in is delayed 300 ms, so the
                // animated relayout of the other slots starts first.
                appslot.layoutItems(true);

                item.animate().alpha(1).setDuration(300).setStartDelay(300).start();
            }

            panel.updateCountLabel();
        });
        addView(down, buttonWidth, LayoutParams.MATCH_PARENT);
    }

    public void setUpDownResult(UpDownCallback cb) {
        target = cb;
    }
}
