/*
 * Base for bottom option dialogs. onCreate inflates the layout and plays the show animations, and
 * subclasses then append options with addOption. Every click, including the cancel text and the
 * backdrop, plays hide animations. When the backdrop's fade ends, DismissAnimationListener hands
 * the clicked view's id to onOptionSelected. addOption writes into addContainer, which exists only
 * after onCreate has run.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

/**
 * Dialog listing the options added with {@link #addOption} above a cancel button.
 * Any click plays the hide animation and then reports the clicked view's id.
 */
public abstract class BaseOptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned in onCreate and null until then, so subclasses must call addOption after
     * super.onCreate.
     */
    public LinearLayout addContainer;
    public LinearLayout dialogContainer;
    /**
     * Backdrop behind the panel. Its fade-out drives dismissal, and DismissAnimationListener hides
     * it when the fade ends.
     */
    public View backdropView;

    public BaseOptionDialog(@NonNull final Context context) {
        super(context, R.style.ThemeLight);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back press cancels the dialog directly, skipping the hide animations and
        // onOptionSelected.
        setCancelable(true);
    }

    public final void addOption(final int id, final String text, final int color) {
        final ViewGroup container = addContainer;
        final TextM option = new TextM(getContext());
        option.setGravity(Gravity.CENTER_HORIZONTAL);
        option.setId(id);
        option.setText(text);
        option.setTextColor(color);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts 10 dp to pixels: at 480 dpi, 480 / 160 * 10 gives 30 px above and below the
        // text.
        final int padding = (int) (metrics.densityDpi / 160f * 10);
        option.setPadding(0, padding, 0, padding);

        option.setOnClickListener(this);

        container.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // The panel's hide animation runs alongside the backdrop fade. Only the fade carries the
        // dismiss listener, so closing waits on that animation alone.
        AppUtils.animateView(dialogContainer, R.anim.hide_dialog, true);

        final Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeAnim.setAnimationListener(new DismissAnimationListener(BaseOptionDialog.this, id));
        backdropView.startAnimation(fadeAnim);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ios);
        addContainer = (LinearLayout) findViewById(R.id.ll_add);
        dialogContainer = (LinearLayout) findViewById(R.id.ll_dialog);
        ((TextView) findViewById(R.id.tv_cancel_dialog)).setOnClickListener(this);

        // Backdrop clicks also go through onClick, so tapping outside the panel reports
        // R.id.v_dialog as the selected id.
        backdropView = findViewById(R.id.v_dialog);
        backdropView.setOnClickListener(this);

        AppUtils.animateView(dialogContainer, R.anim.show_dialog, false);
        AppUtils.animateView(backdropView, R.anim.fade_in, false);
    }

    /**
     * Called after the dialog is dismissed with the id of the clicked view.
     *
     * @param id the ID of the clicked view.
     */
    public abstract void onOptionSelected(int id);
}
