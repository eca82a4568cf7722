/*
 * Wraps an OptionDialog. Its confirm button opens a system chooser for an image with request code
 * 3, and its cancel does nothing. show() displays that dialog and then inserts a four-column emoji
 * grid into it. The grid has to come after show, because the dialog's views exist only then.
 * ChoiceHandler is the adapter's listener and leads back to this IconDialog through getOuter.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.emoji.EmojiChoiceListener;
import app.picker3.EmojiAdapter;

/**
 * Asks for the assistive button's look: a drawn square or circle, or its own picture (the
 * gallery's pick comes back to the screen with request 3, which crops it).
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
        // This comes after show(), so findViewById can reach the dialog's inflated content.
        RecyclerView grid = new RecyclerView(dialog.getContext());
        grid.setLayoutManager(new GridLayoutManager(dialog.getContext(), 4));
        grid.setAdapter(new EmojiAdapter(dialog.getContext(), new ChoiceHandler()));
        ((ViewGroup) dialog.findViewById(123).getParent()).addView(grid, 2);
    }

    public final class ChoiceHandler implements EmojiChoiceListener {
        public IconDialog getOuter() {
            return IconDialog.this;
        }
    }
}
