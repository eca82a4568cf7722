/*
 * Wraps a click listener for a snackbar action. Each press checks that the snackbar is non-null,
 * runs the wrapped listener, then calls b(1) on the snackbar.
 */
package ui.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

/** Custom listener to run dismiss boilerplate when a snackbar action is pressed. */
public final class SnackbarActionListener implements View.OnClickListener {

    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(snackbar);
        listener.onClick(view);
        snackbar.b(1);
    }
}
