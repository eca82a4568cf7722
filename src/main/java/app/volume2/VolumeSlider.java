/*
 * A control tile that layers a full-size ring under a bottom-aligned icon view (baseView).
 * setProgress updates both, while getProgress reads only the ring. Touches reach SeekTouchHandler
 * through Host, which exposes this slider. beginDrag opens an overlay on the control panel:
 * AdManager when the icon is a SunRaysView, VolumePanelBuilder for any other icon, or nothing if
 * no icon is set.
 */
package app.volume2;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.control.ControlLayout;
import controlpanel.ControlPanelView;

public final class VolumeSlider extends ControlLayout {
    public final RingProgressView ring;
    public SliderListener listener;
    public PulseProgressView baseView;
    /**
     * Ring progress recorded when a press begins, used as the origin for drag calculations.
     */
    public int startProgress;

    public VolumeSlider(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        ring = new RingProgressView(context);
        addView(ring, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Host host = new Host();
        setOnTouchListener(new SeekTouchHandler(context, host));
    }

    @Override
    public final boolean beginDrag(ControlPanelView panel) {
        // Returns true only when an overlay was opened.
        if (baseView == null) {
            return false;
        } else if (baseView instanceof SunRaysView) {
            panel.pendingDismiss = true;
            // The overlay is emptied and re-added at full size (-1 is MATCH_PARENT) before content
            // is built into it and it is animated in.
            panel.overlayLayout.removeAllViews();
            panel.addView(panel.overlayLayout, -1, -1);
            new AdManager(panel, panel.overlayLayout, panel.expanded, panel.brightnessSlider.getProgress(), panel.progressListener);
            panel.animateOverlayIn();
            return true;
        } else {
            panel.pendingDismiss = true;
            panel.overlayLayout.removeAllViews();
            panel.addView(panel.overlayLayout, -1, -1);
            new VolumePanelBuilder(panel.overlayLayout, panel.expanded);
            panel.animateOverlayIn();
            return true;
        }
    }

    public final void addContent(PulseProgressView view, int width) {
        // Unlike setBaseViewStatusOut, this both records the icon and adds it to the layout, as a
        // width × width square at the bottom.
        baseView = view;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(view, layoutParams);
    }

    public void setProgress(int progress) {
        ring.setProgress(progress);
        if (baseView != null) {
            baseView.setProgress(progress);
        }
    }

    public int getProgress() {
        return ring.getProgress();
    }

    public void setBaseViewStatusOut(PulseProgressView v) {
        baseView = v;
    }

    public void setOnProgressChange(SliderListener listener) {
        this.listener = listener;
    }

    public void setRa(float ra) {
        ring.setRa(ra);
    }

    // Gives the touch handler access to this slider.
    public final class Host implements SeekTouchHandler.SeekHost {
        final VolumeSlider view = VolumeSlider.this;
    }
}
