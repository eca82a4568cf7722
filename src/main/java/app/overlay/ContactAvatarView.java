package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.R;

/**
 * Shows a contact's avatar either as a circular photo loaded with Glide or as one or two initials
 * on a background. The image and text views are stacked full-size and only one is shown at a time.
 * bind picks the mode from its inputs; with neither a photo nor a name, or if the photo URI is
 * rejected, it shows a placeholder icon. Any touch passes the stored phone id to the optional
 * listener.
 */
public final class ContactAvatarView extends RelativeLayout {
    public TextView initialsText;
    public ImageView avatarImage;
    public String phoneId;
    public OnPhoneClickListener phoneClickListener;

    public interface OnPhoneClickListener {
        void onPhoneClick(String idPhone);
    }

    public ContactAvatarView(Context s) {
        super(s);

        avatarImage = new ImageView(getContext());

        initialsText = new TextView(getContext());
        // The typeface is loaded from the app's assets each time a view is created.
        initialsText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SpotMono_1.otf"));
        initialsText.setGravity(Gravity.CENTER);
        initialsText.setTextColor(Color.WHITE);
        // Unit 0 means pixels: 7% of the screen width, 75.6 px on a 1080-pixel screen.
        initialsText.setTextSize(0, getResources().getDisplayMetrics().widthPixels * 7.0F / 100.0F);

        addView(avatarImage, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(initialsText, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void bind(String photoUri, String displayName) {
        // A non-empty photo URI takes priority over the name.
        if (photoUri != null && !photoUri.isEmpty()) {
            avatarImage.setVisibility(VISIBLE);
            initialsText.setVisibility(GONE);
            try {
                // The photo is loaded at 200x200, centre-cropped then circle-cropped. If this call
                // throws IllegalArgumentException, control skips the return and falls through to
                // showPlaceholder.
                Glide.with(getContext()).load(Uri.parse(photoUri)).override(200, 200)
                        .apply(new RequestOptions().transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()))).into(avatarImage);
                return;
            } catch (IllegalArgumentException ignored) {
                // an unusable photo falls back to the placeholder
            }
        } else if (displayName != null && !displayName.isEmpty()) {
            avatarImage.setVisibility(GONE);
            initialsText.setVisibility(VISIBLE);
            initialsText.setBackgroundResource(R.drawable.bg_no_contacts);
            // The initials are the first letters of the space-separated words. "mary ann smith"
            // gives m and a, the loop stops at two, and the result is "MA"; "bob" gives "B". Empty
            // parts from double spaces are skipped. A name made only of spaces leaves no letters,
            // so "#" remains.
            String initials = "#";
            if (!displayName.isEmpty()) {
                String[] parts = displayName.split(" ");
                if (parts.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String p : parts) {
                        if (p != null && !p.isEmpty()) {
                            sb.append(p.charAt(0));
                        }
                        // Checking after each part caps the initials at two characters.
                        if (sb.length() == 2) break;
                    }
                    if (sb.length() != 0) {
                        initials = sb.toString().toUpperCase();
                    }
                }
            }

            initialsText.setText(initials);
            return;
        }

        showPlaceholder();
    }

    public final void showPlaceholder() {
        // Clearing Glide's request on the image view stops an earlier photo load from replacing
        // the placeholder later.
        Glide.with(getContext()).clear(avatarImage);
        avatarImage.setVisibility(VISIBLE);
        initialsText.setVisibility(GONE);
        avatarImage.setImageResource(R.drawable.icon_no_contact);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent env) {
        if (phoneClickListener != null) {
            phoneClickListener.onPhoneClick(phoneId);
        }
        return super.onTouchEvent(env);
    }

    public String getIdPhone() {
        return phoneId;
    }

    public void setIdPhone(String idPhone) {
        phoneId = idPhone;
    }

    public void setPhoneClickResult(OnPhoneClickListener r) {
        phoneClickListener = r;
    }

    /**
     * Sets the initials' size in pixels, replacing the width-based size from the constructor.
     */
    public void setTextSize(float size) {
        initialsText.setTextSize(0, size);
    }
}
