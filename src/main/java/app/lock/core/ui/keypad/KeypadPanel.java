/*
 * Builds one TextView key per KeyItem in the given order, so keyViews holds them at the same
 * indices as items. Keys start fully transparent at half scale and stay that way until something
 * else animates them. Subclasses get taps through onKey.
 */
package app.lock.core.ui.keypad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

import app.lock.core.ui.model.KeyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one round key view per item, hidden and shrunk until shown; a tap on a key with a digit
 * goes to onKey.
 */
public abstract class KeypadPanel {
    public final List<KeyItem> items;
    public final List<View> keyViews = new ArrayList<>();

    public KeypadPanel(Context context, List<KeyItem> items) {
        this.items = items;
        for (final KeyItem item : items) {
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setBackgroundResource(R.drawable.lock_keypad_key);
            key.setAlpha(0);
            key.setScaleX(0.5f);
            key.setScaleY(0.5f);
            // An item whose number is "10" gets an invisible key with no click listener. It still
            // holds its slot in keyViews and its layout space.
            if ("10".equals(item.number)) {
                key.setVisibility(View.INVISIBLE);
            } else {
                // Letters go on a second line under the number; with empty letters only the number
                // shows.
                key.setText(item.letters.isEmpty() ? item.number : item.number + "\n" + item.letters);
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(item);
                    }
                });
            }
            keyViews.add(key);
        }
    }

    public abstract void onKey(KeyItem item);
}
