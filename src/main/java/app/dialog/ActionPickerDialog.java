/*
 * The constructor removes the title and clears the window background, so only the card built in
 * onCreate shows. onCreate stacks a scrolling list of rows, one per ViewIds entry, above a Cancel
 * button. It sizes the dialog to 80% of the screen width and 70% of its height. A row tap reports
 * that entry's id to the listener, then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import java.util.ArrayList;

import app.fav.ViewIds;
import app.picker3.TypeChooserListener;
import app.util2.AppUtils;

/**
 * A list of actions, each with its icon and name; a tap reports the action's id and closes the
 * dialog.
 */
public final class ActionPickerDialog extends Dialog {
    public final ArrayList<ViewIds> actions;
    public final TypeChooserListener listener;

    public ActionPickerDialog(Context context, ArrayList<ViewIds> actions, TypeChooserListener listener) {
        super(context);
        this.actions = actions;
        this.listener = listener;
        // The title feature has to be requested before content is set, which is why it happens
        // here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen the padding is 43 px at the sides and 14 px above and below each
        // row.
        int padding = width / 25;
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(AppUtils.createCardDrawable(getContext(), Color.parseColor("#eaffffff")));
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list, -1, -2);
        // Zero height with weight 1 gives the scroll view whatever height the Cancel button
        // leaves, so a long list scrolls while Cancel stays visible.
        content.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        // An empty list gives a card that holds only the Cancel button.
        for (final ViewIds action : actions) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 3, padding, padding / 3);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(action.imageId);
            row.addView(icon, width / 12, width / 12);
            TextM name = new TextM(getContext());
            name.setText(action.textId);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name, -1, -2);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the entry's own id, not the row's position in the list.
                    listener.onTypeSelected(action.id);
                    // cancel() dismisses the dialog after a selection too, so any cancel listener
                    // also fires on selection.
                    cancel();
                }
            });
            list.addView(row, -1, -2);
        }
        TextB cancel = new TextB(getContext());
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#3478f6"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        content.addView(cancel, -1, -2);
        // On a 1080×1920 screen the dialog is 864×1344 px.
        setContentView(content, new LinearLayout.LayoutParams(width * 80 / 100, getContext().getResources().getDisplayMetrics().heightPixels * 70 / 100));
    }
}
