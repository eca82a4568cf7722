/*
 * Builds a two-button confirmation card in code and reports only the confirm choice. onCreate lays
 * out the title, the message and a Cancel/confirm row, and wires both buttons to onClick. onClick
 * tells the buttons apart by view id, calls the listener only for confirm, and dismisses the
 * dialog in both cases.
 */
package app.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

public final class ConfirmDialog extends BaseDialog {

    /**
     * Called only for the confirm button; pressing Cancel notifies nobody.
     */
    public final DialogActionListener listener;
    public final String confirmText;
    public final String message;
    public final String title;


    public ConfirmDialog(Context context, String title, String message, String confirmText, DialogActionListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }

    // Id 123 is the confirm button.
    public  void onClick(View view) {
        // The ids are assigned in onCreate; any click other than id 123, including Cancel's 124,
        // skips the listener and goes straight to cancel().
        if (view.getId() == 123) {
            listener.onConfirm();
        }
        // Runs for both buttons, after onConfirm when confirming.
        cancel();
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setGravity(Gravity.CENTER);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card is 72% of the screen width and wraps its height; e.g. a 1080 px wide screen
        // gives (1080*72)/100 = 777 px.
        rootView.addView(content, (width * 72) / 100, -2);
        setContentView(rootView);

        // Shared spacing unit, e.g. 1080/25 = 43 px.
        int padding = width / 25;

        content.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        // The title size in raw pixels scales with the width, e.g. 1080*4.3/100 = 46.44 px; both
        // buttons reuse it.
        float pixel = (width * 4.3f) / 100;
        textB.setTextSize(COMPLEX_UNIT_PX, pixel);

        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(-2, -2);

        // With padding 43 the margins are 43, 57 (43*4/3 in integer math), 43 and 7 (43/6).
        linearLayout.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        content.addView(textB, linearLayout);

        textB.setText(this.title);
        textB.setSingleLine();
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee scrolls only while its TextView is selected, so this keeps a long single-line
        // title moving.
        textB.setSelected(true);

        TextView textView = new TextM(getContext());
        textView.setText(this.message);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.BLACK);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        float px = (width * 3.3f) / 100;
        textView.setTextSize(COMPLEX_UNIT_PX, px);
        LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(-2, -2);

        linearLayout2.setMargins(padding, 0, padding, padding * 4 / 3);
        content.addView(textView, linearLayout2);

        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        // Full-width 1 px translucent line between the text and the button row.
        content.addView(view, -1, 1);
        LinearLayout linearLayout3 = new LinearLayout(getContext());
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        // Button row height, e.g. (int)(1080*11.5/100) = 124 px.
        int f = (int) ((width * 11.5f) / 100);
        content.addView(linearLayout3, -1, f);
        TextM textM = new TextM(getContext());
        textM.setId(124);
        textM.setTextColor(Color.parseColor("#3478f6"));
        textM.setTextSize(COMPLEX_UNIT_PX, pixel);
        textM.setText(R.string.cancel);
        textM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.this.onClick(view);
            }
        });
        textM.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes Cancel and confirm share the row equally on either side
        // of the 1 px divider.
        linearLayout3.addView(textM, new LinearLayout.LayoutParams(0, -1, 1.0f));
        View view2 = new View(getContext());
        view2.setBackgroundColor(Color.parseColor("#30000000"));
        linearLayout3.addView(view2, 1, -1);
        TextB textB2 = new TextB(getContext());
        // Must stay 123 to match the check in onClick.
        textB2.setId(123);
        textB2.setTextColor(Color.parseColor("#ea4e3d"));
        textB2.setTextSize(COMPLEX_UNIT_PX, pixel);
        textB2.setText(this.confirmText);
        textB2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.this.onClick(view);
            }
        });
        textB2.setGravity(Gravity.CENTER);
        linearLayout3.addView(textB2, new LinearLayout.LayoutParams(0, -1, 1.0f));


    }
}
