/*
 * Relays a Chip's checked-state change to two optional receivers held on the chip: the internal
 * ChangeCallback runs first, then the public OnCheckedChangeListener with the same arguments, and
 * either is skipped when null.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.checkable.ChangeCallback;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = this.chip;

        ChangeCallback<Chip> callback = chip.onCheckedChangeListenerInternal;
        if (callback != null) {
            callback.onChange();
        }

        CompoundButton.OnCheckedChangeListener listener = chip.onCheckedChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }
}
