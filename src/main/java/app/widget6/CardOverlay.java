/*
 * Full-screen layer that shows an item card over the home screen and, when dismissed, flies the
 * card back onto the widget it came from. A tap anywhere on the overlay calls dismiss. Dismiss
 * commits the card's changes, fades the shade and page image, and animates the widget and the card
 * together for 600 ms. When the card animation ends, the overlay removes itself and the card and
 * returns the workspace to its earlier edit or idle state. The fields card, home, widget, pageView
 * and host must all be set before dismiss runs.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dock2.WorkspaceLayout.PositionListener;
import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.overlay.BlurredImageView;
import app.storage.PageStore;
import app.util2.IntentLauncher;

public final class CardOverlay extends RelativeLayout
{
    public AnimatedCardView widget;
    /**
     * Width and height of the widget in pixels; dismiss divides them by cardSize to get the card's
     * final scale.
     */
    public final int[] screenSize = new int[2];
    public WorkspaceLayout home;
    public EditWidgetCallback host;
    public ItemCard card;
    public BlurredImageView pageView;
    /**
     * Screen position, x then y, that the card returns to on dismissal.
     */
    public final int[] StartLocation = new int[2];
    /**
     * Card edge length as 87.8% of screen width; on a 1080-pixel screen this is (int) 948.24 =
     * 948.
     */
    public final int cardSize = (int) (getResources().getDisplayMetrics().widthPixels * 87.8f / 100f);
    public final View shade;

    public CardOverlay(Context context)
    {
        super(context);
        shade = new View(context);
        shade.setBackgroundColor(Color.parseColor("#60000000"));
        shade.setAlpha(0f);

        // Added first, so the shade stays beneath every view added to the overlay later.
        addView(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public final void dismiss()
    {
        // Commit runs before any animation starts, so settings edited in the card take effect
        // while the card closes.
        card.commit();
        shade.animate().alpha(0f).setDuration(600L).start();
        if (home.getPageShow() != 0)
            pageView.animate().alpha(0f).setDuration(600L).start();

        widget.animate().translationX(widget.getTranX()).translationY(widget.getTranY())
                .scaleX(1f).scaleY(1f)
                .rotationY(0f).alpha(1).setDuration(600L).setInterpolator(new DecelerateInterpolator(2f * 0.75f))
                .start();
        // Offsetting by half the size difference lines the shrinking card up with the widget. With
        // StartLocation x 100, width 300 and cardSize 948, translationX is 100 - 324 = -224 and
        // the scale is 300/948 ≈ 0.32, so a card scaled about its center spans x 100 to 400.
        card.animate().translationX(StartLocation[0] - (cardSize - screenSize[0]) / 2)
                .translationY(StartLocation[1] - (cardSize - screenSize[1]) / 2)
                .rotationY(-180f).scaleX(screenSize[0] / (float) cardSize).scaleY(screenSize[1] / (float) cardSize).alpha(0f)
                .setDuration(600L).withEndAction(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The index check turns removal into a no-op when the overlay is no longer
                        // in that container.
                        if (home.getRlAll().indexOfChild(CardOverlay.this) != -1)
                            home.getRlAll().removeView(CardOverlay.this);

                        // Restore the workspace state that was changed while the card was open.
                        WorkspaceLayout workspace = ((PositionListener) host).workspace;
                        // Off the first page, ring mode gets its add and done buttons back and the
                        // dragged item returns to ring state, while default mode saves every page.
                        if (workspace.pageIndex != 0)
                        {
                            if (workspace.status == IndicatorStyle.RING)
                            {
                                IntentLauncher.animateVisibility(workspace.addButton, true);
                                IntentLauncher.animateVisibility(workspace.doneButton, true);
                                DraggableAppView editingApp = workspace.draggedItem;
                                if (editingApp != null)
                                    editingApp.enterRingState();
                            }
                            if (workspace.status == IndicatorStyle.DEFAULT)
                                PageStore.saveAll(workspace.getContext(), workspace.pages, null);
                        } else
                        {
                            // On the first page, the page is reset and the dragged item rejoins
                            // ring state only if that page is still in ring mode.
                            workspace.firstPage.reset();
                            if (workspace.draggedItem != null && workspace.firstPage.getStatus() == IndicatorStyle.RING)
                                workspace.draggedItem.enterRingState();
                        }
                        // Cleared only after both branches, because each branch reads it first.
                        workspace.draggedItem = null;

                        if (home.getPageShow() != 0)
                            pageView.setVisibility(View.GONE);
                        if (indexOfChild(card) != -1)
                            removeView(card);
                    }
                }).setInterpolator(new DecelerateInterpolator(2f * 0.75f)).start();
    }
}
