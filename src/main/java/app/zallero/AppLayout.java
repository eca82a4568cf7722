/*
 * Shows app shortcuts as tiles around a center back button. layoutApps turns ComponentInfo entries
 * into type-0 tiles and places them with BaseTileLayout's slot helpers, all sized from the
 * screen's shorter side. setPoint parks the panel at an anchor point, expand grows it in place,
 * and collapse (also run by the back button) shrinks it back there and hides it.
 * setItemClickResult must come before layoutApps, because each tile copies the listener when it is
 * created.
 */
package app.zallero;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.fav.ComponentInfo;
import app.launcher.AppItemView;
import app.util2.AppUtils;
import animation.Interpolators;

import java.util.ArrayList;

public final class AppLayout extends BaseTileLayout {

    public AppLayout(Context context) {
        super(context);

        final int w = AppUtils.getScreenMinSize(context) * 24 / 100;
        final int p = AppUtils.getScreenMinSize(context) * 8 / 100;
        ImageView r = new ImageView(context);
        r.setScaleType(ImageView.ScaleType.FIT_CENTER);
        r.setPadding(p, p, p, p);
        r.setImageResource(R.drawable.ic_back_center);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(w, w);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(r, rp);
        // The back button collapses first and then calls backResult, which must be set through
        // setBackResult before the first tap.
        r.setOnClickListener(v -> {
            collapse();
            backResult.onBackResult();
        });
    }

    public BackResultListener backResult;

    public Point point;

    // Shrinks and fades the panel back toward the point it was opened from.
    @Override
    public final void collapse() {

        // Without a point only the tiles reset; the panel keeps its alpha and scale and stays
        // visible.
        if (tiles != null && tiles.size() != 0)
                for (AppItemView tile : tiles) {
                    tile.resetPosition();
                }

        // For a 720 px wide panel, 720*24/72 = 240 and (720-240)/2 = 240, so the panel ends at a
        // third of its size at point.x - 240, point.y - 240 and then goes GONE.
        if (this.point != null)
        animate().alpha(0).scaleX(1f / 3).scaleY(1f / 3)
                .translationX(this.point.x - (this.getWidth() - this.getWidth() * 24 / 72) / 2)
                .translationY(this.point.y - (this.getWidth() - this.getWidth() * 24 / 72) / 2).setDuration(350)
                .withEndAction(() -> this.setVisibility(GONE))
                .setInterpolator(Interpolators.createPathInterpolator(0.185, 0.64, 0.42, 0.95)).start();
    }

    public final void expand() {
        this.setVisibility(View.VISIBLE);
        animate().alpha(1).scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(350)
                .withEndAction(null).setInterpolator(Interpolators.createPathInterpolator(0.185, 0.64, 0.42, 0.95))
                .start();
        for (AppItemView appItemView : tiles) {
            appItemView.animateToCurrent();
        }
    }

    public final void layoutApps(ArrayList<ComponentInfo> list) {
        int diameter = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;

        // Only the earlier tiles are removed, so the back button added by the constructor survives
        // a relayout.
        if (tiles.size() > 0) {
            for (AppItemView tile : tiles) {
                if (indexOfChild(tile) != -1) {
                    removeView(tile);
                }
            }
        }

        tiles.clear();

        for (ComponentInfo app : list) {
            AppItemView appItemView = createTile(0);
            appItemView.showEmpty = true;
            ComponentInfo info = app;
            appItemView.setApp(info);

            tiles.add(appItemView);
        }

        // Zero entries or more than eight match no case, so those tiles are never moved.
        switch (tiles.size()) {
            case 1:
                tiles.get(0).moveTo((diameter - w) / 2f, (diameter - w) / 2f, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                tiles.get(3).moveTo((diameter - w) / 2f, diameter - (w * 11 / 10f), false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                tiles.get(5).moveTo((diameter - w) / 2f, diameter - w, false);
                break;
            case 7:
            case 8:
                for (int i = 0; i < tiles.size(); i++) {
                    // From index 4 on, cells shift by one to skip the middle cell: i = 4 goes to
                    // cell 5 at (2w, w).
                    int ii = (i >= 4 ? (i + 1) : i);
                    tiles.get(i).moveTo(ii % 3 * w, ii / 3 * w, false);
                }
                break;
        }
    }

    public void setPoint(Point point) {
        if (this.point == null || this.point.x != point.x || this.point.y != point.y) {
            this.point = point;
            setTranslationX(this.point.x - (this.getWidth() - this.getWidth() * 24 / 72) / 2);
            setTranslationY(this.point.y - (this.getWidth() - this.getWidth() * 24 / 72) / 2);
            for (AppItemView tile : tiles) {
                // 48/200 equals 24/100, so t is the tile width w and each tile shifts one tile
                // right and one tile down.
                float t = AppUtils.getScreenMinSize(tile.getContext()) * 48 / 200;
                tile.setTranslationX(t);
                tile.setTranslationY(t);
            }
        }
    }

    public void setBackResult(BackResultListener backResult) {
        this.backResult = backResult;
    }
}
