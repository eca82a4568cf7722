/*
 * Watches touches on the list backed by ContactAdapter and, when a finger lifts after a drag,
 * rebinds every row once. It returns false, so the list still scrolls and drags.
 */
package app.ui.cities;

import android.view.MotionEvent;
import android.view.View;

public final class AdapterTouchListener implements View.OnTouchListener {
    public final ContactAdapter adapter;

    public AdapterTouchListener(ContactAdapter contactAdapter) {
        adapter = contactAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP. Clearing moved first limits the full rebind to the
        // first lift after a reorder.
        if (motionEvent.getAction() == 1) {
            ContactAdapter contactAdapter = adapter;
            if (contactAdapter.moved) {
                contactAdapter.moved = false;
                contactAdapter.notifyItemRangeChanged(0, contactAdapter.items.size());
                return false;
            }
            return false;
        }
        return false;
    }
}
