/*
 * Supplies a RecyclerView with one AvatarView per entry of a fixed list of icon choices: two small
 * codes for generated icons, then drawable IDs. Binding draws codes 1 and 2 as freshly generated
 * clock and day bitmaps, and every other entry as the drawable itself. A tap looks up the entry at
 * the holder's position and reaches the IconChangePage through the host. It then closes the
 * picker, flags the page for refresh and hands the chosen value to a ResourceIconTask on a new
 * thread.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.iconchange.IconChangePage;
import app.iconchange.IconSourcePicker;
import app.iconchange.ResourceIconTask;
import app.util2.AppUtils;
import app.widget2.AvatarView;

import app.icon.ClockBitmaps;

import java.util.ArrayList;

/**
 * Lists the icons that can be picked; the entries 1 and 2 stand for generated icons.
 */
public final class IconAdapter extends RecyclerView.Adapter {
    /**
     * Used only on tap, where it must be an IconSourcePicker whose pickListener is an
     * IconChangePage, or the casts throw.
     */
    public final IconHostListener host;
    /**
     * Built once in the constructor; RecyclerView positions map straight to indexes in this list.
     */
    public final java.util.ArrayList<Integer> icons;

    public final class IconViewHolder extends RecyclerView.ViewHolder {
        public AvatarView iconView;

        public IconViewHolder(AvatarView view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw list value is passed on, so codes 1 and 2 reach ResourceIconTask
                    // unchanged, just like drawable IDs.
                    int resId = icons.get(getLayoutPosition());
                    IconChangePage page = (IconChangePage) ((IconSourcePicker) host).pickListener;
                    page.hidePicker();
                    // Raised before the worker thread starts, on the thread that handled the tap.
                    page.refreshPending = true;
                    new Thread(new ResourceIconTask(page, resId)).start();
                    // The toast is shown at once, without waiting for the background task to
                    // finish.
                    Toast.makeText(page.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                }
            });
            iconView = view;
        }
    }

    /**
     * Declares no methods; it only types the host passed to the constructor.
     */
    public interface IconHostListener {
    }

    public IconAdapter(IconHostListener listener) {
        icons = new ArrayList<>();
        this.host = listener;

        // Codes 1 and 2 are not drawables; onBindViewHolder turns them into a generated clock icon
        // and a generated day icon.
        icons.add(0x1);
        icons.add(0x2);
        // Entries from here on are drawable resource IDs, shown in this order.
        icons.add(R.drawable.ic_logo);
        icons.add(R.drawable.calculator_icon);
        icons.add(R.drawable.camera_icon);
        icons.add(R.drawable.chrome_icon);
        icons.add(R.drawable.compass_icon);
        icons.add(R.drawable.contact_icon);
        icons.add(R.drawable.drive_icon);
        icons.add(R.drawable.dropbox_icon);
        icons.add(R.drawable.facebook_icon);
        icons.add(R.drawable.flipboard_icon);
        icons.add(R.drawable.game_icon);
        icons.add(R.drawable.gmail_icon);
        icons.add(R.drawable.google_icon);
        icons.add(R.drawable.google_maps_icon);
        icons.add(R.drawable.google_photos_icon);
        icons.add(R.drawable.health_icon);
        icons.add(R.drawable.ic_ap_maps);
        icons.add(R.drawable.ic_book);
        icons.add(R.drawable.ic_deezer);
        icons.add(R.drawable.ic_discord);
        icons.add(R.drawable.ic_facetime);
        icons.add(R.drawable.ic_files);
        icons.add(R.drawable.ic_home);
        icons.add(R.drawable.ic_message);
        icons.add(R.drawable.ic_messenger);
        icons.add(R.drawable.ic_mifit);
        icons.add(R.drawable.ic_netflix);
        icons.add(R.drawable.ic_news);
        icons.add(R.drawable.ic_phone);
        icons.add(R.drawable.ic_pinterest);
        icons.add(R.drawable.ic_podcasts);
        icons.add(R.drawable.ic_radio);
        icons.add(R.drawable.ic_shazam);
        icons.add(R.drawable.ic_stocks);
        icons.add(R.drawable.ic_telegram);
        icons.add(R.drawable.ic_tik_tok);
        icons.add(R.drawable.ic_tips);
        icons.add(R.drawable.ic_tv);
        icons.add(R.drawable.ic_videos);
        icons.add(R.drawable.instagram_icon);
        icons.add(R.drawable.keep_icon);
        icons.add(R.drawable.line_icon);
        icons.add(R.drawable.music_icon);
        icons.add(R.drawable.notes_icon);
        icons.add(R.drawable.photos_icon);
        icons.add(R.drawable.safari_icon);
        icons.add(R.drawable.settings_icon);
        icons.add(R.drawable.snapchat_icon);
        icons.add(R.drawable.spotify_icon);
        icons.add(R.drawable.store_icon);
        icons.add(R.drawable.translate_icon);
        icons.add(R.drawable.twitter_icon);
        icons.add(R.drawable.uber_icon);
        icons.add(R.drawable.viber_icon);
        icons.add(R.drawable.voice_memos_icon);
        icons.add(R.drawable.whatsapp_icon);
        icons.add(R.drawable.youtube_icon);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int resId = icons.get(position);
        if (resId == 0x1) {
            // The size is 15% of the screen width in pixels, with integer division. A 1080 px wide
            // screen gives 1080 * 15 / 100 = 162, and the second argument is 162 * 42 / 180 =
            // 37.8.
            int width = ((IconViewHolder) holder).iconView.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            ((IconViewHolder) holder).iconView.setIm(ClockBitmaps.createClockIcon(((IconViewHolder) holder).iconView.getContext(), width, width * 42f / 180f));
        } else if (resId == 0x02) {
            // Uses the same 15% width as the clock case; the day icon is built again on every
            // bind.
            int width = ((IconViewHolder) holder).iconView.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            ((IconViewHolder) holder).iconView.setIm(AppUtils.createDayIcon(((IconViewHolder) holder).iconView.getContext(), width));
        } else
            ((IconViewHolder) holder).iconView.setIm(resId);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: each row is a bare AvatarView made from the parent's context,
        // which the holder keeps as iconView.
        return new IconViewHolder(new AvatarView(parent.getContext()));
    }
}
