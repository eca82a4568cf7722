/*
 * Shows the week of the year as "WEEK" over a number in a square card, sized like the photo card
 * at half the screen width less 60dp. The constructor inflates the layout, sizes the card and sets
 * the text to auto-size. It then fills the text once through updateWeek and hands clicks to
 * TimeWidgetClickListener. Later refreshes come from calling updateWeek again.
 */
package com.zaltadex.iscreen.widget.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.core.widget.TextViewCompat;

import com.zaltadex.iscreen.R;

import shared.common.ui.widget.time.TimeWidgetClickListener;

import java.util.Calendar;

public class TimeWidgetView extends FrameLayout {

    /**
     * Public so other code can reach the label. It must be assigned before updateWeek runs, which
     * the constructor ensures.
     */
    public TextView weekText;

    public TimeWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int w = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        float sizeDp = 60;
        float scale = getContext().getApplicationContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;

        int size = (int) ((w - sizeDp * scale) / 2f);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_widget_time, null);
        addView(view);
        CardView cardView = findViewById(R.id.cv_time);
        cardView.getLayoutParams().height = size;
        cardView.getLayoutParams().width = size;

        weekText = findViewById(R.id.tv_time);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text may scale from 1dp up to 10000dp in
        // 1dp steps, letting the two lines grow to fill the card.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(weekText, 1, 10000, 1, 1);
        updateWeek();
        setOnClickListener(new TimeWidgetClickListener(this));

    }

    @SuppressLint("SetTextI18n")
    public void updateWeek() {
        StringBuilder stringBuilder = new StringBuilder();
        // Week numbering follows the default locale's first-day-of-week and minimal-days rules, so
        // one date can give different numbers in different locales. A result looks like
        // "WEEK\n14".
        stringBuilder.append("WEEK\n").append(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        weekText.setText(stringBuilder.toString());
    }
}
