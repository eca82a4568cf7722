/*
 * Full-screen overlay holding an icon view and a vertical menu container for an item.
 * animateCollapse shrinks and fades the menu, returns the icon to scale, restores the workspace's
 * first page and any open folder, and fades hostView. Tapping the background collapses the menu
 * and then calls the DockHolder's onCollapsed; tapping the icon collapses it and runs
 * CollapseFinishRunnable instead. listener must be a DockHolder before any collapse starts.
 */
package radialmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import actions.ViewActions;
import app.dock2.WorkspaceLayout.DockHolder;
import app.dragicon.DraggableAppView;
import app.overlay.BlurredImageView;

public final class RadialMenuLayout extends RelativeLayout implements ViewActions.ViewActionsCallback {
    public int mode;
    /**
     * Scale the icon returns to when the menu collapses.
     */
    public float scale;
    public boolean iconSized;
    public boolean enabled = true;
    public DraggableAppView item;
    public ActionListener listener;
    public final LinearLayout menuContainer;
    public final ImageView iconView;
    /**
     * Faded out on collapse only when mode is nonzero.
     */
    public BlurredImageView hostView;

    public static interface ActionListener {
    }

    public void setActionResult(ActionListener listener) {
        this.listener = listener;
    }

    public RadialMenuLayout(final Context context) {
        super(context);
        final int w = this.getResources().getDisplayMetrics().widthPixels;
        this.iconView = new ImageView(context);
        // The pivot is half of the icon's 17% width, its center: with w = 1000 the icon is 170px
        // and the pivot is 85.
        this.iconView.setPivotX(17f * w / 200);
        this.iconView.setPivotY(17f * w / 200);
        addView(this.iconView, 17 * w / 100, 17 * w / 100);
        this.menuContainer = new LinearLayout(context);
        // The menu starts hidden at 20% scale; a collapse takes it to 10% scale and alpha 0.
        this.menuContainer.setAlpha(0f);
        this.menuContainer.setScaleX(.2f);
        this.menuContainer.setScaleY(.2f);
        this.menuContainer.setOrientation(LinearLayout.VERTICAL);
        addView(this.menuContainer, (int) (w * 66.7f / 100.0f), LayoutParams.WRAP_CONTENT);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadialMenuLayout.this.collapse();
            }
        });
        this.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadialMenuLayout.this.animateCollapse(new CollapseFinishRunnable(RadialMenuLayout.this));
            }
        });
    }

    public final void animateCollapse(Runnable endAction) {
        if (((DockHolder) this.listener).workspace.pageIndex == 0) {
            ((DockHolder) this.listener).workspace.firstPage.setVisibility(View.VISIBLE);
            ((DockHolder) this.listener).workspace.firstPage.animate().alpha(1f).setDuration(300L).start();
        }
        if (((DockHolder) this.listener).workspace.indexOfChild(((DockHolder) this.listener).workspace.folderView) != -1) {
            ((DockHolder) this.listener).workspace.folderView.animate().alpha(1f).setDuration(300L).start();
        }
        if (hostView != null && mode != 0) {
            hostView.animate().alpha(0f).setDuration(300L).start();
        }
        this.menuContainer.animate().scaleX(.1f).scaleY(.1f).alpha(0f).setInterpolator(null).setDuration(300L).start();
        // endAction is tied to the icon animation only; both animations last 300 ms, so it runs as
        // the menu finishes fading.
        this.iconView.animate().scaleY(scale).scaleX(scale).setDuration(300L).setInterpolator(null).withEndAction(endAction).start();
    }

    public final void collapse() {
        this.animateCollapse(new Runnable() {
            @Override
            public final void run() {
                ((DockHolder) RadialMenuLayout.this.listener).onCollapsed();
            }
        });
    }
}
