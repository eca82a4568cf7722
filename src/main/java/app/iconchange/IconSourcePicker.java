/*
 * Dimmed full-screen overlay holding a centered rounded panel, with a three-column grid of icons
 * from IconAdapter and Cancel and Gallery buttons side by side at the bottom. Both buttons call
 * hidePicker on pickListener, which therefore must be an IconChangePage set through
 * setPickIconResult before either is tapped. Gallery also asks the host activity to open a chooser
 * for a JPEG or PNG image with request code 3, so the result returns to that activity.
 */
package app.iconchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IconAdapter;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.safedk.android.utils.Logger;

public final class IconSourcePicker extends RelativeLayout implements IconAdapter.IconHostListener {
    @Nullable
    public PickIconCallback pickListener;

    public interface PickIconCallback {
    }

    public IconSourcePicker(@NonNull final Context context) {
        super(context);
        // An empty click listener makes the overlay clickable, so taps on the dimmed area are
        // consumed instead of reaching views underneath.
        this.setOnClickListener(new BlankClickListener());
        this.setBackgroundColor(Color.parseColor("#40000000"));

        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;

        RelativeLayout container = new RelativeLayout(context);

        container.setBackground(AppUtils.createScaledRoundedDrawable(
                Color.parseColor("#eeeeee"),
                widthPixels / 10
        ));

        // On a 1080-pixel-wide screen the panel is 831x1260 px (77*1080/100 truncated, 7*1080/6)
        // and its background gets widthPixels/10 = 108; rule 13 centers it in the overlay.
        LayoutParams containerParams = new LayoutParams(
                77 * widthPixels / 100,
                7 * widthPixels / 6
        );
        containerParams.addRule(13);
        this.addView(container, containerParams);

        // A 1x1 view centered horizontally (rule 14) splits the panel: Cancel is laid out at its
        // start and Gallery at its end, each filling its half.
        View centerDivider = new View(context);
        centerDivider.setId(1);
        LayoutParams dividerLayoutParams = new LayoutParams(1, 1);
        dividerLayoutParams.addRule(14);
        container.addView(centerDivider, dividerLayoutParams);

        int paddingVertical = 3 * widthPixels / 100;

        TextB cancelButton = new TextB(context);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((IconChangePage) pickListener).hidePicker();
            }
        });
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(getResources().getColor(R.color.tv_cancel));
        // Integer division happens first: 1080/28 = 38, so both buttons use 38 px text.
        float textSize = widthPixels / 28;
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setGravity(1);
        cancelButton.setPadding(0, paddingVertical, 0, paddingVertical);
        LayoutParams cancelParams = new LayoutParams(-1, -2);
        // Rule 12 pins the button to the panel's bottom.
        cancelParams.addRule(12);
        cancelParams.addRule(RelativeLayout.START_OF, centerDivider.getId());
        container.addView(cancelButton, cancelParams);

        TextB galleryButton = new TextB(context);
        galleryButton.setId(12);
        galleryButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                IconChangePage page = (IconChangePage) pickListener;
                page.hidePicker();

                // The page's host must be a MainActivity2, or the cast throws; the picked image's
                // result goes to that activity with request code 3.
                MainActivity2 mainActivity = (MainActivity2) page.host;
                Intent pickImageIntent = (new Intent("android.intent.action.GET_CONTENT")).setType("image/*").addCategory("android.intent.category.OPENABLE");
                String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
                pickImageIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                startActivityForResultLogged(mainActivity, Intent.createChooser(pickImageIntent, mainActivity.getString(R.string.app_name)), 3);
            }

            // Logs the call, then starts the activity unless the intent is null
            public static void startActivityForResultLogged(
                    ComponentActivity componentActivity, Intent intent, int requestCode) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
                if (intent == null) {
                    return;
                }
                componentActivity.startActivityForResult(intent, requestCode);
            }
        });

        galleryButton.setText(R.string.gallery);
        galleryButton.setTextColor(getResources().getColor(R.color.tv_cancel));
        galleryButton.setTextSize(0, textSize);
        galleryButton.setGravity(1);
        galleryButton.setPadding(0, paddingVertical, 0, paddingVertical);
        LayoutParams galleryParams = new LayoutParams(-1, -2);
        galleryParams.addRule(12);
        galleryParams.addRule(RelativeLayout.END_OF, centerDivider.getId());
        container.addView(galleryButton, galleryParams);

        int padding = widthPixels / 25;
        RecyclerView iconRecyclerView = new RecyclerView(context);
        iconRecyclerView.setPadding(padding, padding, padding, padding);
        LayoutParams recyclerParams = new LayoutParams(-1, -1);
        // Rule 2 places the grid above the Gallery button, which needs its id 12 for this; the
        // grid fills the rest of the panel with width/25 padding.
        recyclerParams.addRule(2, galleryButton.getId());
        container.addView(iconRecyclerView, recyclerParams);
        iconRecyclerView.setAdapter(new IconAdapter(this));
        // Three columns, vertical orientation, not reversed.
        iconRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3, 1, false));
    }
    public void setPickIconResult(@Nullable PickIconCallback pickListener) {
        this.pickListener = pickListener;
    }
}
