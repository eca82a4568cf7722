/*
 * Builds one tappable row of the SMS picker. A column holding the phone type label above the
 * number fills the free width, and a fixed-size bubble icon sits at the end. setPhone stores a
 * TitledCount and fills both texts. A tap passes the stored number to IntentLauncher.openSms.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.model4.TitledCount;
import app.util2.IntentLauncher;

/**
 * One row in the SMS picker — a stacked type label + phone number, with
 * a chat-bubble icon and tap-to-open-sms.
 */
public final class PhoneRowView extends LinearLayout {

    public final TextM typeLabel;
    public final TextM numberView;

    /**
     * The value field holds the contacts type code and the label field holds the phone number;
     * stays null until setPhone.
     */
    public TitledCount phone;

    public PhoneRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int width = getResources().getDisplayMetrics().widthPixels;

        // Left column — type + number stacked vertically
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        // Zero width with weight 1 makes the text column take all the width the bubble leaves.
        LayoutParams textLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        int spacing = width / 25;
        textLp.setMargins(spacing, 0, 0, 0);
        addView(textContainer, textLp);

        // Right icon — chat bubble
        ImageView bubble = new ImageView(context);
        bubble.setImageResource(R.drawable.ic_bubble_while);
        bubble.setPadding(spacing, 0, spacing, 0);
        // Fixed bubble size of 12.5% by 4.5% of width, 135 by 48 px at 1080, including its side
        // padding.
        addView(bubble, (int) (width * 12.5 / 100.0), (int) (4.5F * width / 100.0F));

        typeLabel = new TextM(context);
        typeLabel.setSingleLine();
        typeLabel.setTextColor(Color.WHITE);
        typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3F * width / 100.0F);
        textContainer.addView(typeLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        numberView = new TextM(context);
        numberView.setSingleLine();
        numberView.setTextColor(Color.parseColor("#b8b8b8"));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 2.8F / 100.0F);
        textContainer.addView(numberView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Taps before setPhone do nothing.
                if (phone != null) {
                    IntentLauncher.openSms(getContext(), phone.label);
                }
            }
        });
    }

    public void setPhone(TitledCount phone) {
        this.phone = phone;
        // getTypeLabelResource maps the type code to a string resource id, which setText(int)
        // resolves. phone must be non-null here, since its fields are read directly.
        typeLabel.setText(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phone.value));
        numberView.setText(phone.label);
    }
}
