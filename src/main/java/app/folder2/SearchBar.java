/*
 * Shows a folder name in two modes over one RelativeLayout: a centred read-only title, or an
 * editable field with a rounded translucent background and a clear button at the end. setStatus
 * switches between them. Leaving edit mode copies non-empty edited text into the title. The clear
 * button is shown only while the field is visible and holds text, and a text watcher keeps that
 * true as the user types. getTitle always reads the edit field, so it returns the latest edit even
 * while the read-only title is showing.
 */
package app.folder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;
import app.util2.IntentLauncher;

public final class SearchBar extends RelativeLayout {

    public final EditText editText;
    public final View clearButton;
    public final TextView titleView;

    public SearchBar(final Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        titleView = new TextView(context);
        titleView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        titleView.setTextColor(Color.WHITE);
        // Text size is 8% of screen width in raw pixels, so 86 px on a 1080 px screen; the edit
        // field below uses the same size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 8) / 100));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        addView(titleView, -1, -1);

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 8) / 100));
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.WHITE);
        editText.setSingleLine();
        editText.setVisibility(8);
        editText.setInputType(65536);
        LayoutParams editParams = new LayoutParams(-1, -1);
        // The side margin is doubled from a twentieth of the width (1080 px gives 54, then 108),
        // which keeps the centred text clear of the end-aligned clear button.
        int padding = screenWidth / 20;
        padding += padding;
        editParams.setMargins(padding, 0, padding, 0);
        addView(editText, editParams);

        clearButton = new View(context);
        clearButton.setBackgroundResource(R.drawable.ic_del);
        // The clear button is a square a twentieth of the screen wide (54 px at 1080), with 41 px
        // side margins from screenWidth / 26.
        LayoutParams delParams = new LayoutParams((screenWidth / 20), (screenWidth / 20));
        padding = (screenWidth / 26);
        delParams.setMargins(padding, 0, padding, 0);
        delParams.addRule(15);
        delParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(clearButton, delParams);

        // Only onTextChanged matters here; each change re-runs the clear-button visibility check.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setVisibilityDel(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the button. The keyboard is
                // then shown so typing can continue.
                editText.setText("");
                IntentLauncher.showKeyboard(getContext(), editText);
            }
        });
        // The bar starts in edit mode.
        setStatus(true);
    }

    /**
     * Hidden whenever the edit field is GONE, whatever its text, or when the text is empty.
     */
    private void setVisibilityDel(String s) {
        if (editText.getVisibility() == View.GONE) {
            clearButton.setVisibility(View.GONE);
        } else {
            if (s.isEmpty()) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * true selects edit mode and false selects display mode. In each branch the field's visibility
     * is set before setVisibilityDel runs, because that check reads the field's current
     * visibility.
     */
    public void setStatus(boolean creating) {
        if (creating) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Corner radius is 3% of screen width, for example 32 px at 1080.
            int radiusCorners = (screenWidth * 3) / 100;
            Drawable drawable = AppUtils.createScaledRoundedDrawable(Color.parseColor("#8a333333"), radiusCorners);
            setBackground(drawable);
            titleView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            setVisibilityDel(editText.getText().toString());
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            editText.setVisibility(View.GONE);
            setVisibilityDel("");
            String title = editText.getText().toString();
            // An empty edit keeps the previous title instead of blanking it.
            if (!title.isEmpty()) {
                titleView.setText(title);
            }
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets both views so that either mode shows the same name. Setting the edit text also fires
     * the watcher, which updates the clear button.
     */
    public void setTextTitle(String title) {
        titleView.setText(title);
        editText.setText(title);
    }

    public EditText getEdtTitle() {
        return this.editText;
    }

    /**
     * Returns the raw edit text, which may be empty; the folder close path skips renaming in that
     * case.
     */
    public String getTitle() {
        return this.editText.getText().toString();
    }
}
