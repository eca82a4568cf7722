package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Dialog without title and with a transparent window, laid out behind the system bars, so only the
 * card that the subclass builds in onCreate is visible.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before any content is set.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setSystemUiVisibility(0x00000200 | 0x00000400);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new DecorViewVisibilityListener(decorView));
    }
}
