/*
 * Drag listener on a widget card in the edit panel that reorders the panel's widget list when
 * another card is dragged onto it, then relayouts with animation. Only an entering event on a
 * visible card with a drag-result handler, from a widget with a different itemId, does anything,
 * and every event returns true so the card keeps receiving them.
 */
package app.dragicon;

import android.view.DragEvent;
import android.view.View;

import app.data.WidgetItem;
import app.homewidget.WidgetEditPanel;

public final class ReorderDragListener implements View.OnDragListener {

    public final AnimatedCardView owner;

    public ReorderDragListener(AnimatedCardView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        if (this.owner.getVisibility() == View.VISIBLE && event.getAction() == DragEvent.ACTION_DRAG_ENTERED && this.owner.dragResult != null) {
            // dragResult must be a WidgetEditPanel.DragResultHandler; its panel supplies the list,
            // the dragged card and the relayout.
            final WidgetEditPanel.DragResultHandler handler = (WidgetEditPanel.DragResultHandler) this.owner.dragResult;
            if (handler.panel.draggedWidget != null && ((WidgetItem) handler.panel.draggedWidget.getApps()).itemId != ((WidgetItem) this.owner.getApps()).itemId) {
                final int targetIndex = handler.panel.widgets.indexOf(this.owner);
                // A dragged card of area 4 over a card of another area either reinserts the target
                // at draggedIndex - 1 when dragged past a third of screen width, or moves together
                // with an area-4 card right after it; otherwise it falls through to the plain
                // move.
                if (handler.panel.draggedWidget.getApps().area() == 4) {
                    if (this.owner.getApps().area() != 4) {
                        final int draggedIndex = handler.panel.widgets.indexOf(handler.panel.draggedWidget);
                        if (handler.panel.draggedWidget.getTranX() > handler.panel.getResources().getDisplayMetrics().widthPixels / 3) {
                            handler.panel.widgets.remove(this.owner);
                            handler.panel.widgets.add(draggedIndex - 1, this.owner);
                            handler.panel.relayoutWidgets(true);
                            return true;
                        }
                        AnimatedCardView potentialSwap = null;
                        if (draggedIndex < handler.panel.widgets.size() - 1) {
                            final AnimatedCardView nextWidget = handler.panel.widgets.get(draggedIndex + 1);
                            if (nextWidget.getApps().area() == 4) {
                                potentialSwap = nextWidget;
                            }
                        }
                        if (potentialSwap != null) {
                            handler.panel.widgets.remove(handler.panel.draggedWidget);
                            handler.panel.widgets.remove(potentialSwap);
                            // Both orders leave the dragged card directly ahead of its partner:
                            // inserting the partner first at targetIndex, then the dragged card at
                            // the same index, pushes the partner one place on.
                            if (draggedIndex < targetIndex) {
                                handler.panel.widgets.add(targetIndex - 1, handler.panel.draggedWidget);
                                handler.panel.widgets.add(targetIndex, potentialSwap);
                            } else {
                                handler.panel.widgets.add(targetIndex, potentialSwap);
                                handler.panel.widgets.add(targetIndex, handler.panel.draggedWidget);
                            }
                            handler.panel.relayoutWidgets(true);
                            return true;
                        }
                    }
                } else if (this.owner.getTranX() > handler.panel.getResources().getDisplayMetrics().widthPixels / 3) {
                    final int draggedIndex = handler.panel.widgets.indexOf(handler.panel.draggedWidget);
                    if (draggedIndex > targetIndex) {
                        handler.panel.widgets.remove(handler.panel.draggedWidget);
                        handler.panel.widgets.add(targetIndex - 1, handler.panel.draggedWidget);
                        handler.panel.relayoutWidgets(true);
                        return true;
                    }
                }
                // Plain move: in [A, B, C], C dropped on A is removed, then inserted at A's index
                // 0, giving [C, A, B]; targetIndex was read before the removal.
                handler.panel.widgets.remove(handler.panel.draggedWidget);
                handler.panel.widgets.add(targetIndex, handler.panel.draggedWidget);
                handler.panel.relayoutWidgets(true);
            }
        }
        return true;
    }

}
