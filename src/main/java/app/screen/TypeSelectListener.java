/*
 * Receives the action id chosen in the action picker and applies it to the owning panel's
 * long-pressed slot, refusing with a toast a non-zero id already in the grid.
 */
package app.screen;

import android.widget.Toast;

import app.launcher.AppItemView;
import app.picker3.TypeChooserListener;

import com.zaltadex.iscreen.R;

public final class TypeSelectListener implements TypeChooserListener {
    public final ShortcutPanelView owner;

    public TypeSelectListener(ShortcutPanelView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTypeSelected(int typeId) {
        boolean duplicate = false;
        // Linear scan over every grid slot that stops at the first slot with the same type.
        for (AppItemView slot : this.owner.iconGrid.items) {
            if (typeId != slot.getType()) continue;
            duplicate = true;
            break;
        }
        // Type 0 (no action) may appear more than once; any other type must be unique.
        if (duplicate && typeId != 0) {
            Toast.makeText(this.owner.getContext(), R.string.already_exist, Toast.LENGTH_SHORT).show();
        } else {
            this.owner.currentSlot.setType(typeId);
        }
    }
}
