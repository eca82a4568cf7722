/*
 * Provides a passcode entry pad with ten digit keys in a phone-style grid built around an
 * invisible anchor. A title and a dot indicator sit above the keys, and a cancel/clear label sits
 * at the bottom right. Each key press appends its digit to a shared buffer until the buffer
 * reaches passSize, updates the dots, and hands the finished code to the PasscodeCallback. The
 * callback must be set with setViewPassResult and the length with setPassSize before input is
 * accepted. reset empties the buffer and restores the cancel label.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.passcode.PasscodeCallback;
import app.passcode.PassDotsView;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class PasscodeKeypad extends RelativeLayout implements View.OnClickListener {
    /**
     * Holds the digits typed so far. Its length drives the dot count and the cancel/clear label,
     * and onClick never lets it grow past passSize.
     */
    public final StringBuilder input = new StringBuilder();

    public final PassDotsView dotsView;
    public final TextM titleText;
    public final TextM cancelText;

    /**
     * While this is 0, onClick rejects every key press, because the empty buffer already matches
     * it.
     */
    public int passSize;
    public PasscodeCallback listener;

    public PasscodeKeypad(Context context) {
        super(context);
        // Consumes taps on the pad background so they do not reach views beneath it.
        this.setOnClickListener(new EmptyClickListener());
        int ws = this.getResources().getDisplayMetrics().widthPixels;
        // With a width of 1080: kim is 205, kpadding is 45 and kmagin is 83.
        int kim = ws * 19 / 100;
        int kpadding = ws / 24;
        int kmagin = ws / 13;

        // This spacer is centered in the parent, and key 5 aligns its bottom to it. Every other
        // key is placed relative to key 5, so the spacer anchors the whole grid.
        View center = new View(context);
        center.setId(22);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(kmagin, ws * 25 / 100);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(center, p);

        ImageView k5 = this.createKey(105, R.drawable.num5);
        p = new RelativeLayout.LayoutParams(kim, kim);
        // Rule 14 is CENTER_HORIZONTAL. The horizontal kmagin margins on key 5 set the column
        // gaps, because keys 4 and 6 sit directly beside it. The vertical kpadding margins set the
        // row gaps.
        p.addRule(14);
        p.addRule(RelativeLayout.ALIGN_BOTTOM, center.getId());
        p.setMargins(kmagin, kpadding, kmagin, kpadding);
        this.addView(k5, p);
        ImageView k4 = this.createKey(104, R.drawable.num4);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(ALIGN_TOP, k5.getId());
        p.addRule(START_OF, k5.getId());
        this.addView(k4, p);
        ImageView k6 = this.createKey(106, R.drawable.num6);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(ALIGN_TOP, k5.getId());
        p.addRule(END_OF, k5.getId());
        this.addView(k6, p);

        // The top row sits above key 5, and keys 1 and 3 take the outer columns through START_OF
        // and END_OF.
        View k2 = this.createKey(102, R.drawable.num2);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(CENTER_HORIZONTAL);
        p.addRule(ABOVE, k5.getId());
        this.addView(k2, p);
        ImageView k1 = this.createKey(101, R.drawable.num1);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(START_OF, k5.getId());
        p.addRule(ABOVE, k5.getId());
        this.addView(k1, p);
        ImageView k3 = this.createKey(103, R.drawable.num3);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(END_OF, k5.getId());
        p.addRule(ABOVE, k5.getId());
        this.addView(k3, p);

        View k8 = this.createKey(108, R.drawable.num8);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(14);
        p.addRule(BELOW, k5.getId());
        this.addView(k8, p);
        ImageView k7 = this.createKey(107, R.drawable.num7);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(START_OF, k5.getId());
        p.addRule(BELOW, k5.getId());
        this.addView(k7, p);
        ImageView k9 = this.createKey(109, R.drawable.num9);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(END_OF, k5.getId());
        p.addRule(BELOW, k5.getId());
        this.addView(k9, p);
        // Key 0 sits under key 8 with an extra kpadding gap above it.
        ImageView k0 = this.createKey(100, R.drawable.num0);
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(14);
        p.addRule(BELOW, k8.getId());
        p.setMargins(0, kpadding, 0, 0);
        this.addView(k0, p);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Fills everything above the top row, so the title and dots center in the space over the
        // keys.
        p = new RelativeLayout.LayoutParams(-1, -1);
        p.addRule(ABOVE, k2.getId());
        p.setMargins(0, 0, 0, ws / 50);
        this.addView(linearLayout, p);

        this.titleText = new TextM(context);
        this.titleText.setTextColor(Color.BLACK);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.8F * ws / 100.0F);
        this.titleText.setText(R.string.enter_passcode);
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(-2, -2);
        p1.setMargins(0, 0, 0, ws / 36);
        linearLayout.addView(this.titleText, p1);
        this.dotsView = new PassDotsView(context);
        this.dotsView.setDark(true);
        linearLayout.addView(this.dotsView, -1, -2);

        this.cancelText = new TextM(context);
        this.cancelText.setText(R.string.cancel);
        this.cancelText.setTextColor(Color.BLACK);
        this.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ws * 3.4F / 100.0F);
        this.cancelText.setGravity(Gravity.CENTER);
        // The cancel label takes a key-sized cell in the right-hand column, anchored to the parent
        // bottom rather than to key 0.
        p = new RelativeLayout.LayoutParams(kim, kim);
        p.addRule(END_OF, k5.getId());
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.setMargins(0, 0, 0, ws * 6 / 100);
        this.addView(this.cancelText, p);

        this.cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When digits have been entered, the label reads clear and wipes them. When the
                // buffer is empty, the tap reports a cancel to the callback, if one is set.
                if (input.length() > 0) {
                    reset();
                } else {
                    if (listener != null)
                        listener.onCancel();
                }
            }
        });

    }

    /**
     * Builds one digit key. The tag doubles as the view id (100 plus the digit), which onClick
     * uses to recover the digit and the layout rules use to place neighbors. The background
     * switches to the pressed drawable and fades back over 400 ms.
     */
    public final ImageView createKey(int tag, int drawable) {
        ImageView imageButton = new ImageView(getContext());
        imageButton.setImageResource(drawable);
        imageButton.setId(tag);
        imageButton.setColorFilter(Color.BLACK);
        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.setExitFadeDuration(400);
        drawable1.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.bg_num_phone_drak_press));
        drawable1.addState(new int[0], getResources().getDrawable(R.drawable.bg_num_phone_drak_nomal));
        imageButton.setBackground(drawable1);
        imageButton.setOnClickListener(this);
        return imageButton;
    }

    /**
     * Clears the buffer, restores the cancel text and empties the dots; passSize and the title are
     * left unchanged.
     */
    public final void reset() {
        input.delete(0, input.length());
        cancelText.setText(R.string.cancel);
        dotsView.setNumber(0);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, key presses are ignored and no digit is recorded.
        if (listener == null)
            return;
        // Once the buffer is full, further presses do nothing until reset or setPassSize clears
        // it.
        if (input.length() != passSize) {
            // each key's id is 100 plus its digit
            input.append(v.getId() - 100);
            // The first digit switches the label to clear, matching the branch in the cancel
            // label's click handler.
            if (input.length() == 1) {
                cancelText.setText(R.string.clear);
            }
            dotsView.setNumber(input.length());
            // With passSize 4, the fourth press makes the length 4 and passes, for example, "1234"
            // to onComplete. The buffer stays full until reset is called.
            if (input.length() == passSize)
                listener.onComplete(input.toString());
        }
    }

    /**
     * Resizes the dot indicator, discards any partial input and restores the cancel label.
     */
    public void setPassSize(int size) {
        passSize = size;
        dotsView.setSize(passSize);
        input.delete(0, input.length());
        cancelText.setText(R.string.cancel);
    }

    public void setTextStatus(int resId) {
        titleText.setText(resId);
    }

    public void setViewPassResult(PasscodeCallback passResult) {
        listener = passResult;
    }

}
