package app.search;

import app.data.AppItem;

/**
 * Told which app the user tapped in the search results.
 */
public interface SearchResultHandler {
    void onAppClicked(AppItem app);
}
