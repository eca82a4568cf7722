/*
 * Describes one app entry on the grid and turns it into an icon bitmap. An item can be built from
 * a stored snapshot, from a record of the other app model, from a ready drawable, or from
 * installed-app data, where a package-name table picks a bundled icon resource. loadIcon then
 * takes the first usable source in a fixed order: a generated calendar or clock face, a custom
 * image file, the bundled resource clipped to rounded corners, a bitmap rendered from the default
 * drawable, and finally a placeholder. The Gson annotations fix the JSON key used for each
 * annotated field.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import app.model4.ItemSnapshot;

import com.google.gson.annotations.SerializedName;

import app.icon.ClockBitmaps;

public final class AppItem extends GridItem{
    public Drawable drawable;
    public Bitmap iconBitmap;

    @SerializedName("image")
    public int iconRes;

    @SerializedName("appIconChange")
    public int iconStyle = 0;
    @SerializedName("pathIcon")
    public String iconPath;
    @SerializedName("pkg")
    public final String packageName;

    @SerializedName("className")
    public String className;
    
    @SerializedName("system")
    public boolean system;



    @SerializedName("notificationCount")
    public int notificationCount;

    @SerializedName("category")
    public int category;

    @SerializedName("labelChange")
    public String customLabel;

    public UserHandle user;

    /**
     * Copies a generic snapshot whose field names differ: note holds the package, text the class,
     * url the custom label, tag the icon path, count the resource id, type the icon style and
     * level the category.
     */
    public AppItem(ItemSnapshot item) {
        super(item.title);
        this.packageName = item.note;
        this.className = item.text;
        this.customLabel = item.url;
        this.iconPath = item.tag;
        this.iconRes = item.count;
        this.iconStyle = item.type;
        this.category = item.level;
    }

    public final Bitmap loadIcon(Context context) {
        if (iconStyle == 2) {
            // The generated icon is 15% of the screen width, e.g. 1080 px gives 1080 * 15 / 100 =
            // 162 px; integer division drops any fraction.
            int size = context.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            return AppUtils.createDayIcon(context, size); // icono de calendario
        } else if (iconStyle == 1) {
            // icono personalizado tipo reloj
            int size = context.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            // The last argument is a corner radius at the same 42/180 ratio used for clipped
            // resources, so 162 px gives 37.8 px.
            return ClockBitmaps.createClockIcon(context, size, size * 42.0F / 180.0F);
        } else if (this.iconPath != null && !this.iconPath.isEmpty()) {
            // A missing or undecodable file yields null here, and the method falls through to the
            // resource and bitmap steps instead of failing.
            Bitmap bitmap = BitmapFactory.decodeFile(this.iconPath);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (this.iconRes != 0) {

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The output square takes the decoded width; a non-square source is stretched into it
            // by the destination rect passed to drawBitmap.
            Bitmap original = BitmapFactory.decodeResource(context.getResources(), this.iconRes);
            int size = original.getWidth();
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            RectF rectF = new RectF(0, 0, size, size);
            // The radius scales with size, e.g. a 192 px icon gets 192 * 42 / 180 = 44.8 px
            // corners.
            float cornerRadius = size * 42.0F / 180.0F;

            // Dibujar un rectángulo redondeado y usarlo como alfa
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            // Recortar el bitmap con el rect redondeado
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The rounded rect must be drawn first: with SRC_IN the bitmap keeps only the pixels
            // where that shape already has alpha, so the corners stay transparent.
            canvas.drawBitmap(original, null, rectF, paint);

            return result;
        }else if (this.iconBitmap != null) {
            return this.iconBitmap;
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_null);
    }


    /**
     * Builds an item from installed-app data. The lowercased package name first picks a bundled
     * icon from an exact-match table; unknown system packages then fall back to keyword matching,
     * and anything still unmatched gets a bitmap rendered from defIcon.
     */
    public AppItem(Context _context, String _label, String _packageName, String _className, Drawable defIcon, boolean _system, int category) {
        super(_label);
        className = _className; packageName = _packageName; system = _system;

        switch (packageName.toLowerCase()) {
            case "com.google.android.youtube": iconRes = R.drawable.youtube_icon;break;
            case "com.google.android.googlequicksearchbox": iconRes = R.drawable.google_icon;break;
            case "com.google.android.contacts": iconRes = R.drawable.contact_icon; break;
            case "com.google.android.gm": iconRes = R.drawable.gmail_icon; break;
            case "com.google.android.apps.magazines": iconRes = R.drawable.ic_news; break;
            case "com.google.android.apps.books": iconRes = R.drawable.ic_book; break;
            case "com.android.contacts": iconRes = R.drawable.contact_icon; break;
            case "com.android.dialer": iconRes = R.drawable.ic_phone; break;
            case "com.google.android.dialer": iconRes = R.drawable.ic_phone; break;
            case "com.android.chrome": iconRes = R.drawable.chrome_icon; break;
            case "com.google.android.videos": iconRes = R.drawable.ic_tv; break;
            case "com.discord": iconRes = R.drawable.ic_discord; break;
            case "com.android.settings": iconRes = R.drawable.settings_icon; break;
            case "com.spotify.music": iconRes = R.drawable.spotify_icon; break;
            case "com.google.android.apps.chromecast.app": iconRes = R.drawable.ic_home; break;
            case "com.snapchat.android": iconRes = R.drawable.snapchat_icon; break;
            case "com.viber.voip": iconRes = R.drawable.viber_icon; break;
            case "com.facebook.katana": iconRes = R.drawable.facebook_icon; break;
            case "com.google.android.apps.maps" : iconRes = R.drawable.google_maps_icon; break;
            case "com.instagram.android": iconRes = R.drawable.instagram_icon; break;
            case "org.telegram.messenger": iconRes = R.drawable.ic_telegram; break;
            case "com.google.android.deskclock": iconRes = R.drawable.clock_icon; break;
            case "com.google.android.keep" : iconRes = R.drawable.notes_icon; break;
            case "com.xiaomi.hm.health": iconRes = R.drawable.ic_mifit; break;
            case "com.netflix.mediaclient": iconRes = R.drawable.ic_netflix; break;
            case "jp.naver.line.android": iconRes = R.drawable.line_icon; break;
            case "com.google.android.calculator" : iconRes = R.drawable.calculator_icon; break;
            case "com.google.android.calendar" : iconRes = R.drawable.calendar_icon; break;
            case "com.google.android.apps.messaging" : iconRes = R.drawable.ic_message; break;
            case "com.ubercab": iconRes = R.drawable.uber_icon; break;
            case "com.shazam.android": iconRes = R.drawable.ic_shazam; break;
            case "com.android.vending": iconRes = R.drawable.store_icon; break;
            case "com.google.android.apps.photos": iconRes = R.drawable.photos_icon; break;
            case "com.zaltadex.iscreen": iconRes = R.drawable.ic_logo; break;
            case "com.google.android.apps.tachyon": iconRes = R.drawable.ic_facetime; break;
            case "com.google.android.googlecamera":
            case "com.android.camera2": iconRes = R.drawable.camera_icon; break;
            case "com.twitter.android": iconRes = R.drawable.twitter_icon; break;
            case "com.google.android.apps.youtube.music": iconRes = R.drawable.music_icon; break;
            case "com.google.android.apps.nbu.files": iconRes = R.drawable.ic_files; break;
            case "com.pinterest": iconRes = R.drawable.ic_pinterest; break;
            case "deezer.android.app": iconRes = R.drawable.ic_deezer; break;
            case "com.ss.android.ugc.trill": iconRes = R.drawable.ic_tik_tok; break;
            case "com.whatsapp": iconRes = R.drawable.whatsapp_icon; break;
            case "com.dropbox.android": iconRes = R.drawable.dropbox_icon; break;
            case "flipboard.app": iconRes = R.drawable.flipboard_icon; break;
            case "com.google.android.apps.docs": iconRes = R.drawable.drive_icon; break;
            default:
                // Keywords are tested top to bottom and the first hit wins, e.g. a system package
                // containing both "photo" and "video" gets the photos icon because that test comes
                // earlier. Non-system packages skip this step and keep iconRes at 0.
                if (system) {
                    String name = packageName.toLowerCase();
                    if (name.contains("clock")) iconRes = R.drawable.clock_icon;
                    else if (name.contains("calendar")) iconRes = R.drawable.calendar_icon;
                    else if (name.contains("setting")) iconRes = R.drawable.settings_icon;
                    else if (name.contains("camera")) iconRes = R.drawable.camera_icon;
                    else if (name.contains("messaging") || name.contains("message")) iconRes = R.drawable.ic_message;
                    else if (name.contains("photo") || name.contains("gallery")) iconRes = R.drawable.photos_icon;
                    else if (name.contains("calculator")) iconRes = R.drawable.calculator_icon;
                    else if (name.contains("browser")) iconRes = R.drawable.safari_icon;
                    else if (name.contains("contact")) iconRes = R.drawable.contact_icon;
                    else if (name.contains("dialer") || name.contains("call")) iconRes = R.drawable.ic_phone;
                    else if (name.contains("video")) iconRes = R.drawable.ic_videos;
                    else if (name.contains("smart") || name.contains("home") || name.contains("connect")) iconRes = R.drawable.ic_home;
                    else if (name.contains("file")) iconRes = R.drawable.ic_files;
                    else if (name.contains("note")) iconRes = R.drawable.notes_icon;
                    else if (name.contains("music")) iconRes = R.drawable.music_icon;
                    else if (name.contains("recorder") || name.contains("voice") || name.contains("record")) iconRes = R.drawable.voice_memos_icon;
                    else if (name.contains("compass")) iconRes = R.drawable.compass_icon;
                    else if (name.contains("health")) iconRes = R.drawable.health_icon;
                    else if (name.contains("map")) iconRes = R.drawable.ic_ap_maps;
                    else if (name.contains(".book")) iconRes = R.drawable.ic_book;
                    else if (name.contains("radio")) iconRes = R.drawable.ic_radio;
                    else if (name.contains("stocks")) iconRes = R.drawable.ic_stocks;
                    else if (name.contains("tips")) iconRes = R.drawable.ic_tips;

                }
                break;
        }
        // This is the only place iconBitmap is filled, so a matched resource never pays for
        // rendering defIcon.
        if (iconRes == 0) {
            iconBitmap = AppUtils.createIconFromDrawable(defIcon, _context);
        }

        // These checks use the package name as passed, without lowercasing, and switch system
        // clock and calendar apps to generated icons in loadIcon; clock wins when both words
        // appear.
        if (system && _packageName.contains("clock")) {
            iconStyle = 1;}
        else if (system && _packageName.contains("calendar")) {
                iconStyle = 2;
            }
        this.category = category;
    }


    /**
     * Its label goes to customLabel while the grid label stays empty; iconRes, category and system
     * keep their defaults.
     */
    public AppItem(app.model3.AppItem appItem2) {
        super("");
        this.packageName = appItem2.pkg;
        this.className = appItem2.className;
        this.iconPath = appItem2.pathIcon;
        this.customLabel = appItem2.label;
        this.iconStyle = appItem2.iconChanged;
    }

    /**
     * className, iconRes and iconBitmap stay unset, so loadIcon on this item reaches the
     * placeholder unless iconPath or iconStyle is set later.
     */
    public AppItem(Drawable _drawable, String _label, String _packageName) {
        super(_label);
        packageName = _packageName; drawable = _drawable;
    }

    /**
     * Null when a bundled resource was chosen or the item came from any constructor other than the
     * installed-app one.
     */
    public final Bitmap getIconBitmap() {
        return iconBitmap != null ? iconBitmap : null;
    }

}
