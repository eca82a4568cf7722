/*
 * Reacts to a colour picked in the assistive button's colour grid. The choice is stored as JSON
 * under assistive_color in the ioslauncher preferences, the service is started with code 21, and
 * the on-screen preview reloads its icon.
 */
package assistive;

import app.model4.TripleValue;
import app.picker3.ColorSelectionListener;
import com.google.gson.Gson;

public final class AssistiveColorListener implements ColorSelectionListener {
    public final AssistiveSettingsView settingsView;

    public AssistiveColorListener(AssistiveSettingsView assistiveSettingsView) {
        settingsView = assistiveSettingsView;
    }

    @Override
    public void onColorSelected(TripleValue o) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the service start and loadIcon below already see the new colour.
        settingsView.getContext().getSharedPreferences("ioslauncher",0).edit().putString("assistive_color", new Gson().toJson(o)).apply();
        settingsView.getContext().startService(settingsView.createServiceIntent(21));
        settingsView.previewView.loadIcon();
    }
}
