/*
 * Lays out a search bar at the top and a scroll view below it, placed under the bar by id, holding
 * four sections: suggestions, apps, contacts and links. Query changes from the bar call search,
 * which decides which sections show and fills the app result views. setData supplies the folders
 * and picks up to eight suggestions from them. A tap on an app, whether from suggestions or
 * results, goes through SearchHandler to openApp. openApp closes the overlay, which also detaches
 * it from its parent, before telling resultHandler.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.data.AppItem;
import app.folder.FolderView;
import app.overlay.SearchBarLayout;
import app.phone.PhoneListView;
import app.util2.AppSettings;

import java.util.ArrayList;

/**
 * The home screen's search overlay, pulled down over the blurred pages: a search bar, Siri suggestions while the
 * query is empty, then matching apps, contacts and links to search the web, maps and the store.
 */
public final class PhoneOverlay extends RelativeLayout {

    public SearchResultHandler resultHandler;
    public View blurView;
    /**
     * This is 40% of the screen width, e.g. 1080 px gives 432 px.
     */
    public final float maxOffset;
    public final SearchBarLayout searchBox;
    public final SiriSuggestionsView suggestionsSection;
    public final AppsView appsSection;
    public final ContactsView contactsSection;
    public final SearchLinksView linksSection;
    /**
     * The number picker is added as a child while it is open. Both close() and PhoneResultListener
     * remove it.
     */
    public PhoneListView phoneListView;
    public ArrayList<FolderView> folders = new ArrayList<>();

