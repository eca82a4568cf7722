/*
 * Shows one status-bar notification as a compact card with a single-line title, its post time at
 * the end, up to four lines of body text and an optional rounded thumbnail. The constructor builds
 * and positions the four children once, sizing text, margins and the picture box as percentages of
 * the screen's smaller side. setNotification only fills them from the notification extras, so the
 * same view can be bound again to another notification.
 */
package app.notice;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.custom.TextB;

import app.util2.AppUtils;

import app.overlay.FontTextView;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

public final class PictureNotificationView extends RelativeLayout {
    public final TextB titleView;

    public final FontTextView timeView;

    public final FontTextView textView;

    public final ImageView pictureView;

    public PictureNotificationView(Context context) {
        super(context);
        int screenMin = AppUtils.getScreenMinSize(context);
        // This is 4% of the smaller side, used for end margins; at 1080 px it is 43 px, and the
        // picture box is (int) 102.6 = 102 px.
        final int mediumBound = screenMin * 4 / 100;
        final int imageSide = (int) (screenMin * 9.5f / 100);
        this.timeView = new FontTextView(context);
        this.timeView.setId(121);
        this.timeView.setGravity(Gravity.CENTER_VERTICAL);
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMin * 3.3f / 100);
        this.timeView.setTextColor(Color.parseColor("#7e000000"));
        titleView = new TextB(context);
        titleView.setId(122);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMin * 3.7f / 100);
        titleView.setTextColor(0xff000000);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The time sits at the parent's end and is aligned top and bottom with the title, so it
        // spans the title row and its vertical-centre gravity lines it up with the title text.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(mediumBound / 2, 0, mediumBound, 0);
        params.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
        addView(timeView, params);
        params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The title takes the width left of the time label, and its end ellipsis cuts a long title
        // instead of pushing the time aside.
        params.addRule(RelativeLayout.START_OF, timeView.getId());
        addView(titleView, params);
        pictureView = new ImageView(context);
        pictureView.setId(123);
        pictureView.setVisibility(GONE);
        params = new RelativeLayout.LayoutParams(
            imageSide,
            imageSide
        );
        params.addRule(ALIGN_PARENT_END);
        params.addRule(BELOW, titleView.getId());
        // The picture sits under the title, with its end edge matched to the time label's end
        // edge.
        params.addRule(ALIGN_END, timeView.getId());
        params.setMargins(0, 0, mediumBound, 0);
        addView(pictureView, params);
        textView = new FontTextView(context);
        textView.setId(124);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMin * 3.7f / 100);
        textView.setTextColor(0xff00ff00);
        textView.setMaxLines(4);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        // The body text stays to the start side of the picture box.
        params.addRule(RelativeLayout.START_OF, pictureView.getId());
        params.setMargins(0, 0, mediumBound, 0);
        addView(textView, params);
    }

    public void setNotification(StatusBarNotification sbn) {
        final Notification value = sbn.getNotification();
        final Bitmap picture = (Bitmap) value.extras.get("android.picture");
        // When there is no picture the box is set GONE again, so a reused view does not keep the
        // previous thumbnail visible.
        if (picture != null) {
            pictureView.setVisibility(VISIBLE);
            // The thumbnail is requested slightly smaller than the 9.5% box. At 1080 px this is
            // (int) 91.8 = 91 px, and the corner radius is 91 * 42 / 180 = 21 px after integer
            // division.
            final int smallImageSide = (int) (AppUtils.getScreenMinSize(getContext()) * 8.5f / 100);
            // Small square thumbnail with rounded corners
            Glide
                .with(pictureView)
                .load(picture)
                .apply(
                    new RequestOptions()
                        .override(smallImageSide, smallImageSide)
                        .transform(
                            new CenterCrop(),
                            new RoundedCorners(smallImageSide * 42 / 180)
                        )
                )
                .into(pictureView);
        } else {
            pictureView.setVisibility(GONE);
        }
        final CharSequence contentTitle = value.extras.getCharSequence("android.title");
        if (contentTitle != null) {
            titleView.setText(contentTitle);
        } else {
            // A missing title or text is written as an empty string rather than skipped, so
            // rebinding clears the previous notification's values.
            titleView.setText("");
        }
        final ArrayList<CharSequence> charSequences = value.extras
            .getCharSequenceArrayList("android.textLines");
        final CharSequence contentText;
        // For a notification that carries a list of lines, only the first line is shown, and the
        // plain text extra is used when the list is missing or empty.
        if (charSequences == null || charSequences.isEmpty()) {
            contentText = value.extras.getCharSequence("android.text");
        } else {
            contentText = charSequences.get(0);
        }
        if (contentText != null) {
            textView.setText(contentText.toString());
        } else {
            textView.setText("");
        }
        timeView.setText(AppUtils.formatRelativeTime(getContext(), sbn.getPostTime()));
    }
}
