/*
 * Builds the "Apps" block of the search results. It holds a title, a show more/less toggle on the
 * same line, and a rounded container with ten reusable app rows. Only the first three rows are
 * visible until the toggle flips expanded, and updateExpansion applies that state. setData
 * collapses the block, hides it, reloads the suggested categories and rebuilds shownApps from the
 * given folders, sorted by label. Tapping a row opens its app through the search listener, so
 * setSearchResult has to be called before any row holding an app is tapped.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.data.AppItem;
import app.folder.FolderView;
import app.model4.NamedCategory;
import app.ui.AppItemView;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class AppsView extends RelativeLayout {

    public final LinearLayout appsContainer;
    public final ArrayList<AppItem> shownApps = new ArrayList<>();
    public final TextM showMoreButton;
    public ArrayList<NamedCategory> allApps;

    public SearchResultHandler searchListener;
    public final ArrayList<AppItemView> appViews;

    public boolean expanded = false;

    public AppsView(Context context) {
        super(context);
        int screenW = getResources().getDisplayMetrics().widthPixels;

        showMoreButton = new TextM(context);
        showMoreButton.setTextColor(Color.parseColor("#aaffffff"));
        // Ids 554 and 555 tie the button and the title together in the RelativeLayout rules below.
        // The button's rules point at 555 before the title is added, which works because
        // RelativeLayout resolves the rules at layout time.
        showMoreButton.setId(554);
        showMoreButton.setText(R.string.show_more);
        // Sizes scale with screen width. On a 1080 px wide screen this padding is 46 px (46.44
        // truncated), and the text size set below is 27 px.
        int pad = (int) (screenW * 4.3f / 100);
        showMoreButton.setPadding(pad, 0, pad, 0);
        showMoreButton.setGravity(16);
        showMoreButton.setTextSize(0, screenW * 2.5f / 100);
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                updateExpansion();
            }
        });
        final LayoutParams showMoreLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showMoreLp.addRule(ALIGN_PARENT_END);
        // Aligning to the title's top and bottom makes the button as tall as the title row, and
        // the MATCH_PARENT height is bounded by these two rules.
        showMoreLp.addRule(ALIGN_TOP, 555);
        showMoreLp.addRule(ALIGN_BOTTOM, 555);
        addView(showMoreButton, showMoreLp);

        final TextB titleTV = new TextB(context);
        titleTV.setId(555);
        // On a 1080 px wide screen the side padding is 48 px, the top 16 px, the bottom 21 px and
        // the text 54 px.
        titleTV.setPadding((int) (screenW * 4.5f / 100), (int) (screenW * 1.5f / 100), (int) (screenW * 4.5f / 100), (screenW * 2) / 100);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setText(R.string.apps);
        titleTV.setTextSize(0, (screenW * 5) / 100);
        titleTV.setSingleLine();
        titleTV.setEllipsize(TextUtils.TruncateAt.END);
        final LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title ends where the button starts, so a long title is cut with an ellipsis instead
        // of running under the button.
        titleLp.addRule(RelativeLayout.START_OF, showMoreButton.getId());
        addView(titleTV, titleLp);

        appsContainer = new LinearLayout(context);
        appsContainer.setOrientation(LinearLayout.VERTICAL);
        // This must come after appsContainer is assigned, because applyTheme only sets that
        // container's background.
        applyTheme(AppSettings.isThemeLauncher(context));
        appsContainer.setLayoutTransition(AppUtils.createLinearTransition());
        final LayoutParams apsCtLo = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        apsCtLo.addRule(RelativeLayout.BELOW, titleTV.getId());
        apsCtLo.setMargins(screenW / 50, 0, screenW / 50, 0);
        addView(appsContainer, apsCtLo);

        appViews = new ArrayList<>();
        // Exactly ten rows are created here, once. Nothing in this class adds or removes rows
        // later, so ten is the most the block can show.
        for (int i = 0; i < 10; i++) {
            final AppItemView appItem = new AppItemView(context);
            appItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AppItem app = appItem.getApp();
                    // Empty rows are ignored. searchListener must be set via setSearchResult
                    // first, and it must be a PhoneOverlay.SearchHandler.
                    if (app != null) ((PhoneOverlay.SearchHandler) searchListener).outer.openApp(app);
                }
            });
            appsContainer.addView(appItem, LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            appViews.add(appItem);
        }
    }


    /**
     * true selects the bg_search color and false selects bg_search_dark. The corner radius is 3/25
     * of the screen width in integer math, for example 3240 / 25 = 129 px on a 1080 px screen.
     */
    public void applyTheme(boolean light) {
        if (light) {
            appsContainer.setBackground(AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search), (getResources().getDisplayMetrics().widthPixels * 3) / 25));
        } else {
            appsContainer.setBackground(AppUtils.createScaledRoundedDrawable(getResources().getColor(R.color.bg_search_dark), (getResources().getDisplayMetrics().widthPixels * 3) / 25));
        }
    }

    /**
     * Rows 0 to 2 are always visible, and rows 3 to 9 follow expanded. The boolean setVisibility
     * is AppItemView's own method, not View's int version.
     */
    public void updateExpansion() {
        if (expanded) showMoreButton.setText(R.string.show_less);
        else showMoreButton.setText(R.string.show_more);

        for (int i = 0; i < appViews.size(); i++) {
            if (i < 3) appViews.get(i).setVisibility(true);
            else appViews.get(i).setVisibility(expanded);
        }
    }

    /**
     * A raw Comparator that casts both arguments, so it only works on lists of AppItem. It
     * compares labels case-insensitively, so "apple" sorts before "Banana", and a null label
     * throws.
     */
    public final class AppNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            String s1 = ((AppItem) o1).label;
            String s2 = ((AppItem) o2).label;

            s1 = s1.toLowerCase();
            s2 = s2.toLowerCase();

            return s1.compareTo(s2);
        }
    }

    // PUBLIC METHODS

    public void setData(ArrayList<FolderView> folders) {
        // The categories are reloaded on every call and are not cached between calls.
        allApps = AppSettings.getSuggestCategories(getContext());
        expanded = false;
        updateExpansion();

        // setData always leaves the whole block hidden, and nothing in this class shows it again.
        setVisibility(GONE);

        shownApps.clear();
        for (FolderView folder : folders) {
            // Folders whose category is null are skipped. Apps found in more than one folder are
            // added once per folder.
            if (folder.getItemCategory() != null) {
                shownApps.addAll(folder.getArrApps());
            }
        }
        Collections.sort(shownApps, new AppNameComparator());
    }

    /**
     * This only stores the handler. The row click handlers read it later and cast it to
     * PhoneOverlay.SearchHandler.
     */
    public void setSearchResult(SearchResultHandler searchListener) {
        this.searchListener = searchListener;
    }


}