    public PhoneOverlay(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        maxOffset = width * 40 / 100f;

        searchBox = new SearchBarLayout(context);
        // The id lets the scroll view below be placed with RelativeLayout.BELOW.
        searchBox.setId(771);
        searchBox.setSearchResult(new SearchBarLayout.SearchListener() {
            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchCanceled() {
                // Cancelling the search closes the whole overlay, not just the bar.
                close();
            }

            @Override
            public void onQueryChanged(String query) {
                search(query);
            }
        });
        LayoutParams boxParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin starts at 12% of the screen width. setTopOffset later replaces it with a
        // given offset plus 4%.
        boxParams.setMargins(0, width * 12 / 100, 0, 0);
        addView(searchBox, boxParams);

        ScrollView scroll = new ScrollView(context);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        int margin = width * 4 / 100;
        sections.setPadding(margin, margin, margin, margin);
        scroll.addView(sections, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams scrollParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, searchBox.getId());
        addView(scroll, scrollParams);

        // Suggestions and app results share this handler, so a tap from either ends in openApp.
        SearchHandler handler = new SearchHandler(this);
        suggestionsSection = new SiriSuggestionsView(context);
        suggestionsSection.setSearchResult(handler);
        sections.addView(suggestionsSection, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appsSection = new AppsView(context);
        appsSection.setSearchResult(handler);
        sections.addView(appsSection, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contactsSection = new ContactsView(context);
        contactsSection.setContactResult(new PhoneOverlayHolder(this));
        sections.addView(contactsSection, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linksSection = new SearchLinksView(context);
        LinearLayout.LayoutParams linksParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linksParams.setMargins(0, margin, 0, 0);
        sections.addView(linksSection, linksParams);
        updateTheme(AppSettings.isThemeLauncher(context));
        // Running an empty search puts every section into its empty-query state. Links and apps
        // are hidden, and suggestions stay hidden until setData fills them.
        search("");
    }

    public void setData(ArrayList<FolderView> folders) {
        this.folders = folders;
        appsSection.setData(folders);
        ArrayList<AppItem> suggestions = new ArrayList<>();
        for (FolderView folder : folders) {
            for (AppItem app : folder.getArrApps()) {
                // Suggestions are the first eight distinct apps in folder order. The loop still
                // visits every remaining app, but the size check adds no more.
                if (suggestions.size() < 8 && !suggestions.contains(app)) {
                    suggestions.add(app);
                }
            }
        }
        suggestionsSection.setData(suggestions);
        // Contacts are refreshed every time new folder data arrives.
        contactsSection.refresh(true);
    }

    /**
     * The overlay's alpha and translation are reset, along with the blur's alpha, so it appears
     * fully even after an earlier change to those values.
     */
    public void show(int page) {
        setAlpha(1f);
        setTranslationY(0f);
        if (blurView != null) {
            blurView.setAlpha(1f);
        }
        searchBox.open();
    }

    public void close() {
        if (phoneListView != null) {
            removeView(phoneListView);
        }
        searchBox.close(false);
        if (blurView != null) {
            blurView.setAlpha(0f);
        }
        // The overlay removes itself from its parent here. show() does not add it back, so the
        // caller must re-add it before showing it again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void search(String query) {
        // A null query and an empty query are treated the same.
        boolean empty = query == null || query.isEmpty();
        // Suggestions appear only for an empty query and only when their data is non-empty.
        suggestionsSection.setVisibility(empty && suggestionsSection.data != null && !suggestionsSection.data.isEmpty() ? VISIBLE : GONE);
        linksSection.setVisibility(empty ? GONE : VISIBLE);
        // The link buttons get the query even while hidden, so they are already current when text
        // is typed.
        linksSection.query = query;
        linksSection.mapsButton.setTextSearch(query);
        linksSection.storeButton.setTextSearch(query);
        linksSection.webButton.setTextSearch(query);
        contactsSection.filter(query);

        int shown = 0;
        if (!empty) {
            // Matching is a case-insensitive substring test on the custom label if one is set,
            // otherwise on the app label. Example: "ma" matches Maps, Mail and Camera, filling
            // views 0 to 2. Matches beyond the number of app views are dropped.
            String lower = query.toLowerCase();
            for (AppItem app : appsSection.shownApps) {
                String label = app.customLabel == null || app.customLabel.isEmpty() ? app.label : app.customLabel;
                if (shown < appsSection.appViews.size() && label != null && label.toLowerCase().contains(lower)) {
                    appsSection.appViews.get(shown).bind(app, "", true);
                    shown++;
                }
            }
        }
        // Views past the last match are cleared so that results from the previous query do not
        // linger.
        for (int i = shown; i < appsSection.appViews.size(); i++) {
            appsSection.appViews.get(i).bind(null, "", false);
        }
        appsSection.setVisibility(shown == 0 ? GONE : VISIBLE);
        // The "more" button shows only when there are more than three matches.
        appsSection.showMoreButton.setVisibility(shown > 3 ? VISIBLE : GONE);
        appsSection.updateExpansion();
    }

    public void setTopOffset(int offset) {
        LayoutParams params = (LayoutParams) searchBox.getLayoutParams();
        // The new margin is the given offset plus 4% of the screen width.
        params.topMargin = offset + getResources().getDisplayMetrics().widthPixels * 4 / 100;
        searchBox.setLayoutParams(params);
    }

    public void setTextSearch(String text) {
        searchBox.searchEdit.setText(text);
    }

    public void openApp(AppItem app) {
        // The overlay is closed before the callback so that it is already gone when the app opens.
        close();
        if (resultHandler != null) {
            resultHandler.onAppClicked(app);
        }
    }

    public void updateTheme(boolean light) {
        // A translucent light or dark wash is used, and each section restyles itself to match.
        setBackgroundColor(light ? Color.parseColor("#66f2f2f7") : Color.parseColor("#661c1c1e"));
        searchBox.updateBackground();
        appsSection.applyTheme(light);
        contactsSection.applyTheme(light);
        suggestionsSection.applyBackground(light);
        linksSection.applyBackground(light);
    }

    public static final class SearchHandler implements SearchResultHandler {
        public final PhoneOverlay outer;

        public SearchHandler(PhoneOverlay outer) {
            this.outer = outer;
        }

        @Override
        public void onAppClicked(AppItem app) {
            outer.openApp(app);
        }
    }

    public static final class PhoneOverlayHolder implements ContactsView.ContactListener {
        public final PhoneOverlay overlay;

        public PhoneOverlayHolder(PhoneOverlay overlay) {
            this.overlay = overlay;
        }
    }
}
