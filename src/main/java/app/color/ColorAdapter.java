/*
 * Shows a list of hex color strings as circular swatches and reports the tapped color to a
 * listener as a parsed int. The constructor starts a ColorLoader thread that later fills colors on
 * the main thread and triggers a full refresh, so the adapter starts empty. All holders share the
 * selected field: a tap moves it and rebinds both the old and the new cell, and binding draws a
 * ring around the cell at selected. The first and last cells get a doubled outer margin through
 * their holder subclasses.
 */
package app.color;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is appended to by ColorLoader on the main thread; each entry goes through
     * Color.parseColor both when bound and when tapped, which throws IllegalArgumentException on a
     * malformed string.
     */
    public final ArrayList<String> colors = new ArrayList<>();
    public final OnPositionSelectListener listener;
    /**
     * Defaults to 0, so the first color is ringed before any tap even though the listener has not
     * been told about it.
     */
    public int selected = 0;

    public ColorAdapter(Activity activity, OnPositionSelectListener listener) {
        this.listener = listener;
        // Loading runs off the main thread; the results and the refresh come back through the main
        // looper, see ColorLoader.
        new Thread(new ColorLoader(this, activity)).start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new LeftMarginColorHolder(new LinearLayout(parent.getContext()));
        } else {
            return type == 2 ? new RightMarginColorHolder(new LinearLayout(parent.getContext())) : new ColorItemHolder(new LinearLayout(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorItemHolder holder = (ColorItemHolder) viewHolder;
        holder.colorView.setColorView(colors.get(position));
        holder.colorView.setChoose(position == selected);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return position == colors.size() - 1 ? 2 : 1;
        }
    }

    public final class LeftMarginColorHolder extends ColorItemHolder {
        public LeftMarginColorHolder(LinearLayout layout) {
            super(layout);
            // The cast holds because ColorItemHolder added colorView with
            // LinearLayout.LayoutParams; the left margin is doubled, so with padding 15 the
            // margins become 30, 15, 15, 15.
            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) colorView.getLayoutParams();
            int i = padding;
            params.setMargins(i * 2, i, i, i);
            colorView.setLayoutParams(params);
        }
    }

    public final class RightMarginColorHolder extends ColorItemHolder {
        public RightMarginColorHolder(LinearLayout layout) {
            super(layout);
            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) colorView.getLayoutParams();
            int i = padding;
            params.setMargins(i, i, i * 2, i);
            colorView.setLayoutParams(params);
        }
    }

    public class ColorItemHolder extends RecyclerView.ViewHolder {
        public ColorCircleView colorView;
        public int padding;

        public ColorItemHolder(LinearLayout layout) {
            super(layout);
            colorView = new ColorCircleView(layout.getContext());
            // Padding is 1/70 and the square circle box 12/100 of the screen min size; e.g. 1080
            // gives padding 15 and a 129 px box.
            int minSize = AppUtils.getScreenMinSize(layout.getContext());
            padding = minSize / 70;
            int size = (minSize * 12) / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            int i = padding;
            params.setMargins(i, i, i, i);
            layout.addView(colorView, params);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the already selected cell do nothing; otherwise the old position is
                    // saved before selected is overwritten so both cells can be rebound, one
                    // losing its ring and the other gaining it.
                    if (selected != getLayoutPosition()) {
                        int temp = selected;
                        selected = getLayoutPosition();
                        listener.onPositionSelected(Color.parseColor(colors.get(selected)));
                        notifyItemChanged(temp);
                        notifyItemChanged(selected);
                    }
                }
            });
        }
    }

    public final class ColorCircleView extends View {
        public boolean chosen;
        public int color;
        public final Paint paint;

        public ColorCircleView(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // The fill radius is 7.5/20 of the width, e.g. 48.4 px for a 129 px view; the ring
            // below uses 9.3/20 (about 60 px) with a stroke of 4% of the width (about 5.2 px), so
            // it sits outside the fill and inside the view.
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 7.5f) / 20.0f, paint);
            if (chosen) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth((((float) getWidth()) * 0.4f) / 10.0f);
                paint.setColor(Color.parseColor("#5B9EC5"));
                canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 9.3f) / 20.0f, paint);
            }
        }

        /**
         * Both setters call invalidate so onDraw runs again with the new state.
         */
        public void setChoose(boolean chose) {
            chosen = chose;
            invalidate();
        }

        public void setColorView(String hex) {
            color = Color.parseColor(hex);
            invalidate();
        }
    }
}
