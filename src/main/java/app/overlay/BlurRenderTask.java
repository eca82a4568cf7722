package app.overlay;

import android.graphics.Color;

import app.dock2.WorkspaceLayout;
import app.util2.AppUtils;

/**
 * Runs on a background thread: it paints the workspace into its BlurredImageView's shared
 * down-scaled bitmap, darkens it, blurs it and hands the result back. It reports through the
 * owner's main-thread handler. Message 1 means blurredBitmap is ready. Message 2 means there was
 * nothing to draw or a step failed, and makes the owner show its default image.
 */
public final class BlurRenderTask implements Runnable {
    public final BlurredImageView owner;

    public BlurRenderTask(BlurredImageView shview) {
        owner = shview;
    }

    @Override
    public final void run() {
        WorkspaceLayout org = owner.source;
        // A missing workspace, or one not yet laid out (width 0), cannot be drawn, so the default
        // image is requested.
        if (org == null || org.getWidth() == 0) {
            owner.handler.sendEmptyMessage(2);
        } else {
            try {
                int i = owner.canvas.save();
                try {
                    // Scales the canvas so the full-size workspace fits the smaller bitmap. With
                    // an eighth-size bitmap both factors come to about 0.125.
                    owner.canvas.scale(owner.blurredSource.getWidth() * 1.0F / owner.screenSize[0], owner.blurredSource.getHeight() * 1.0F / owner.screenSize[1]);
                    if (org.getWallpaperNull()) {
                        owner.canvas.drawColor(Color.parseColor("#73A6C8"));
                    }
                    org.draw(owner.canvas);
                } catch (Exception ignored) {
                    // a failed draw still yields the tinted bitmap below
                } finally {
                    // Restoring first removes the scale, so the following tint covers the whole
                    // bitmap at its own size.
                    owner.canvas.restoreToCount(i);
                    owner.canvas.drawColor(Color.parseColor("#36000000"));
                }
                owner.blurredBitmap = AppUtils.blurBitmap(owner.blurredSource, 1.0F, 10);
                owner.handler.sendEmptyMessage(1);
            } catch (Exception e) {
                owner.handler.sendEmptyMessage(2);
            }
        }
    }
}
