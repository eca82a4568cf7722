/*
 * Shows one calendar event on a black rounded card: a red date line with the time at its right, a
 * coloured divider, then up to two lines each of title and description. setEvent fills the rows
 * from a CalendarEvent. setShow animates the card between full size and a collapsed sliver pinned
 * at its top centre; after collapsing, the card goes GONE and calls hideListener. The collapsed
 * height is only known after the first layout, so onLayout fills it in.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;
import app.calendar.model.CalendarEvent;

import java.util.Calendar;

final public class EventPopupView extends RelativeLayout {



    public final PermissionRowView dateText, timeText, titleText, subtitleText;
    public final float collapsedScaleX;
    public float collapsedScaleY = 0;

    public EventPopupView(Context context) {
        super(context);

        // All sizes are percentages of the shorter screen side. With min 1000, margin is 40, the
        // corner radius 65, the small gap 20 and icon_size 26.
        int min = AppUtils.getScreenMinSize(context);

        int margin = min * 4 / 100;

        float c = 6.5f * min / 100;
        int marign_icon = margin / 2;

        int icon_size = (int) (2.6f * min / 100);

        setBackground(AppUtils.createRoundedDrawable(0xff000000, c));

        dateText = new PermissionRowView(context);
        dateText.setId(1000);
        dateText.setFont(600, 4.3f);
        dateText.setTextColor(Color.parseColor("#ef5350"));

        {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, marign_icon);
            // START_OF refers to id 1002, the time row added further down. RelativeLayout resolves
            // rules by id at layout time, so the forward reference works and the date stops where
            // the time begins.
            layoutParams.addRule(RelativeLayout.START_OF, 1002);
            addView(dateText, layoutParams);

        }
        {
            divider = new View(context);
            divider.setId(1001);

            // The divider is a bar marign_icon tall, and setEvent gives it each event's colour.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, marign_icon);
            layoutParams.setMargins(marign_icon, 0, marign_icon, 0);
            layoutParams.addRule(RelativeLayout.BELOW, dateText.getId());
            addView(divider, layoutParams);
        }

        timeText = new PermissionRowView(context);
        timeText.setId(1002);
        timeText.setFont(400, 4f);
        timeText.setTextColor(Color.WHITE);
        {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dateText.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.setMargins(0, 0, margin, 0);
            addView(timeText, layoutParams);

        }
        titleText = new PermissionRowView(context);
        titleText.setId(1003);
        titleText.setFont(400, 4f);
        titleText.setTextColor(Color.WHITE);
        titleText.setMaxLines(2);
        {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, marign_icon, margin, margin / 10);
            layoutParams.addRule(RelativeLayout.BELOW, divider.getId());
            addView(titleText, layoutParams);
        }

        subtitleText = new PermissionRowView(context);
        subtitleText.setFont(300, 4f);
        subtitleText.setTextColor(Color.parseColor("#cccccc"));
        subtitleText.setMaxLines(2);
        {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 0, margin, margin);
            layoutParams.addRule(RelativeLayout.BELOW, titleText.getId());
            addView(subtitleText, layoutParams);
        }

        // start collapsed, scaled down towards the top edge
        float width = min - icon_size * 2;
        float v = (8.7f * min / 100) * 2;
        float v1 = 29f * min / 100;
        // With min 1000 the width is 948 and the target is 174 + 290 = 464, so collapsedScaleX is
        // about 0.49.
        collapsedScaleX = (v + v1) / width;

        setPivotX(width / 2);
        setPivotY(0);
        setScaleX(collapsedScaleX);
        // collapsedScaleY is still 0 here, so the card starts with no height until onLayout works
        // out the real collapsed value.
        setScaleY(collapsedScaleY);
        setAlpha(0);

    }

    public final View divider;


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs once, on the first layout. The collapsed height is 8.7% of min, so with min 1000
        // and a laid-out height of 400 the scale is 87/400, about 0.22.
        if (collapsedScaleY == 0) {
            float v = AppUtils.getScreenMinSize(getContext()) * 8.7f / 100;
            collapsedScaleY = v / getHeight();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {


        int action = event.getAction();
        // a touch outside the popup hides it
        if (action == MotionEvent.ACTION_OUTSIDE) {
            setShow(false);
            return true;
        }


        // Every other touch is consumed, so it doesn't reach views behind the card.
        return true;
    }



    public void setEvent(CalendarEvent e) {

        // The radius is computed in integer math before halving, so min 1000 gives 40, then 20f.
        divider.setBackground(AppUtils.createRoundedDrawableRaw(e.color, AppUtils.getScreenMinSize(getContext()) * 4 / 100 / 2f));


        // A null title or description leaves the row's previous text in place.
        if (e.title != null) titleText.setText(e.title);

        if (e.description != null) subtitleText.setText(e.description);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(e.startTime);
        // Calendar.MONTH is zero-based, and that index goes to getShortMonthName unchanged.
        dateText.setText("" + calendar.get(Calendar.DAY_OF_MONTH) + " - " + AppUtils.getShortMonthName(getContext(), (calendar.get(Calendar.MONTH))));

        if (e.allDay == 1) timeText.setText(R.string.all_day);
        else {

            // The start fields must be read before the same Calendar is moved to endTime. Hours
            // are unpadded and minutes padded, which gives for example 9:05 - 10:30.
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            String startMinute = AppUtils.padTwoDigits(calendar.get(Calendar.MINUTE));


            calendar.setTimeInMillis(e.endTime);
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            String endMinute = AppUtils.padTwoDigits(calendar.get(Calendar.MINUTE));

            timeText.setText(startHour + ":" + startMinute + " - " + endHour + ":" + endMinute);

        }
    }

    public void setShow(boolean show) {


        if (show) {

            // The card becomes VISIBLE first so the grow animation can be seen; the animation runs
            // for 400 ms after a 100 ms delay.
            setVisibility(VISIBLE);

            animate().scaleY(1).scaleX(1).alpha(1).setDuration(400)
                    .setStartDelay(100).setInterpolator(new DecelerateInterpolator(2f)).start();
        } else {

            animate().scaleY(collapsedScaleY).scaleX(collapsedScaleX).alpha(0).setDuration(300)
                    .setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // hideListener is called without a null check, so setViewHideResult
                            // has to run before the first hide finishes.
                            setVisibility(GONE);
                            hideListener.onHidden();
                        }
                    }).start();

        }

    }

    public OnHideListener hideListener;

    public void setViewHideResult(OnHideListener hideResultListener) {
        hideListener = hideResultListener;
    }


}
