/*
 * Builds one row of an icon-editing list: the app icon at the start, pick and reset buttons at the
 * end, the label filling the gap, and a thin divider underneath. setApp fills the icon and label.
 * setLayoutClick must supply a PageAdapter.HolderClickListener before any tap. Both button
 * handlers go from that listener to its adapter, take the AppItem at the holder's layout position,
 * and act on the adapter's listener as an IconChangePage. That page's refreshPending flag gates
 * both buttons: pick opens an IconSourcePicker, while reset sets the flag and runs
 * AppIconResetTask on a new thread.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.adapter.PageAdapter;
import app.icon.ClockBitmaps;
import app.data.AppItem;
import app.iconchange.AppIconResetTask;
import app.iconchange.IconChangePage;
import app.iconchange.IconSourcePicker;
import app.util2.AppSettings;
import app.util2.AppUtils;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class AppEditItemView extends RelativeLayout {

    public final ImageView icon;
    public final TextM label;

    /**
     * Kept only so the button handlers can cast it back to PageAdapter.HolderClickListener; while
     * it is null, a tap throws when the handler reads its holder.
     */
    public ItemClickListener listener;

    public AppEditItemView(Context context) {
        super(context);

        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width in pixels: at 1080 px the margin is 43, the icon box is
        // 162 square, and its inner padding is 21.
        int margin = width * 4 / 100;
        int iconSize = width * 15 / 100;

        int top = margin / 2;
        int left = margin / 2;
        int right = margin / 2;
        int bottom = margin / 2;

        icon = new ImageView(context);
        icon.setId(124);
        icon.setPadding(left, top, right, bottom);
        LayoutParams icParam = new LayoutParams(iconSize, iconSize);
        icParam.setMargins(left, 0, right, 0);
        addView(icon, icParam);

        ImageView pick = new ImageView(context);
        pick.setId(123);
        pick.setImageResource(R.drawable.ic_pick_photo);
        // Less padding on the start side than on the other three; at margin 43 that is 26 versus
        // 53, and the box width shrinks by the same 26 to 136.
        pick.setPadding(margin * 5 / 8, margin * 5 / 4, margin * 5 / 4, margin * 5 / 4);
        LayoutParams reParam = new LayoutParams(iconSize - margin * 5 / 8, iconSize);
        reParam.addRule(ALIGN_PARENT_END);
        addView(pick, reParam);
        pick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolve the adapter row this view belongs to and open the icon picker for its app.
                PageAdapter.PageViewHolder holder = ((PageAdapter.HolderClickListener) listener).holder;
                // The listener passed to setLayoutClick must be a HolderClickListener, or the cast
                // above throws. Its layout position indexes adapter.pages, so that list must match
                // the shown rows.
                PageAdapter adapter = ((PageAdapter.HolderClickListener) listener).adapter;
                PageAdapter.PageClickListener actionListener = adapter.listener;
                AppItem app = adapter.pages.get(holder.getLayoutPosition());
                IconChangePage page = (IconChangePage) actionListener;
                // While a reset is pending, taps on either button do nothing, so these handlers
                // leave selectedIcon as the reset set it.
                if (!page.refreshPending) {
                    page.selectedIcon = app;
                    // The picker is created once per page, wired to return its result to the page,
                    // and kept for reuse; it starts fully transparent so the fade-in below has
                    // something to animate.
                    if (page.pickerView == null) {
                        (page.pickerView = new IconSourcePicker(page.getContext())).setPickIconResult(page);
                        page.pickerView.setAlpha(0.0F);
                    }
                    // Adding only when it is not already a child avoids attaching the same view
                    // twice, which Android rejects with an exception; the 300 ms fade runs only on
                    // that add.
                    if (page.container.indexOfChild(page.pickerView) == -1) {
                        page.container.addView(page.pickerView, -1, -1);
                        page.pickerView.animate().alpha(1.0F).setDuration(300L).start();
                    }
                }
            }
        });

        ImageView reset = new ImageView(context);
        reset.setId(125);
        reset.setImageResource(R.drawable.ic_reset_icon);
        reset.setPadding(margin * 5 / 4, margin * 5 / 4, margin * 5 / 8, margin * 5 / 4);
        LayoutParams reParam2 = new LayoutParams(iconSize - margin * 5 / 8, iconSize);
        reParam2.addRule(START_OF, pick.getId());
        addView(reset, reParam2);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolve the adapter row this view belongs to and reset its app icon in the background.
                PageAdapter.PageViewHolder holder = ((PageAdapter.HolderClickListener) listener).holder;
                PageAdapter adapter = ((PageAdapter.HolderClickListener) listener).adapter;
                PageAdapter.PageClickListener actionListener = adapter.listener;
                AppItem app = adapter.pages.get(holder.getLayoutPosition());
                IconChangePage page = (IconChangePage) actionListener;
                if (!page.refreshPending) {
                    page.selectedIcon = app;
                    // The flag is set before the thread starts, so a second tap on either button
                    // is ignored; nothing in this view clears it.
                    page.refreshPending = true;
                    new Thread(new AppIconResetTask(page)).start();
                    // The toast shows at once, before the background task has finished.
                    Toast.makeText(page.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                }
            }
        });

        label = new TextM(context);
        label.setPadding(0, 0, margin, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5F / 100);
        if (AppSettings.isThemeLauncher(context))
            label.setTextColor(Color.parseColor("#17222a"));
        else {
            label.setTextColor(Color.parseColor("#fafafa"));

            pick.setColorFilter(Color.parseColor("#fafafa"));
            reset.setColorFilter(Color.parseColor("#fafafa"));
        }
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Spans from the icon's end to reset's start and takes reset's top and bottom, so the text
        // centers vertically against the buttons.
        LayoutParams labelParam = new LayoutParams(-1, -1);
        labelParam.addRule(ALIGN_TOP, reset.getId());
        labelParam.addRule(ALIGN_BOTTOM, reset.getId());
        labelParam.addRule(START_OF, reset.getId());
        labelParam.addRule(END_OF, icon.getId());
        addView(label, labelParam);

        View root = new View(context);
        root.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams rootParam = new LayoutParams(-1, 1);
        rootParam.addRule(BELOW, reset.getId());
        rootParam.setMargins(margin, 0, margin, 0);
        addView(root, rootParam);
    }

    public void setApp(AppItem app) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The image is drawn at 10% of width, inside the 15% box set in the constructor; at 1080
        // px that is 108, with a clock corner radius of 108 * 42 / 180 = 25.2. iconStyle 1 gives a
        // clock, 2 gives a day icon, and any other value loads the app's own icon.
        int iconSize = width * 10 / 100;

        if (app.iconStyle == 1) {
            icon.setImageBitmap(ClockBitmaps.createClockIcon(getContext(), iconSize, iconSize * 42F / 180));
        } else if (app.iconStyle == 2) {
            icon.setImageBitmap(AppUtils.createDayIcon(getContext(), iconSize));
        } else
            AppUtils.loadIconInto(icon, app, iconSize);
        if (app.customLabel != null && !app.customLabel.isEmpty())
            label.setText(app.customLabel);
        else
            label.setText(app.label);
    }

    public void setLayoutClick(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
    }
}
