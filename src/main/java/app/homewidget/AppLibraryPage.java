/*
 * Builds a library page whose scrollable folder grid can be swapped for a searchable app list. The
 * search bar drives the swap: opening it fades the list in while the grid shrinks and fades out,
 * cancelling reverses this, and each query change filters the list. An overscroll listener on the
 * grid also opens the search bar. The page-level reset, update, remove and refresh calls walk
 * every folder view in libraryViews. layoutPage positions the search bar and puts a blur strip
 * behind it.
 */
package app.homewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.mmin18.widget.RealtimeBlurView;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.folder.AppListLayout;
import app.folder.FolderView;
import app.folder.LibraryPageResult;
import app.overlay.SearchBarLayout;
import app.overlay.SwipeDismissTouchHandler;
import app.util2.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("ResourceType")
public final class AppLibraryPage extends BlurPageView {
    public final ScrollView pageScroll;
    public final RelativeLayout scrollContent;
    /**
     * The folder views that reset, updateEntry, removeItem and refreshItems walk, in order.
     */
    public final ArrayList<FolderView> libraryViews = new ArrayList<>();
    public FolderView libraryView;
    public final AppListLayout libraryPanel;
    public final SearchBarLayout searchBar;

    public AppLibraryPage(Context context) {
        super(context);

        RelativeLayout rootContent = new RelativeLayout(context);
        // The search bar is added to the page itself rather than to rootContent, so it stays on
        // top and does not move when the grid scrolls or scales.
        addView(rootContent, -1, -1);

        pageScroll = new ScrollView(context);
        pageScroll.setVerticalScrollBarEnabled(false);
        rootContent.addView(pageScroll, new RelativeLayout.LayoutParams(-1, -1));

        scrollContent = new RelativeLayout(context);
        pageScroll.addView(scrollContent, -1, -1);

        // Added to rootContent after pageScroll, so when visible it is drawn over the grid. It
        // starts GONE at alpha 0 so the first fade-in begins from fully transparent.
        libraryPanel = new AppListLayout(context);
        RecyclerView rvApp = libraryPanel.getRvApp();
        // Lets the app list's RecyclerView start the swipe gesture on this page.
        new SwipeDismissTouchHandler(rvApp, this, false, null);
        libraryPanel.setVisibility(GONE);
        libraryPanel.setAlpha(0f);
        rootContent.addView(libraryPanel, -1, -1);

        searchBar = new SearchBarLayout(context);
        searchBar.setId(222);
        searchBar.setHindEdt(R.string.app_library);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Text size scales with screen width. For example, a 1080 px wide screen gives 1080 * 4.7
        // / 100 = 50.76.
        float textSize = screenWidth * 4.7f / 100f;
        searchBar.setTextSize(textSize);
        searchBar.setSearchResult(new SearchBarLayout.SearchListener() {
            @Override
            public final void onSearchOpened() {
                // The panel is made visible before its alpha animation so the fade-in can be seen.
                // The grid is only set GONE in the end action, once its shrink-and-fade has
                // finished.
                libraryPanel.setVisibility(VISIBLE);
                libraryPanel.animate().alpha(1).setDuration(300).start();
                pageScroll.animate().scaleX(0.9f).scaleY(0.9f).alpha(0f).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public final void run() {
                            pageScroll.setVisibility(GONE);
                        }
                    }).start();
            }

            @Override
            public final void onSearchCanceled() {
                // The grid is made visible first so its scale and alpha can animate back to 1. The
                // list is hidden only after it has faded out.
                pageScroll.setVisibility(VISIBLE);
                libraryPanel.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        libraryPanel.setVisibility(GONE);
                    }
                }).start();
                pageScroll.animate().scaleX(1).scaleY(1).alpha(1).setDuration(300).start();
            }

            @Override
            public final void onQueryChanged(String query) {
                libraryPanel.adapter.filter(query);
            }
        });
        addView(searchBar, -1, -2);


        // The library's decorator adds elastic overscroll to the grid, and the listener reacts to
        // its state changes.
        IOverScrollDecor host = OverScrollDecoratorHelper.setUpOverScroll(pageScroll);
        IOverScrollStateListener listener = new IOverScrollStateListener() {
            @Override
            public final void onOverScrollStateChange(IOverScrollDecor decor, int swipe_state_idle, int scrollState) {
                // pulled past the top edge and released: open the search bar
                if (swipe_state_idle == 1 && scrollState == 3 && getTranslationX() < 10) searchBar.open();

            }
        };
        host.setOverScrollStateListener(listener);
    }

    @Override
    public final void reset() {
        // Refreshes the background of the search bar and of every folder view.
        searchBar.updateBackground();
        Iterator<FolderView> i = libraryViews.iterator();
        while (i.hasNext()) {
            FolderView view = i.next();
            view.updateBackground();
        }
    }


    @Override
    public final void updateEntry(String arg1, String arg2) {
        Iterator<FolderView> i = libraryViews.iterator();
        while (i.hasNext()) {
            FolderView folderView = i.next();
            // Passes both strings through to each folder's removeApp.
            folderView.removeApp(arg1, arg2);
        }
    }

    @Override
    public final void removeItem(String pkg) {
        Iterator<FolderView> i = libraryViews.iterator();
        while (i.hasNext()) {
            FolderView folderView = i.next();
            // Only the first app whose package matches is removed from each folder, because the
            // loop breaks after the removal. If it sat at index 0 to 6, the folder is laid out
            // again: with layoutWithFolder when it has a category, otherwise with layoutAllApps.
            // At index 7 or above it is removed with no relayout. For example, a match at index 3
            // triggers a relayout and a match at index 9 does not.
            for (int f = 0; f < folderView.apps.size(); f++) {
                if (folderView.apps.get(f).packageName.equals(pkg)) {
                    folderView.apps.remove(f);
                    if (f >= 7) break;
                    else {
                        if (folderView.category != null) folderView.layoutWithFolder();
                        else folderView.layoutAllApps();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void refreshItems() {
        Iterator<FolderView> i = libraryViews.iterator();
        while (i.hasNext()) {
            FolderView folderView = i.next();
            // Folders with neither moreView nor pinnedView are skipped. Any other folder is laid
            // out again with the same category rule that removeItem uses.
            if (!(folderView.moreView == null && folderView.pinnedView == null)) {
                if (folderView.category == null) folderView.layoutAllApps();
                else folderView.layoutWithFolder();
            }
        }
    }

    @Override
    public final void layoutPage(int topMar, int current, int max, int target) {
        // Target 1 is always passed up instead of the caller's target, so this page's translation
        // is computed as if page 1 were the one shown.
        super.layoutPage(topMar, current, max, 1);
        // The list panel's index is 25.5% of the screen width plus the top margin. For example,
        // 1080 px and topMar 60 give (int)(275.4 + 60) = 335.
        libraryPanel.index = (int) (libraryPanel.getResources().getDisplayMetrics().widthPixels * 25.5f / 100f
            + (float) topMar);
        int[] screenSize = AppSettings.getSmallSize(getContext());
        // A zero height is replaced with the display height so that the width-to-height ratio
        // below stays finite.
        if (screenSize[1] == 0) screenSize[1] = getResources().getDisplayMetrics().heightPixels;
        // Tall, narrow screens count as compact. For example, 1080x2400 gives 0.45, which is
        // compact, and 1080x1920 gives 0.5625, which is not.
        boolean compact = (float) screenSize[0] / screenSize[1] < 0.465f;
        // The blur strip covers 28% of the width plus topMar. On a 1080 px screen that is 302 px
        // plus topMar.
        int headerHeight = (int) (28f * (float) getResources().getDisplayMetrics().widthPixels
            / 100f + (float) topMar);
        RelativeLayout.LayoutParams params = (LayoutParams) searchBar.getLayoutParams();
        // Compact screens push the search bar down 10.1% of the width instead of 9.1%, plus
        // topMar. The bottom margin is 3% of the width in both cases.
        if (compact) {
            params.setMargins(0,
                (int) ((float) getResources().getDisplayMetrics().widthPixels * 10.1f / 100f + topMar),
                0, getResources().getDisplayMetrics().widthPixels * 3 / 100);
        }
        else {
            params.setMargins(0,
                (int) ((float) getResources().getDisplayMetrics().widthPixels * 9.1f / 100f + topMar),
                0, getResources().getDisplayMetrics().widthPixels * 3 / 100);
        }
        blurView = (RealtimeBlurView) LayoutInflater.from(getContext())
            .inflate(R.layout.layout_blur, null);
        // An overlay color of 0 is fully transparent, so the strip shows only the blur.
        blurView.setOverlayColor(0);
        addView(
            blurView,
            indexOfChild(searchBar),
            new RelativeLayout.LayoutParams(
                -1,
                headerHeight
            )
        );
    }

    public ArrayList<FolderView> getArrLibraryView() {
        // Returns the live list itself, so changes made by the caller affect the page's update
        // passes.
        return libraryViews;
    }

    public final boolean isLibraryVisible() {
        // Also true while the list is fading out, until its end action sets it GONE.
        return libraryPanel.getVisibility() == VISIBLE;
    }

    public void setPageLibraryResult(LibraryPageResult result) {
        libraryPanel.setPageLibraryResult(result);
    }

}
