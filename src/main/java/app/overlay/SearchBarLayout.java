/*
 * Shows a search field that starts collapsed and expands when tapped. While collapsed, a
 * transparent view laid over the field catches the tap and calls open. open slides the icon and
 * text field into place, shows the Cancel label, clears the text, notifies the SearchListener and
 * shows the keyboard after 270 ms. close reverses these steps. While Cancel is visible, each text
 * change is forwarded to the listener as a query, so setSearchResult must be called before the
 * field can be opened or typed in.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.IntentLauncher;

public final class SearchBarLayout extends RelativeLayout {

    /**
     * Rounded box holding the search icon, the text field and the clear button.
     */
    public final RelativeLayout inputContainer;
    public final TextM cancelButton;
    public final View openTrigger;
    public final ImageView searchIcon;
    public final EditText searchEdit;
    public final ImageView clearButton;
    /**
     * How far the icon and text sit to the right while collapsed: screenWidth / 5 uses integer
     * division, e.g. 1080 gives 216 px.
     */
    public final float hiddenOffsetX;
    public SearchListener searchListener;

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCanceled();

        void onQueryChanged(String query);
    }

    public SearchBarLayout(Context context) {
        super(context);
        setFocusableInTouchMode(true);

        setLayoutTransition(AppUtils.createAccelerateTransition());

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        hiddenOffsetX = screenWidth / 5;

        // For a 1080 px wide screen the bar is 133 px tall and the side margins are 75 px.
        int barHeight = (int) (screenWidth * 12.4f / 100);
        int marginH = screenWidth * 7 / 100;

        cancelButton = new TextM(context);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                close(true);
            }
        });
        // The fixed ids 1212, 555 and 556 are what the START_OF and END_OF rules below refer to,
        // so they must stay distinct within their parent.
        cancelButton.setId(1212);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        float textSize = 4.2f * screenWidth / 100f;
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Cancel's visibility also acts as the open flag: onTextChanged forwards queries only
        // while it is VISIBLE.
        cancelButton.setVisibility(GONE);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        cancelParams.setMargins(0, 0, marginH, 0);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(cancelButton, cancelParams);

        inputContainer = new RelativeLayout(context);
        // updateBackground writes to inputContainer, so it must run only after the container
        // exists.
        updateBackground();
        inputContainer.setLayoutTransition(AppUtils.createAccelerateTransition());
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        inputParams.addRule(RelativeLayout.START_OF, cancelButton.getId());
        inputParams.setMargins(marginH, 0, marginH, 0);
        addView(inputContainer, inputParams);

        // Added after inputContainer with the same height and margins, so it lies on top of the
        // field and takes taps until open hides it.
        openTrigger = new View(context);
        openTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                open();
            }
        });
        LayoutParams triggerParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        triggerParams.setMargins(marginH, 0, marginH, 0);
        addView(openTrigger, triggerParams);

        //icon padding
        int iconPad = (int) (screenWidth * 3.9f / 100);

        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing goes through the TextWatcher, which hides this button and, while open,
                // sends an empty query.
                searchEdit.setText("");
            }
        });
        clearButton.setId(555);
        // INVISIBLE rather than GONE keeps its width reserved, so the text field's START_OF rule
        // keeps the text clear of it.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(iconPad, iconPad, iconPad, iconPad);
        clearButton.setImageResource(R.drawable.ic_del);
        LayoutParams closeParams = new LayoutParams(barHeight, LayoutParams.MATCH_PARENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        inputContainer.addView(clearButton, closeParams);

        searchIcon = new ImageView(context);
        searchIcon.setId(556);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setPadding(iconPad, iconPad, iconPad, iconPad);
        inputContainer.addView(searchIcon, barHeight, barHeight);

        searchEdit = new EditText(getContext());
        searchEdit.setTextColor(Color.WHITE);
        searchEdit.setHint(R.string.search_widgets);
        searchEdit.setSingleLine();
        searchEdit.setHintTextColor(Color.parseColor("#eaffffff"));
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editParams.addRule(RelativeLayout.END_OF, searchIcon.getId());
        editParams.addRule(RelativeLayout.START_OF, clearButton.getId());
        inputContainer.addView(searchEdit, editParams);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text to clear.
                if (s.toString().isEmpty()) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }

                // open makes Cancel visible before it clears the text, so that clear reaches the
                // listener as an empty query before onSearchOpened. close clears the text before
                // hiding Cancel, so it also sends an empty query.
                if (cancelButton.getVisibility() == VISIBLE) {
                    searchListener.onQueryChanged(s.toString());
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        // Both views start shifted right and are slid back to 0 by open.
        searchEdit.setTranslationX(hiddenOffsetX);
        searchIcon.setTranslationX(hiddenOffsetX);
    }

    public final void updateBackground() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The corner value is 17% of the screen width and is passed to the drawable helper; the
        // same radius is used for both themes.
        int r = (int) (widthPixels * 17f / 100);

        if (AppSettings.isThemeLauncher(getContext())) {
            inputContainer.setBackground(AppUtils.createScaledRoundedDrawable(
                    getResources().getColor(R.color.bg_layout),
                    r));
        } else {
            inputContainer.setBackground(AppUtils.createScaledRoundedDrawable(
                    getResources().getColor(R.color.bg_layout_dark),
                    r));
        }
    }

    public final void open() {
        openTrigger.setVisibility(GONE);
        searchEdit.animate().translationX(0).setDuration(250).start();
        searchIcon.animate().translationX(0).setDuration(250).start();
        cancelButton.setVisibility(VISIBLE);

        searchEdit.setText("");
        searchListener.onSearchOpened();
        searchEdit.requestFocus();
        searchEdit.setSelected(true);

        // After 270 ms, just past the 250 ms slides, the bar's left edge in the window decides the
        // result. Below a quarter of the screen width (270 px for 1080) the keyboard is shown;
        // otherwise the bar is closed without a cancel callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                int[] location = new int[2];
                getLocationInWindow(location);
                if (location[0] < getResources().getDisplayMetrics().widthPixels / 4) {
                    IntentLauncher.showKeyboard(getContext(), searchEdit);
                } else {
                    close(false);
                }
            }
        }, 270);
    }

    /**
     * callback is false when open closes the bar itself, so the listener sees no cancel for that
     * case.
     */
    public final void close(boolean callback) {
        openTrigger.setVisibility(VISIBLE);

        searchEdit.setText("");
        searchEdit.animate().translationX(hiddenOffsetX).setDuration(250).start();
        searchIcon.animate().translationX(hiddenOffsetX).setDuration(250).start();

        cancelButton.setVisibility(GONE);
        searchEdit.clearFocus();
        searchEdit.setSelected(false);

        if (callback) {
            searchListener.onSearchCanceled();
        }

        // The keyboard is hidden after the 250 ms slide-out has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                IntentLauncher.hideKeyboard(getContext(), searchEdit);
            }
        }, 270);
    }

    public void setSearchResult(SearchListener listener) {
        searchListener = listener;
    }

    public void setHindEdt(int string) {
        searchEdit.setHint(string);
    }

    /**
     * size is in pixels, the same unit the constructor uses.
     */
    public void setTextSize(float size) {
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
