/*
 * Builds the dialog in code as a vertical white panel with 16dp padding. It holds the terms text,
 * then a row with the check box and its label, then two full-width buttons that button adds in
 * call order, Agree above Cancel. The check box, Agree and Cancel each get a listener object built
 * with this view, which reaches the fields and listener through it. listener stays null until
 * setPolicyResult is called.
 */
package com.zaltadex.iscreen.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

import app.widget2.CheckedColorListener;

/**
 * The policy dialog of ActivityPolicy: the terms, a box to tick, Agree (which accepts only with the
 * box ticked) and Cancel (which closes the dialog).
 */
public class ViewPolicy extends LinearLayout {

    public interface PolicyResultListener {
        void onPolicyResult();
    }

    public PolicyResultListener listener;
    public final CheckBox checkBox;
    public final TextView labelText;
    public final TextView agree;
    public final TextView cancel;

    public ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Density turns dp into pixels: 16dp at density 2.75 gives 44 px, truncated by the int
        // cast.
        int pad = (int) (getResources().getDisplayMetrics().density * 16);
        setPadding(pad, pad, pad, pad);

        TextView terms = new TextView(context);
        terms.setText(R.string.policy_terms);
        terms.setTextColor(Color.BLACK);
        addView(terms);

        LinearLayout checkRow = new LinearLayout(context);
        checkRow.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setOnCheckedChangeListener(new CheckedColorListener(this));
        checkRow.addView(checkBox);
        labelText = new TextView(context);
        labelText.setText(R.string.policy_check);
        // ARGB hex with alpha 0x60, so the label is drawn translucent.
        labelText.setTextColor(Color.parseColor("#60555555"));
        checkRow.addView(labelText);
        addView(checkRow);

        agree = button(R.string.policy_agree);
        agree.setOnClickListener(new CheckedPolicyListener(this));
        cancel = button(R.string.policy_cancel);
        cancel.setOnClickListener(new PolicyClickListener(this));
    }

    /**
     * Adds the styled button to this layout at once and returns it. 10dp serves as both inner
     * padding and top margin, which spaces the buttons apart.
     */
    private TextView button(int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(getResources().getColor(R.color.gradiant1));
        int pad = (int) (getResources().getDisplayMetrics().density * 10);
        button.setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        addView(button, params);
        return button;
    }

    public void setPolicyResult(PolicyResultListener listener) {
        this.listener = listener;
    }
}
