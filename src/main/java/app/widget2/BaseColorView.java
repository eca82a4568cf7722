/*
 * Fades a full-screen translucent layer into and out of a parent, with a white rounded container
 * pinned to its bottom. The layer removes itself from its parent when its fade-out finishes.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util2.AppUtils;

/**
 * Bottom panel over a dimmed backdrop. Subclasses fill {@link #container}; a tap on the backdrop
 * or {@link #onDone()} slides the panel away.
 */
public class BaseColorView extends RelativeLayout {
    public final RelativeLayout container;

    public BaseColorView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#40000000"));
        // Taps on the dimmed area outside the container reach this listener and close the panel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
        container = new RelativeLayout(context);
        // Corner radius and bottom padding follow the screen width: 1080 px gives 43.2 px corners
        // and 108 px of padding.
        container.setBackground(AppUtils.createScaledRoundedDrawable(Color.WHITE, width / 25f));
        // A clickable container takes the taps on the panel, so they do not fall through to the
        // backdrop and close it.
        container.setClickable(true);
        container.setPadding(0, 0, 0, width / 10);
        LayoutParams params = new LayoutParams(-1, -2);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(container, params);
    }

    /**
     * A view of the panel that handles its own taps.
     */
    public final void attach(View view) {
        view.setClickable(true);
    }

    public void show(ViewGroup parent) {
        // Adding is skipped when the layer is already a child, so show can be called again. Alpha
        // is reset to 0 each time, so the 300 ms fade always starts from invisible.
        if (parent.indexOfChild(this) == -1) {
            parent.addView(this, -1, -1);
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).withEndAction(null).start();
    }

    public void hide() {
        animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BaseColorView.this);
                }
            }
        }).start();
    }

    public void onDone() {
        hide();
    }
}
