package app.lock.core.ui.service;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.lockscreenos.Services.WidgetService;

import app.lock.core.ui.keypad.KeypadPanel;
import app.lock.core.ui.model.KeyItem;
import app.util2.AppSettings;

import java.util.List;

/**
 * The overlay's keypad: its keys fill the pass view's grid, and the digits typed go to the
 * service's buffer. The lock passcode ends the service; a wrong code of the same length is cleared.
 */
public class KeypadGrid extends KeypadPanel {
    private final WidgetService service;

    public KeypadGrid(WidgetService service, Context context, List<KeyItem> items) {
        super(context, items);
        this.service = service;
        GridLayout grid = service.passView.findViewById(R.id.gridKeypad);
        int size = context.getResources().getDimensionPixelSize(R.dimen.lock_keypad_key);
        for (View key : keyViews) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            grid.addView(key, params);
        }
    }

    @Override
    public void onKey(KeyItem item) {
        String pass = AppSettings.getPasswordLock(service);
        service.buffer.append(item.number);
        if (service.buffer.length() >= pass.length()) {
            if (service.buffer.toString().equals(pass)) {
                service.stopSelf();
            }
            service.buffer.setLength(0);
        }
    }
}
