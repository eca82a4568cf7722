/*
 * Builds a numeric passcode screen with ten digit keys, a lock icon, a title, a dot indicator and
 * one button that either clears or cancels. The constructor creates every child once, and
 * layoutKeys then arranges them in one of two placements; it can be called again to switch,
 * because it detaches everything first. Each key tap appends its digit to inputBuffer and advances
 * the dots. When the buffer reaches passSize, the whole string goes to callback.onComplete and
 * later taps are ignored until clearInput or setPassSize empties it. Input needs both a positive
 * setPassSize and a callback from setViewPassResult, or every tap returns early.
 */
package app.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppSettings;
import app.util2.AppUtils;

public final class PasscodeView extends RelativeLayout implements View.OnClickListener {

    /**
     * Digits entered so far. onClick stops appending once the length equals passSize, and
     * setPassSize clears the buffer, so it never grows past the current length.
     */
    public final StringBuilder inputBuffer;
    /**
     * Required passcode length. It starts at 0, and with 0 the guard in onClick matches the empty
     * buffer, so no key is accepted until setPassSize sets a positive value.
     */
    public int passSize;
    public final PassDotsView dotIndicator;
    public final TextM titleText;
    public final TextM cancelButton;
    /**
     * Receiver of the finished code and of cancel. While it is null, key taps are ignored and the
     * button can only clear.
     */
    public PasscodeCallback callback;
    public final ImageView key5;
    public final ImageView key4;
    public final ImageView key6;
    public final ImageView key2;
    public final ImageView key1;
    public final ImageView key3;
    public final ImageView key8;
    public final ImageView key7;
    public final ImageView key9;
    public final ImageView key0;
    /**
     * Invisible view that fixes where the key grid sits; RelativeLayout rules place the keys
     * relative to it.
     */
    public final View anchorView;
    public final LinearLayout contentLayout;
    /**
     * Used only by the second arrangement, to stack the lock icon above contentLayout in a column
     * beside the keypad.
     */
    public final LinearLayout wrapperLayout;
    public final ImageView lockIcon;

    public PasscodeView(Context context) {
        super(context);
        inputBuffer = new StringBuilder();

        // Having a listener makes this view clickable, so taps that miss every key are consumed
        // here.
        setOnClickListener(new NoOpClickListener());

        // Sizes below are fractions of the shorter screen side, so they do not change with
        // orientation; with 1080 the title text is 4.8% of that, 51.84 px.
        int minw = AppUtils.getScreenMinSize(context);


        wrapperLayout = new LinearLayout(context);
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        wrapperLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        lockIcon = new ImageView(context);
        // Ids must be distinct because RelativeLayout rules refer to views by id; 23 and 22 stay
        // clear of the key ids 100 to 109.
        lockIcon.setId(23);
        lockIcon.setImageResource(R.drawable.ic_lock);


        anchorView = new View(getContext());
        anchorView.setId(22);

        // 初始化按键
        key5 = createKey(105, R.drawable.num5);
        key4 = createKey(104, R.drawable.num4);
        key6 = createKey(106, R.drawable.num6);
        key2 = createKey(102, R.drawable.num2);
        key1 = createKey(101, R.drawable.num1);
        key3 = createKey(103, R.drawable.num3);
        key8 = createKey(108, R.drawable.num8);
        key7 = createKey(107, R.drawable.num7);
        key9 = createKey(109, R.drawable.num9);
        key0 = createKey(100, R.drawable.num0);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);

