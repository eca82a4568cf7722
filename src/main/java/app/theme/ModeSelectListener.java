package app.theme;

import android.content.DialogInterface;

import app.model4.TripleValue;
import f4.a_2;

public record ModeSelectListener(BackgroundPanel panel) implements a_2 {
    @Override
    public void a(DialogInterface dialog, int which, Integer[] values) {
        // The chosen index alone builds the TripleValue. values is ignored.
        panel.applyColors(new TripleValue(which));
    }
}
