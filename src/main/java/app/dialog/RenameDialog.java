/*
 * Asks for a new name in a card with a text field and Cancel/Save buttons, and hands a non-empty
 * result to a RenameCallback. Each constructor picks the title and message resources, sets up a
 * transparent, title-less, non-cancelable window and fixes the decor view's layout flags. onCreate
 * builds the views and focuses the field. onClick hides the keyboard, fades the card out, and only
 * then submits and dismisses. A title or message id of -1 selects the default text.
 */
package app.dialog;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppUtils;
import app.util2.IntentLauncher;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

public final class RenameDialog extends Dialog {

    public final RenameCallback callback;
    public final String initialName;
    /**
     * -1 means the default message, content_rename_widget; only the constructors set these ids.
     */
    public final int messageResId;
    public final int titleResId;
    /**
     * Both are created in onCreate; onClick reads them, and its buttons exist only after onCreate
     * too.
     */
    public EditText nameInput;
    public LinearLayout rootLayout;

    public RenameDialog(Context context, String initialName, RenameCallback renameCallback) {
        super(context);
        // Both ids are -1, so onCreate shows the default rename title and widget message.
        this.messageResId = -1;
        this.titleResId = -1;
        this.callback = renameCallback;
        this.initialName = initialName;
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before onCreate sets the content.
        requestWindowFeature(1);
        // The transparent window background leaves only the card drawable visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches cannot dismiss the dialog; only the buttons close it.
        setCancelable(false);
        // 0x200 | 0x400 are the layout-hide-navigation and layout-fullscreen flags; the listener
        // below gets the same decor view.
        getWindow().getDecorView().setSystemUiVisibility(0x00000200 | 0x00000400);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new DecorViewVisibilityListener(decorView));
    }

    public RenameDialog(Context context, String initialName, int renameMode, RenameCallback renameCallback) {
        super(context);
        // Sets the message to content_rename_app while the title stays the default.
        this.messageResId = R.string.content_rename_app;
        this.titleResId = -1;
        this.callback = renameCallback;
        this.initialName = initialName;
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(0x00000200 | 0x00000400);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new DecorViewVisibilityListener(decorView));
    }

    public RenameDialog(Context context, String initialName, int renameMode, int messageResId, RenameCallback renameCallback) {
        super(context);
        // Shows the countdown title with the content_edit message.
        this.messageResId = R.string.content_edit;
        this.titleResId = R.string.countdown;
        this.callback = renameCallback;
        this.initialName = initialName;
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        getWindow().getDecorView().setSystemUiVisibility(0x00000200 | 0x00000400);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new DecorViewVisibilityListener(decorView));
    }

    // Hides the keyboard and fades out; id 123 (save) submits the entered name.
    public void onClick(final View clickedView) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard, the fade and the dismissal all run only when the input method
        // service is available.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The callback and cancel() wait until the 300 ms fade ends, so the card is gone
            // before the dialog closes.
            rootLayout.animate().alpha(0.0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    if (clickedView.getId() == 123) {
                        // Only newlines are removed, e.g. "My" + newline + "App" becomes "MyApp";
                        // spaces stay, so a name of blanks still counts as non-empty.
                        String editText = nameInput.getText().toString().replace("\n", "");
                        if (!editText.isEmpty()) {
                            callback.onNameSubmitted(editText);
                        }
                    }
                    // Runs for Cancel too, and for an empty name, which submits nothing.
                    cancel();
                }
            }).start();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;

        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Card width is 72% of the screen, e.g. 777 px at 1080 px; the height wraps its content.
        rootLayout.addView(linearLayout, (widthPixels * 72) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootLayout);

        // Spacing unit, 43 px at 1080 px; the field uses half of it, 21 px, for its padding and
        // margins.
        int padding = widthPixels / 25;
        linearLayout.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));

        TextB textB = new TextB(getContext());
        textB.setTextColor(Color.BLACK);
        float titleTextSize = (widthPixels * 4.3f) / 100;
        textB.setTextSize(COMPLEX_UNIT_PX, titleTextSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        linearLayout.addView(textB, layoutParams);

        // -1 falls back to the generic rename title.
        if (this.titleResId == -1) {
            textB.setText(R.string.rename);
        } else {
            textB.setText(this.titleResId);
        }

        textB.setSingleLine();
        textB.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textB.setSelected(true);

        TextView textView = new TextM(getContext());
        // -1 falls back to the widget rename message.
        if (this.messageResId == -1) {
            textView.setText(R.string.content_rename_widget);
        } else {
            textView.setText(this.messageResId);
        }

        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.BLACK);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        float messageTextSize = (widthPixels * 3.3f) / 100;
        textView.setTextSize(COMPLEX_UNIT_PX, messageTextSize);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.setMargins(padding, 0, padding, padding * 4 / 3);
        linearLayout.addView(textView, messageLayoutParams);

        nameInput = new EditText(getContext());
        // With no initial name the field starts empty and shows the hint.
        if (this.initialName != null) {
            nameInput.setText(this.initialName);
        }

        nameInput.setSingleLine();
        nameInput.setTextColor(Color.BLACK);
        nameInput.setHintTextColor(Color.parseColor("#afafaf"));
        nameInput.setTextSize(COMPLEX_UNIT_PX, messageTextSize);
        nameInput.setHint(R.string.hind_rename);
        int inputPadding = padding / 2;
        nameInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        nameInput.setBackgroundResource(R.drawable.bg_edt_rename);
        // Full width, less a half-padding margin on each side.
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.setMargins(inputPadding, 0, inputPadding, inputPadding);
        linearLayout.addView(nameInput, inputLayoutParams);

        View divider1 = new View(getContext());
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        linearLayout.addView(divider1, -1, 1);

        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Row height, e.g. (int)(1080*11.5/100) = 124 px.
        int buttonHeight = (int) ((widthPixels * 11.5f) / 100);
        linearLayout.addView(buttonLayout, -1, buttonHeight);

        TextM cancelButton = new TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(COMPLEX_UNIT_PX, titleTextSize);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RenameDialog.this.onClick(view);
            }
        });
        cancelButton.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the row evenly between Cancel and Save.
        buttonLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, -1, 1.0f));

        View divider2 = new View(getContext());
        divider2.setBackgroundColor(Color.parseColor("#30000000"));
        buttonLayout.addView(divider2, 1, -1);

        TextB saveButton = new TextB(getContext());
        // 123 is the id onClick treats as save.
        saveButton.setId(123);
        saveButton.setTextColor(Color.parseColor("#3478f6"));
        saveButton.setTextSize(COMPLEX_UNIT_PX, titleTextSize);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RenameDialog.this.onClick(view);
            }
        });
        saveButton.setGravity(Gravity.CENTER);
        buttonLayout.addView(saveButton, new LinearLayout.LayoutParams(0, -1, 1.0f));

        // Turned on before focusing, so the field's text is selected when it gains focus and
        // typing replaces the initial name.
        nameInput.setSelectAllOnFocus(true);
        nameInput.requestFocus();
        nameInput.setSelected(true);
        // The keyboard request is posted 200 ms later on this thread's looper, not run at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                IntentLauncher.showKeyboard(getContext(), nameInput);
            }
        }, 200);

    }
}