        titleText = new TextM(context);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.8f * minw / 100);
        titleText.setText(R.string.enter_passcode);
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gap of minw/36 under the title, which is 30 px when minw is 1080.
        params.setMargins(0, 0, 0, minw / 36);

        contentLayout.addView(titleText, params);
        dotIndicator = new PassDotsView(context);

        contentLayout.addView(dotIndicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        cancelButton = new TextM(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(0xFFFFFFFF);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.4f * minw / 100);
        cancelButton.setGravity(Gravity.CENTER);
        // One button clears or cancels: onClick sets its label to clear on the first digit, and
        // clearInput or setPassSize set it back to cancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With digits entered, a press only clears them; onCancel fires only from an empty
                // buffer, so leaving mid-entry takes two presses.
                if (inputBuffer.length() > 0) {
                    clearInput();
                    return;
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });


        // Starts with the centred arrangement; calling layoutKeys(false) later switches to the
        // side one.
        layoutKeys(true);

    }

    /**
     * Makes one digit key. Its id is 100 plus the digit, which onClick turns back into the digit,
     * so the id given here must match the icon. The pressed background fades back to normal over
     * 400 ms.
     */
    public final ImageView createKey(int viewId, int iconRes) {
        ImageView key = new ImageView(getContext());
        key.setImageResource(iconRes);
        key.setId(viewId);

        StateListDrawable ssd = new StateListDrawable();
        ssd.setExitFadeDuration(400);
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added before it or it would never show.
        ssd.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.bg_num_phone_press));
        ssd.addState(new int[]{}, getResources().getDrawable(R.drawable.bg_num_phone_nomal));
        key.setBackground(ssd);

        key.setOnClickListener(this);
        return key;
    }

    /**
     * Detaches every child, both from this view and from wrapperLayout, before re-adding them,
     * because a view that still has a parent cannot be added again; this lets the method run any
     * number of times. With true, the lock, title and dots go above a centred keypad; with false,
     * the keypad moves to the end side with them beside it.
     */
    public final void layoutKeys(boolean flag) {
        removeAllViews();
        wrapperLayout.removeAllViews();

        // Index 2 of this array offsets the lock icon in the first arrangement, and indices 0 and
        // 1 size the side margin in the second.
        int[] ss = AppSettings.getSmallSize(getContext());
        int minw = AppUtils.getScreenMinSize(getContext());
        // With minw 1080, keys are 205 px square, rows are 45 px apart and columns 83 px apart.
        int keySize = 19 * minw / 100;
        int verInterval = minw / 24;
        int horInterval = minw / 13;
        if (flag) {
            int tLockSize = minw / 10;
            LayoutParams lockLp = new LayoutParams(tLockSize, tLockSize);
            // Lock icon top margin is ss[2] plus minw/18, which adds 60 px at 1080.
            int interval = ss[2] + minw / 18;
            lockLp.setMargins(0, interval, 0, 0);
            lockLp.addRule(CENTER_HORIZONTAL);
            addView(lockIcon, lockLp);


            // The anchor is centred in the parent and only its bottom edge is used, since key5
            // aligns its bottom to it; its 25% height therefore decides how low the middle row
            // sits.
            RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(horInterval, 25 * minw/100);
            anchorParams.addRule(CENTER_IN_PARENT);
            addView(anchorView, anchorParams);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(keySize, keySize);
            iconParams.addRule(CENTER_HORIZONTAL);
            iconParams.addRule(ALIGN_BOTTOM, anchorView.getId());
            iconParams.setMargins(horInterval, verInterval, horInterval, verInterval);
            // Each call takes the params built above it together with a view, and the rules
            // written on the returned params belong to the view in the next call. Key5 is centred,
            // 4 and 6 go on either side of it, 2 goes above with 1 and 3 beside it, 8 goes below
            // with 7 and 9, and 0 sits under 8.
            iconParams = ViewUtils.addViewAndNewParams(this, key5, iconParams, keySize, keySize);
            iconParams.addRule(START_OF, key5.getId());
            iconParams.addRule(ALIGN_TOP, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key4, iconParams, keySize, keySize);
            iconParams.addRule(END_OF, key5.getId());
            iconParams.addRule(ALIGN_TOP, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key6, iconParams, keySize, keySize);
            iconParams.addRule(CENTER_HORIZONTAL);
            iconParams.addRule(ABOVE, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key2, iconParams, keySize, keySize);
            iconParams.addRule(START_OF, key5.getId());
            iconParams.addRule(ABOVE, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key1, iconParams, keySize, keySize);
            iconParams.addRule(END_OF, key5.getId());
            iconParams.addRule(ABOVE, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key3, iconParams, keySize, keySize);
            iconParams.addRule(CENTER_HORIZONTAL);
            iconParams.addRule(BELOW, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key8, iconParams, keySize, keySize);
            iconParams.addRule(START_OF, key5.getId());
            iconParams.addRule(BELOW, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key7, iconParams, keySize, keySize);
            iconParams.addRule(END_OF, key5.getId());
            iconParams.addRule(BELOW, key5.getId());

            iconParams = ViewUtils.addViewAndNewParams(this, key9, iconParams, keySize, keySize);
            iconParams.addRule(CENTER_HORIZONTAL);
            iconParams.addRule(BELOW, key8.getId());
            // Zero sits one row gap under 8, with no side margins because it is alone in its row.
            iconParams.setMargins(0, verInterval, 0, 0);

            // The MATCH_PARENT sizes here belong to the params then given to contentLayout, which
            // fills the space between the lock icon and the top key row, ending minw/50 above it.
            iconParams = ViewUtils.addViewAndNewParams(this, key0, iconParams, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconParams.addRule(BELOW, lockIcon.getId());
            iconParams.addRule(ABOVE, key2.getId());
            iconParams.setMargins(0, 0, 0, minw / 50);

            addView(contentLayout, iconParams);



            // Cancel takes a key-sized cell in the 3, 6, 9 column at the bottom of the screen,
            // lifted 6% of minw off the bottom edge.
            iconParams = new RelativeLayout.LayoutParams(keySize, keySize);
            iconParams.addRule(END_OF, key5.getId());
            iconParams.addRule(ALIGN_PARENT_BOTTOM);
            iconParams.setMargins(0, 0, 0, 6 * minw/100);
            addView(cancelButton, iconParams);

        } else {
            // keypad sits on the end side, centred in the free space when there is any
            int margins = ss[1] / 2 - ss[0] * 941 / 1300;
            // Worked example: ss[1] of 2000 and ss[0] of 1000 give 1000 - 723 = 277, halved to
            // 138; any result under 2, including a negative one, falls back to horInterval.
            margins = margins / 2 > 0 ? margins / 2 : horInterval;

            // The anchor hugs the end edge at vertical centre and is one row gap tall, so key6
            // sits above it, key9 below it, and the end column aligns with its end.
            RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(horInterval, verInterval);
            anchorParams.addRule(CENTER_VERTICAL);
            anchorParams.addRule(ALIGN_PARENT_END);
            anchorParams.setMargins(0, 0, margins, 0);
            addView(anchorView, anchorParams);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(keySize, keySize);
            iconParams.addRule(ALIGN_END, anchorView.getId());
            iconParams.addRule(ABOVE, anchorView.getId());
            // The same chaining applies here: rules written after a call go to the next view. The
            // order builds the end column 6, 3, 9, then the middle column 2, 5, 8 with 0 under 8,
            // then 1, 4, 7 on the start side.
            iconParams = ViewUtils.addViewAndNewParams(this, key6, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_END, anchorView.getId());
            iconParams.addRule(ABOVE, key6.getId());
            iconParams.setMargins(0, 0, 0, verInterval);

            iconParams = ViewUtils.addViewAndNewParams(this, key3, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_END, anchorView.getId());
            iconParams.addRule(BELOW, anchorView.getId());
            iconParams = ViewUtils.addViewAndNewParams(this, key9, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key3.getId());
            iconParams.addRule(START_OF, key3.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key2, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key6.getId());
            iconParams.addRule(START_OF, key6.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key5, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key9.getId());
            iconParams.addRule(START_OF, key9.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key8, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_START, key8.getId());
            iconParams.addRule(BELOW, key8.getId());
            iconParams.setMargins(0, verInterval, 0, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key0, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key2.getId());
            iconParams.addRule(START_OF, key2.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key1, iconParams, keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key5.getId());
            iconParams.addRule(START_OF, key5.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            iconParams = ViewUtils.addViewAndNewParams(this, key4, iconParams, keySize, keySize);
            iconParams.addRule(START_OF, key5.getId());
            iconParams.addRule(ALIGN_TOP, key8.getId());
            iconParams.setMargins(0, 0, horInterval, 0);

            // These sizes belong to wrapperLayout's params, which span from the start edge to the
            // 1, 4, 7 column and begin 8% of minw from the top.
            iconParams = ViewUtils.addViewAndNewParams(this, key7, iconParams, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(START_OF, key1.getId());
            iconParams.setMargins(0, minw * 8 / 100, margins, 0);
            addView(wrapperLayout, iconParams);

            int tLockSize = minw / 10;
            LinearLayout.LayoutParams lockLp = new LinearLayout.LayoutParams(tLockSize, tLockSize);
            int interval = minw / 18;
            lockLp.setMargins(0, interval, 0, 0);
            // In this arrangement the lock icon lives inside wrapperLayout, which is why
            // layoutKeys(true) relies on the removeAllViews calls at the top to detach it before
            // adding it to this view.
            wrapperLayout.addView(lockIcon, lockLp);

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentParams.setMargins(0, 0, 0, minw / 50);
            wrapperLayout.addView(contentLayout, contentParams);

            // Cancel shares the last row with 0 and sits under the 9 column.
            iconParams = new RelativeLayout.LayoutParams(keySize, keySize);
            iconParams.addRule(ALIGN_TOP, key0.getId());
            iconParams.addRule(ALIGN_END, key9.getId());
            addView(cancelButton, iconParams);
        }
    }

    /**
     * Resets entry to empty: the buffer is cleared, the label goes back to cancel and no dots are
     * filled. This is what lets taps work again after a completed code, because onClick ignores
     * keys while the buffer is full.
     */
    public final void clearInput() {
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
        dotIndicator.setNumber(0);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when there is no callback or the code is already complete, so onComplete
        // fires once per entry until the buffer is emptied.
        if (callback == null || inputBuffer.length() == passSize) {
            return;
        }
        // key view ids are 100 + digit
        inputBuffer.append(v.getId() - 100);
        // The first digit turns the button into clear; only that transition needs the call.
        if (inputBuffer.length() == 1) {
            cancelButton.setText(R.string.clear);
        }
        dotIndicator.setNumber(inputBuffer.length());
        // Example with passSize 4: tapping 2, 0, 7, 5 fills the dots one by one, and the fourth
        // tap sends 2075. The buffer stays full afterwards, so entry resumes only after clearInput
        // or setPassSize.
        if (inputBuffer.length() == passSize) {
            callback.onComplete(inputBuffer.toString());
        }

    }

    /**
     * Changing the length also discards any partial entry and restores the cancel label, so digits
     * typed for the old length never count toward the new one.
     */
    public void setPassSize(int size) {
        this.passSize = size;
        dotIndicator.setSize(size);
        inputBuffer.delete(0, inputBuffer.length());
        cancelButton.setText(R.string.cancel);
    }

    /**
     * Replaces the title, which starts as the enter_passcode string, with the given string
     * resource.
     */
    public void setTextStatus(int resId) {
        titleText.setText(resId);
    }

    /**
     * Installs the receiver of onComplete and onCancel; passing null turns key input off.
     */
    public void setViewPassResult(PasscodeCallback callback) {
        this.callback = callback;
    }

}
