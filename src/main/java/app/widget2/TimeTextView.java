/*
 * Shows a time as hour and minute on a light rounded background, with black centred text. Its text
 * size, padding and corner radius all scale with AppUtils.getScreenMinSize, the smaller screen
 * dimension.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import app.util2.AppUtils;

import com.zaltadex.iscreen.custom.TextM;

import java.util.Calendar;

/**
 * TextView đơn giản dùng để hiển thị thời gian
 */
public final class TimeTextView extends TextM {
    
    public TimeTextView(Context context) {
        super(context);
        
        int screenWidth = AppUtils.getScreenMinSize(context);
        
        setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#eeeeee"), screenWidth / 20));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * screenWidth / 100);
        setTextColor(Color.BLACK);
        setPadding(screenWidth / 50, screenWidth / 100, screenWidth / 50, screenWidth / 100);
    }
    
    public void setTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Calendar.getInstance uses the device's default time zone, and HOUR_OF_DAY runs 0 to 23,
        // so a time of 13:05 local passes 13 and 5 to padTwoDigits.
        setText(AppUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + AppUtils.padTwoDigits(cal.get(Calendar.MINUTE)));
    }
}
