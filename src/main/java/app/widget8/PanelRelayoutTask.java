/*
 * Restarts the sway on the owner's three cards, which dismiss cancels. If needsReset is set, it
 * also returns the owner to page 1, the centre card, and refreshes spans and texts.
 */
package app.widget8;

public final class PanelRelayoutTask implements Runnable {
    public final WidgetPanel owner;
    public PanelRelayoutTask(WidgetPanel widgetPanel) {
        this.owner = widgetPanel;
    }

    @Override
    public final void run() {
        this.owner.leftCard.startAnimation();
        this.owner.centerCard.startAnimation();
        this.owner.rightCard.startAnimation();
        if(this.owner.needsReset){
            this.owner.currentPage = 1;
            this.owner.applyPageState(true);
        }
    }
}
