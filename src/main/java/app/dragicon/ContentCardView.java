/*
 * Shows a spinning preview of a ColorTheme in the card, bound to the item's icon view. The
 * drag-end flag starts or stops the spin and decides whether onReset refreshes the face.
 */
package app.dragicon;

import android.content.Context;

import app.data.GridItem;
import app.preview.SpinnerPreviewView;
import app.theme3.ColorTheme;

public final class ContentCardView extends AdPlaceholderView {
    public ContentCardView(Context context) {
        super(context);
    }

    public SpinnerPreviewView contentView;

    @Override
    public final void clearState() {
        removeAdText();
    }

    @Override
    public final void onDragEnded(boolean endDrag) {
        this.visible = endDrag;
        contentView.setSpinning(endDrag);
    }

    @Override
    public final void onReset() {
        if (visible)
            contentView.refreshFace();
    }

    @Override
    public void setApps(GridItem item) {
        super.setApps(item);
        ColorTheme contentTheme = (ColorTheme) item;
        contentView = new SpinnerPreviewView(getContext());
        contentView.bind(iconView, contentTheme);
        adContainer.addView(contentView, -1, -1);
        // Circle items and styles 13 and 14 get no shadow; all others get 3% of the screen width,
        // 32 px on a 1080 px screen.
        if (contentTheme.circle || contentTheme.style == 13 || contentTheme.style == 14)
            cardView.setCardElevation(0);
        else
            cardView.setCardElevation(getResources().getDisplayMetrics().widthPixels * 3 / 100);
    }
}
