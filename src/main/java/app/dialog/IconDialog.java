package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltadex.iscreen.R;

/**
 * Asks for the assistive button's own picture: the gallery's pick comes back to the screen with
 * request 3, which crops it.
 */
public final class IconDialog {
    public final OptionDialog dialog;
    public final IconDialogListener listener;

    public IconDialog(final Context context, IconDialogListener listener) {
        this.listener = listener;
        dialog = new OptionDialog(context, R.string.icon, R.string.content_icon_assis, R.string.gallery, new DialogActionListener() {
            @Override
            public void onConfirm() {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                ((Activity) context).startActivityForResult(Intent.createChooser(pick, context.getString(R.string.app_name)), 3);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
