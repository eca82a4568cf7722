/*
 * Shows a fixed-length grid of rendered style previews for one widget, where the class of the
 * theme object decides both the item count and the renderer. The constructor fixes itemCount from
 * that class: 8 for ListTheme, 15 for ColorTheme, 12 for anything else. onBindViewHolder passes
 * each position to the matching renderer as a style index and sets the returned bitmap, and a tap
 * reports the same index to ClockStyleListener.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import analogclock.AnalogClockRenderer;
import app.data.WidgetItem;
import app.passcode.ViewUtils;
import app.theme3.ChatTheme;
import app.theme3.ColorTheme;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.widget3.WidgetRenderer;
import clockwidget.ClockThemeRenderer;
import countdown.widget.CountdownRenderer;

public final class ClockStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int clockType;
    public final ClockStyleAdapter.ClockStyleListener listener;
    public final int itemCount;
    public final WidgetItem style;

    public ClockStyleAdapter(WidgetItem style, int clockType, ClockStyleAdapter.ClockStyleListener listener) {
        this.style = style;
        this.clockType = clockType;
        this.listener = listener;
        if (style instanceof ListTheme) {
            this.itemCount = 8;
        } else {
            // style is expected to be one of ListTheme, NoteTheme, ChatTheme or ColorTheme,
            // because binding casts anything that is not one of the first three to ColorTheme.
            this.itemCount = style instanceof ColorTheme ? 15 : 12;
        }
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClockStyleAdapter.ClockStyleHolder clockHolder = (ClockStyleAdapter.ClockStyleHolder) holder;
        if (this.style instanceof ListTheme) {
            // Each bind renders a fresh bitmap synchronously, so scrolling a cell back into view
            // renders it again.
            clockHolder.clockImage.setImageBitmap(ClockThemeRenderer.renderClockStyle(clockHolder.clockImage.getContext(), this.clockType, position, (ListTheme) this.style));
        } else if (this.style instanceof NoteTheme) {
            clockHolder.clockImage.setImageBitmap(CountdownRenderer.renderWidget(clockHolder.clockImage.getContext(), this.clockType, position, (NoteTheme) this.style));
        } else if (this.style instanceof ChatTheme) {
            clockHolder.clockImage.setImageBitmap(WidgetRenderer.renderWidget(clockHolder.clockImage.getContext(), this.clockType, position, (ChatTheme) this.style));
        } else {
            // clockType is not passed on this branch; the analog preview depends only on the
            // position and the theme.
            clockHolder.clockImage.setImageBitmap(AnalogClockRenderer.renderStyle(clockHolder.clockImage.getContext(), position, (ColorTheme) this.style));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClockStyleAdapter.ClockStyleHolder(ViewUtils.inflate2(parent, R.layout.item_color_clock_style, parent, false));
    }

    public interface ClockStyleListener {
        void onStyleClick(int position);
    }

    public final class ClockStyleHolder extends RecyclerView.ViewHolder {
        public ImageView clockImage;

        public ClockStyleHolder(View itemView) {
            super(itemView);
            clockImage = itemView.findViewById(R.id.im_clock_style);
            // One pixel value serves as both the margin around each image and the gap the row
            // widths subtract.
            int px10 = (int) itemView.getResources().getDimension(R.dimen._5sdp);
            // Type 2 shows two wide previews per row (512:1107 aspect), the others three per row.
            int size = clockType == 2 ? (itemView.getResources().getDisplayMetrics().widthPixels - 4 * px10) / 2 * 512 / 1107 : (itemView.getResources().getDisplayMetrics().widthPixels - 6 * px10) / 3;
            // Worked example for a 1080-pixel-wide screen with px10 = 10: type 2 gives (1080 - 40)
            // / 2 = 520, then 520 * 512 / 1107 = 240 after integer division; other types give
            // (1080 - 60) / 3 = 340.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, size);
            // No bottom margin, so the space between rows comes from the top margin of the next
            // row.
            params.setMargins(px10, px10, px10, 0);
            clockImage.setLayoutParams(params);
            // The reported position is the same index the renderer used to draw this cell.
            clockImage.setOnClickListener(v -> listener.onStyleClick(getLayoutPosition()));
        }
    }
}
