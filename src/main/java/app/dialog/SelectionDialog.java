/*
 * Shows a single-choice list of categories, built in onCreate as a RadioGroup, with a Done button
 * below it. Each radio button's id is its category, or 100 for a negative category, and
 * onCheckedChanged maps the checked id back into selectedId. Done first shows an interstitial ad.
 * When the ad completes, the panel fades out, and if selectedId differs from the item's category,
 * the item is updated, its adapter row refreshed and a setting-change broadcast sent. The listener
 * passed in must be an ItemCallback, because the completion step reads its handler and item.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import app.itemaction.ItemActionHandler;
import app.itemaction.ItemCallback;
import app.adapter2.ItemAdapter;
import app.data.AppItem;
import app.model4.NamedCategory;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.pesonal.adsdk.AdManager;

import java.util.ArrayList;

/**
 * A dialog that displays a number of selectable options and one "Done"
 * button. The user is restricted from selecting more than one option.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class SelectionDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    public final ArrayList<NamedCategory> options;
    public final SelectionListener listener;

    // Starts as the category passed in and then follows the checked button; a button with id 100
    // sets it to -1.
    public int selectedId;
    public LinearLayout rootLayout;
    public Activity activity;



    public SelectionDialog(
            @NonNull final Activity context,
            @NonNull final ArrayList<NamedCategory> options,
            final int selectedId,
            @NonNull final SelectionListener listener) {

        super(context);
        activity = context;
        this.listener = listener;
        this.selectedId = selectedId;
        this.options = options;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog cannot be cancelled, so back press does nothing; only the Done path calls
        // cancel().
        setCancelable(false);
        // Lays the content out behind the status and navigation bars. The listener installed below
        // reapplies these flags whenever the fullscreen flag is cleared.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );

        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new DecorViewVisibilityListener(decorView));
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // 100 is the id given to options without a category
        if (checkedId == 100) {
            // Example: an option with category -1 gets id 100 in onCreate, so checking it sets -1
            // here, matching its category.
            selectedId = -1;
        } else {
            selectedId = checkedId;
        }

    }

    public void onClick(View view) {
        // Fades the root to transparent over 300 ms. The choice is applied and the dialog
        // cancelled only when the fade ends.
        rootLayout.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public final void run() {
                final ItemCallback itemCallback = (ItemCallback) listener;
                final ItemActionHandler handler = itemCallback.handler;
                final AppItem item = itemCallback.item;
                // When the choice equals the current category, nothing is updated or broadcast,
                // but the dialog still closes.
                if (selectedId != item.category) {
                    item.category = selectedId;
                    final ItemAdapter adapter = handler.adapter;
                    // Refreshes only the row holding this item, found by the item's position in
                    // the adapter's list.
                    adapter.notifyItemChanged(adapter.items.indexOf(item));
                    final String packageName = item.packageName;
                    final String className = item.className;
                    // The broadcast names the app by package and class name and carries the new
                    // category under data_show_app.
                    final Intent intent = new Intent("com.zaltadex.iscreen.setting_change");
                    intent.putExtra("data_id_notification", 3);
                    intent.putExtra("data_pkg", packageName);
                    intent.putExtra("data_class_name", className);
                    intent.putExtra("data_show_app", selectedId);
                    handler.getContext().sendBroadcast(intent);
                }
                cancel();
            }
        }).start();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        rootLayout = new LinearLayout(getContext());
        rootLayout.setGravity(Gravity.CENTER);

        final LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card is 72% of the screen width; with integer division a 1080 px screen gives 777
        // px.
        rootLayout.addView(contentLayout, screenWidth * 72 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(rootLayout);

        final int whiteColor = Color.parseColor("#eaffffff");

        contentLayout.setBackground(AppUtils.createCardDrawable(getContext(), whiteColor));

        final RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(radioGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rows are 12% of the screen width tall, 129 px on a 1080 px screen; the padding below is
        // 1/50 of the width, 21 px.
        final int itemHeight = screenWidth * 12 / 100;

        for (final NamedCategory selectionOption : options) {
            final RadioButton radioButton = new RadioButton(getContext());
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
            final int padding = screenWidth / 50;
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setText(selectionOption.name);
            // Text size in pixels is 3.6% of the width, 38.88 px on a 1080 px screen.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.6f / 100);
            radioButton.setTextColor(Color.BLACK);

            // All negative categories share id 100, which onCheckedChanged turns back into -1.
            if (selectionOption.category >= 0) {
                radioButton.setId(selectionOption.category);
            } else {
                radioButton.setId(100);
            }

            // Pre-checks the option whose category equals the incoming selectedId; if none
            // matches, no button starts checked.
            radioButton.setChecked(selectionOption.category == selectedId);

            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            lp.setMargins(padding, 0, padding, 0);
            radioGroup.addView(radioButton, lp);
        }

        final TextB confirmBtn = new TextB(getContext());
        confirmBtn.setTextColor(Color.parseColor("#3478f6"));
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.3f / 100f);
        confirmBtn.setText(R.string.done);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is applied only from onComplete, so the dialog stays open until the
                // ad callback fires.
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
                    @Override
                    public final void onComplete() {
                        // Runs the outer onClick, which starts the fade and then applies the
                        // choice.
                        SelectionDialog.this.onClick(view);
                    }
                }, AdManager.clickAdSetting);
            }
        });

        confirmBtn.setGravity(Gravity.CENTER_HORIZONTAL);
        final int dp10Px = screenWidth / 50;
        confirmBtn.setPadding(dp10Px, dp10Px, dp10Px, dp10Px);
        contentLayout.addView(confirmBtn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    // Marker interface with no methods; the completion step casts the listener to ItemCallback.
    public interface SelectionListener {
    }
}
