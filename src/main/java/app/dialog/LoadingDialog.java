/*
 * Shows a spinning image with a message, using the dialog_load layout. setMessage works before or
 * after the views exist. Before onCreate it stores the resolved string in message, which onCreate
 * writes into messageView. After onCreate it updates the view directly and restarts the spin, and
 * in both cases it shows the dialog if it is hidden.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppUtils;

import com.zaltadex.iscreen.R;

public final class LoadingDialog extends BaseDialog {

    /**
     * Text waiting to be applied in onCreate; when it is null the layout's own text stays.
     */
    public String message;
    public ImageView spinner;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }


    public final void startSpin(ImageView imageView) {
        RotateAnimation startRotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startRotate.setInterpolator(new LinearInterpolator());
        // One full turn every 2000 ms at constant speed around the view's center, repeated
        // indefinitely.
        startRotate.setDuration(2000);
        startRotate.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(startRotate);
    }

    /**
     * message is a string resource id; spinner and messageView stay null until onCreate has run.
     */
    public final void setMessage(int message) {
        if (spinner != null) {
            startSpin(spinner);
        }
        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.message = getContext().getString(message);
        }
        // The first show() is what triggers onCreate, so the message has to be stored before this
        // call.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        LinearLayout linearLayout = findViewById(R.id.ll);
        linearLayout.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));
        messageView = findViewById(R.id.tv_loading);
        spinner = findViewById(R.id.im_load);
        // The spin starts at creation, so it runs even when no message was set.
        startSpin(spinner);
        if (message != null) {
            messageView.setText(message);
        }
    }
}
