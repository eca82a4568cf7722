/*
 * Click listener that hands each click on to its MediaControlView, whose onClick tells the buttons
 * apart by view id.
 */
package app.notice;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final MediaControlView owner;
    @Override
    public final void onClick(View v) {
        this.owner.onClick(v);
    }
    public ClickForwarder(MediaControlView owner) {
        this.owner = owner;
    }
}
