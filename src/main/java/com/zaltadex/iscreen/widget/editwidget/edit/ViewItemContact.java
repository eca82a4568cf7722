/*
 * Builds in code a horizontal row with a single-line blue title and a menu icon, all sized as
 * fractions of the screen width. setItemContact shows a person's name at full opacity, or a dimmed
 * "unknown" text when there is no name.
 */
package com.zaltadex.iscreen.widget.editwidget.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.model4.PersonInfo;

public class ViewItemContact extends LinearLayout {
    public TextM titleView;
    public View menuButton;

    public ViewItemContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        titleView = new TextM(getContext());
        titleView.setTextColor(Color.parseColor("#3478f6"));
        // Text size is 4% of the screen width in pixels, e.g. 43.2px on a 1080px-wide screen.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * screenWidth / 100f);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take whatever space the menu button leaves, and
        // long names end in an ellipsis.
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // Left margin is 4.4% of the width, about 47px at 1080.
        titleParams.setMargins((int) (screenWidth * 4.4f / 100), 0, 0, 0);
        addView(titleView, titleParams);

        menuButton = new View(getContext());
        menuButton.setBackgroundResource(R.drawable.ic_menu);
        // The menu button is 12.4% of the width wide (about 133px at 1080), with a 1% right margin
        // (10px).
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                (int) (screenWidth * 12.4f / 100), LayoutParams.MATCH_PARENT);
        menuParams.setMargins(0, 0, screenWidth / 100, 0);
        addView(menuButton, menuParams);
    }

    public void setItemContact(PersonInfo person) {
        // A null person or name dims the title to 40%; the named branch sets alpha back to 1
        // because an earlier call may have dimmed it.
        if (person != null && person.name != null) {
            titleView.setAlpha(1f);
            titleView.setText(person.name);
        } else {
            titleView.setAlpha(0.4f);
            titleView.setText(R.string.unknown);
        }
    }
}
