/*
 * Shows a grid of avatar choices from the app's Avatar folder and reports the chosen one to the
 * settings host. The constructor scans the folder into avatarPaths and puts an empty entry at its
 * front; the adapter then adds one more cell before all of them, so adapter position p shows
 * avatarPaths[p-1]. Position 0 shows an add icon and returns null on click. Position 1 is the
 * empty entry, drawn from a bundled phone image and returned as an empty string. Later positions
 * load and return file paths.
 */
package app.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import app.util2.AppUtils;
import app.passcode.ViewUtils;
import app.widget5.WidgetSettingsView;

import java.io.File;
import java.util.ArrayList;

public final class AvatarAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> avatarPaths = new ArrayList<>();
    /**
     * Must be a WidgetSettingsView.AvatarListener, because the click handler casts to it.
     */
    public final AvatarSelectListener avatarSelectListener;

    public final class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;

        public AvatarViewHolder(View view) {
            super(view);

            this.avatarImage = view.findViewById(R.id.im_avatar);

            int margin = (int) view.getResources().getDimension(R.dimen.pa_rv);
            // Five cells fill a row: with a 1080px screen and an 8px margin, width is 216 − 16 =
            // 200, and 200 plus 16 of margins makes 216 per cell.
            int width = (view.getResources().getDisplayMetrics().widthPixels / 5) - (2 * margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            lp.setMargins(margin, margin, margin, margin);
            ((CardView) view.findViewById(R.id.cv)).setLayoutParams(lp);

            this.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Layout position is read at click time, because a recycled holder shows
                    // different positions over its life.
                    int pos = AvatarViewHolder.this.getLayoutPosition();

                    if (pos == 0) {
                        ((WidgetSettingsView.AvatarListener) avatarSelectListener).host.onTitleResult(null);
                    } else {
                        ((WidgetSettingsView.AvatarListener) avatarSelectListener).host.onTitleResult(avatarPaths.get(pos - 1));
                    }
                }
            });
        }
    }

    public AvatarAdapter(Context context,
                         AvatarSelectListener avatarSelectListener) {
        this.avatarSelectListener = avatarSelectListener;

        if (avatarPaths.size() > 0)
            avatarPaths.clear();

        File avatarFolder = new File(AppUtils.getAppDataDir(context) + "/Avatar");

        if (!avatarFolder.exists()) {
            avatarFolder.mkdirs();
        } else {
            File[] avatarFiles = avatarFolder.listFiles();
            if (avatarFiles != null && avatarFiles.length > 0) {
                for (File file : avatarFiles) {
                    // Paths keep the order listFiles returns, which is not sorted.
                    avatarPaths.add(file.getPath());
                }
            }
        }

        // Inserted after scanning, so index 0 is always the empty default entry, even when the
        // folder was just created or holds no files.
        avatarPaths.add(0, "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarViewHolder(ViewUtils.inflate2(parent, R.layout.item_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;

        if (position == 0) {
            avatarHolder.avatarImage.setImageResource(R.drawable.ic_add_avatar);
        } else {
            if (avatarPaths.get(position - 1).isEmpty()) {
                avatarHolder.avatarImage.setImageBitmap(AppUtils.loadAssetBitmap(avatarHolder.avatarImage.getContext(), "image/im_phone.png"));
            } else {
                Glide.with(avatarHolder.avatarImage.getContext())
                        .load(avatarPaths.get(position - 1))
                        .into(avatarHolder.avatarImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than avatarPaths, for the add cell at position 0.
        return avatarPaths.size() + 1;
    }

    public interface AvatarSelectListener {
    }
}
