/*
 * Lets the user drag contact slots up or down to reorder them, with swiping disabled. The
 * constructor also installs AdapterTouchListener on the list, so when a drag has set the adapter's
 * moved flag, the finger lift rebinds every row.
 */
package app.ui.cities;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;

public final class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;

    public ItemMoveCallback(ContactAdapter contactAdapter, RecyclerView recyclerView) {
        adapter = contactAdapter;
        recyclerView.setOnTouchListener(new AdapterTouchListener(contactAdapter));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceHolder, RecyclerView.ViewHolder targetHolder) {
        ContactAdapter adapter2 = adapter;
        int from = sourceHolder.getLayoutPosition();
        int to = targetHolder.getLayoutPosition();
        adapter2.moved = true;
        // Adjacent swaps shift the slots in between by one instead of exchanging only the two
        // ends, which matches notifyItemMoved. Moving 0 to 2 on [a, b, c] gives [b, a, c] and then
        // [b, c, a].
        if (from < to) {
            int i = from;
            while (i < to) {
                Collections.swap(adapter2.items, i, i + 1);
                i++;
            }
        } else {
            int i = from;
            while (i > to) {
                Collections.swap(adapter2.items, i, i - 1);
                i--;
            }
        }
        adapter2.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is vertical only, and the swipe flags are 0, which is why onSwiped has nothing to
        // do.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }
}
