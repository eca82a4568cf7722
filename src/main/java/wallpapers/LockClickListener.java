package wallpapers;

import android.content.Intent;
import android.view.View;

import com.zaltadex.iscreen.ararar_Activity_Upgrade;

/**
 * A locked cell opens the upgrade screen, where the wallpapers can be bought.
 */
public final class LockClickListener implements View.OnClickListener {

    public final WallpaperAdapter adapter;

    public LockClickListener(WallpaperAdapter wallpaperAdapter) {
        this.adapter = wallpaperAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, ararar_Activity_Upgrade.class));
    }
}
