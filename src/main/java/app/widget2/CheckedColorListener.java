/*
 * Recolors the label of the given ViewPolicy when a compound button toggles: a blue tone when
 * checked and a translucent grey when unchecked.
 */
package app.widget2;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.zaltadex.iscreen.ui.custom.ViewPolicy;

public final class CheckedColorListener implements CompoundButton.OnCheckedChangeListener {
    public final ViewPolicy policy;

    public CheckedColorListener(ViewPolicy policy) {
        this.policy = policy;
    }

    @Override
    public final void onCheckedChanged(CompoundButton s, boolean b) {
        // The button argument is ignored; only the new checked state picks the color.
        if (b)
            policy.labelText.setTextColor(Color.parseColor("#158FE1"));
        else
            policy.labelText.setTextColor(Color.parseColor("#60555555"));
    }
}
