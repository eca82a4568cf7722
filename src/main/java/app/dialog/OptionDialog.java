/*
 * Builds a confirm-or-cancel card in code and reports either choice to an optional listener. The
 * OK and Cancel buttons are stacked full width. The constructors take the texts either as strings
 * or as string resource ids resolved at once. onCreate builds the views from those fields, and
 * onClick maps the clicked button to onConfirm or onCancel before dismissing.
 */
package app.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.annotation.SuppressLint;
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

public final class OptionDialog extends BaseDialog {

    public final DialogActionListener listener;
    public final String message;
    public final String title;
    /**
     * Not final because the constructor without okText leaves it null, and then the OK button
     * shows no text.
     */
    public String okText;


    public OptionDialog(Context context, String title, String message, String okText, DialogActionListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.okText = okText;
    }

    public OptionDialog(Context context, String title, String message, DialogActionListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
    }

    /**
     * Resource ids are turned into strings here, at construction, not when the dialog is shown.
     */
    public OptionDialog(Context context, int title, int message, int ok, DialogActionListener listener) {
        super(context);
        this.listener = listener;
        this.title = context.getString(title);
        this.message = context.getString(message);
        this.okText = context.getString(ok);
    }

    // Id 123 is the OK button; any other view counts as cancel.
    @SuppressLint("ResourceType")
    public  void onClick(View view) {
        // With no listener the click only dismisses; otherwise id 123 confirms and every other id,
        // such as Cancel's 124, cancels.
        if (listener != null) {
            if (view.getId() == 123) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
        // Dismisses after the callback, whichever button was pressed.
        cancel();
    }

    @SuppressLint("ResourceType")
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
        // Same sizing as the other cards: 72% of the width, e.g. 777 px on a 1080 px screen.
        rootView.addView(content, (width * 72) / 100, -2);
        setContentView(rootView);

        int padding = width / 25;

        content.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        float pixel = (width * 4.3f) / 100;
        textB.setTextSize(COMPLEX_UNIT_PX, pixel);

        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(-2, -2);

        // For a 1080 px screen, padding 43 gives margins of 43, 57, 43 and 7 px.
        linearLayout.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        content.addView(textB, linearLayout);

        textB.setText(this.title);
        textB.setSingleLine();
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Selecting the single-line title lets its marquee scroll when the text overflows.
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
        content.addView(view, -1, 1);

        TextB ok = new TextB(getContext());

        // Id 123 is what onClick treats as confirm.
        ok.setId(123);
        ok.setTextColor(Color.parseColor("#3478f6"));
        ok.setTextSize(COMPLEX_UNIT_PX, pixel);
        ok.setText(this.okText);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                OptionDialog.this.onClick(view);
            }
        });

        ok.setGravity(Gravity.CENTER);
        int f = (int) ((width * 11.5f) / 100);
        // Each button is a full-width row of (int)(width*11.5/100) px, e.g. 124 px at 1080 px, so
        // OK sits above Cancel.
        content.addView(ok, -1, f);

        // A second 1 px divider separates OK from Cancel.
        View view3 = new View(getContext());
        view3.setBackgroundColor(Color.parseColor("#30000000"));
        content.addView(view3, -1, 1);
        TextM textM = new TextM(getContext());

        // Any id other than 123 reaches onCancel.
        textM.setId(124);
        textM.setTextColor(Color.parseColor("#3478f6"));
        textM.setTextSize(COMPLEX_UNIT_PX, pixel);
        textM.setText(R.string.cancel);
        textM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionDialog.this.onClick(view);
            }
        });
        textM.setGravity(Gravity.CENTER);
        content.addView(textM, -1, f);


    }
}
