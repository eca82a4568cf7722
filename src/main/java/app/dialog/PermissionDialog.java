/*
 * Leads the user through two grants in order, drawing over other apps and then the accessibility
 * service, from one card of buttons. A button's alpha doubles as its enabled state:
 * updateButtonStates dims both buttons to 0.4 and brightens only the next missing grant, and
 * onClick ignores any view below 0.9. onClick passes the chosen request to the listener but does
 * not refresh the buttons. updateButtonStates runs first at the end of onCreate and must be called
 * again to pick up new grants; it closes the dialog once both are held.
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
import app.util2.DeviceAppHelper;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

public final class PermissionDialog extends BaseDialog {

    public final PermissionListener2 listener;
    /**
     * Both buttons are null until onCreate, so updateButtonStates must not run before it.
     */
    public TextB serviceButton;
    public TextB overlayButton;

    public PermissionDialog(Context context, PermissionListener2 listener) {
        super(context);
        this.listener = listener;
    }

    // Only the next permission still missing is enabled; closes once both are granted.
    public final void updateButtonStates() {
        // Starting from all-dimmed means only the step chosen below ends up clickable.
        overlayButton.setAlpha(0.4f);
        serviceButton.setAlpha(0.4f);

        boolean overlayGranted = DeviceAppHelper.hasOverlayPermission(getContext());
        if (!overlayGranted) {
            overlayButton.setAlpha(1.0f);
            // Returning early keeps the service step dimmed until the overlay grant exists.
            return;
        }
        serviceButton.setAlpha(1.0f);

        boolean serviceRunning = DeviceAppHelper.isAccessibilityEnabled(getContext());
        // With both grants held the dialog dismisses itself, and this happens right away in
        // onCreate if nothing is missing.
        if (serviceRunning) {
            cancel();
        }
    }

    /**
     * Each call returns a new 1 px line, because a View can belong to only one parent.
     */
    public final View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    public void onClick(View view) {
        // With the 0.9 threshold, 1.0 passes and 0.4 is ignored; Cancel is never dimmed, so it
        // always passes.
        if (view.getAlpha() >= 0.9f) {
            // Each branch rechecks the live permission, so a bright button whose grant has arrived
            // since then does nothing.
            if (view == overlayButton && !DeviceAppHelper.hasOverlayPermission(getContext())) {
                listener.onOpenSettings();
            } else if (view == serviceButton && !DeviceAppHelper.isAccessibilityEnabled(getContext())) {
                listener.onConfirmed();
            } else if (view.getId() == 125) {
                cancel();
            }
        }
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
        // Card width is 72% of the screen, e.g. 777 px at 1080 px.
        rootView.addView(content, (width * 72) / 100, -2);
        setContentView(rootView);

        int padding = width / 25;

        content.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextB textB = new TextB(getContext());

        textB.setTextColor(Color.BLACK);
        float pixel = (width * 4.3f) / 100;
        textB.setTextSize(COMPLEX_UNIT_PX, pixel);

        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(-2, -2);

        // For 1080 px, padding 43 gives margins of 43, 57, 43 and 7 px.
        linearLayout.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        content.addView(textB, linearLayout);

        textB.setText(R.string.permission);
        textB.setSingleLine();
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);

        TextView textView = new TextM(getContext());
        textView.setText(R.string.permission_request);

        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.BLACK);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        float px = (width * 3.3f) / 100;
        textView.setTextSize(COMPLEX_UNIT_PX, px);

        LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(-2, -2);

        linearLayout2.setMargins(padding, 0, padding, padding * 4 / 3);
        content.addView(textView, linearLayout2);

        content.addView(createDivider(), -1, 1);

        overlayButton = new TextB(getContext());
        overlayButton.setId(124);
        overlayButton.setTextColor(Color.parseColor("#3478f6"));
        overlayButton.setTextSize(COMPLEX_UNIT_PX, pixel);
        overlayButton.setText(R.string.draw_other_apps);
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionDialog.this.onClick(view);
            }
        });
        overlayButton.setGravity(Gravity.CENTER);
        // Button height, e.g. (int)(1080*11.5/100) = 124 px, shared by all three buttons.
        int f = (int) ((width * 11.5f) / 100);
        content.addView(overlayButton, -1, f);

        content.addView(createDivider(), -1, 1);

        serviceButton = new TextB(getContext());
        serviceButton.setId(123);
        serviceButton.setTextColor(Color.parseColor("#3478f6"));
        serviceButton.setTextSize(COMPLEX_UNIT_PX, pixel);
        serviceButton.setText(R.string.permission_service);

        serviceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                PermissionDialog.this.onClick(view);
            }
        });
        serviceButton.setGravity(Gravity.CENTER);
        content.addView(serviceButton, -1, f);
        content.addView(createDivider(), -1, 1);
        TextM textM = new TextM(getContext());

        // 125 is the only id onClick checks; the other two buttons are matched by reference.
        textM.setId(125);
        textM.setTextColor(Color.parseColor("#3478f6"));

        textM.setTextSize(COMPLEX_UNIT_PX, pixel);
        textM.setText(R.string.cancel);
        textM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PermissionDialog.this.onClick(view);
            }
        });
        textM.setGravity(Gravity.CENTER);
        content.addView(textM, -1, f);
        // Sets the starting enabled states, so it has to come after both buttons exist.
        updateButtonStates();
    }

}
