/*
 * Screen that lists wallpapers in a three-column grid and sets the chosen image as the device
 * wallpaper. onCreate seeds the list with a null entry and default.jpg, then requests the remote
 * list with Volley. setupGrid turns the list into adapter items. An image picked under request 3
 * is cropped by uCrop into outputPath, and the crop result (request 69) is applied.
 * LoadWallpaperTask downloads an image, crops it to the screen's aspect ratio, saves it, and then
 * applies it.
 */
package com.zaltadex.iscreen.ui.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.flow.BaseActivity;
import imaging.BitmapDecoding;
import app.model.ThumbLink;
import app.util2.AppUtils;
import app.util2.AppSettings;
import app.wallpaper.WallpaperErrorCallback;
import app.wallpaper.WallpaperListCallback;
import app.wallpaper.WallpaperSpanSizeLookup;

import com.zaltadex.iscreen.R;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCropActivity;

import wallpapers.WallpaperAdapter;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

public class ActivityWallpaper extends BaseActivity implements WallpaperAdapter.ItemClickCallback {
    /**
     * Self-reference set in onCreate and used as the Context for dialogs, toasts, files and the
     * adapter.
     */
    public ActivityWallpaper activity;
    public WallpaperAdapter adapter;
    public LoadingDialog progressDialog;
    /**
     * Destination file of the current crop; saved in onSaveInstanceState so it is still known if
     * the activity is recreated while uCrop is open.
     */
    public String outputPath;
    /**
     * Index 0 is always a null entry and index 1 is default.jpg; any further entries are added by
     * code outside this class.
     */
    public ArrayList<ThumbLink> wallpapers;

    /**
     * Raw AsyncTask whose first parameter is the image URL; it returns the saved file path, or
     * null on any failure.
     */
    public final class LoadWallpaperTask extends AsyncTask {
        public LoadWallpaperTask() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            String result = null;
            try {
                String url = urls[0];
                Bitmap[] bitmaps;
                // try-with-resources closes the connection stream once the bitmap is decoded.
                try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
                    bitmaps = new Bitmap[]{BitmapFactory.decodeStream(inputStream)};
                }
                float screenWidth = (float) ActivityWallpaper.this.getResources().getDisplayMetrics().widthPixels;
                float screenHeight = (float) ActivityWallpaper.this.getResources().getDisplayMetrics().heightPixels;
                // The substring keeps the leading "/", so it can be appended to the folder path
                // directly; a URL with no "/" makes substring(-1) throw, which the catch below
                // turns into a null result.
                String fileName = url.substring(url.lastIndexOf("/"));
                // Only an image that is taller than the screen's aspect ratio is changed: 800x2000
                // (0.4) on a 1080x1920 screen (0.5625) becomes 800 wide and 800*1920/1080 = 1422
                // tall. Drawing at (0,0) keeps the top 1422 rows, so the bottom is cut off; Paint
                // flag 2 enables bitmap filtering.
                if (((float) bitmaps[0].getWidth()) / ((float) bitmaps[0].getHeight()) < screenWidth / screenHeight) {
                    Bitmap padded = Bitmap.createBitmap((int) ((float) bitmaps[0].getWidth()), (int) (((float) bitmaps[0].getWidth()) * screenHeight / screenWidth), Bitmap.Config.ARGB_8888);
                    new Canvas(padded).drawBitmap(bitmaps[0], 0.0f, 0.0f, new Paint(2));
                    bitmaps[0] = padded;
                }
                String path = AppUtils.getWallpaperDir(ActivityWallpaper.this.activity) + fileName;
                AppUtils.saveBitmapAsJpeg(path, bitmaps[0]);
                ActivityWallpaper.this.adapter.notifyItemsChangedLater();
                result = path;
            } catch (Exception e) {
                if (ActivityWallpaper.this.progressDialog.isShowing()) {
                    ActivityWallpaper.this.progressDialog.cancel();
                }
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object obj) {
            String result = (String) obj;
            // On success applyWallpaper decodes the saved file again and also dismisses the
            // progress dialog.
            if (result != null) {
                ActivityWallpaper.this.applyWallpaper(new ThumbLink(null, result));
            } else {
                Toast.makeText(ActivityWallpaper.this.activity, R.string.error, 0).show();
            }
        }
    }

    /**
     * Needs wallpapers to be filled first. A null item is inserted before every ninth entry after
     * the first, so 20 wallpapers give 22 items (nulls at positions 9 and 19). Item 0 is also
     * null, because wallpapers[0] is null.
     */
    public static void setupGrid(ActivityWallpaper activityWallpaper) {
        ArrayList<ThumbLink> items = new ArrayList<>();
        for (int index = 0; index < activityWallpaper.wallpapers.size(); index++) {
            if (index % 9 == 0 && index != 0) {
                items.add(null);
            }
            items.add(activityWallpaper.wallpapers.get(index));
        }
        RecyclerView recyclerView = (RecyclerView) activityWallpaper.findViewById(R.id.mywallpaper_rec);
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(activityWallpaper.activity, activityWallpaper, items);
        activityWallpaper.adapter = wallpaperAdapter;
        recyclerView.setAdapter(wallpaperAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activityWallpaper.activity, 3);
        gridLayoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(activityWallpaper));
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, then the sample size is chosen for
     * twice the screen width (width << 1, e.g. 1080 gives 2160) by the screen height. The real
     * decode then loads the reduced bitmap.
     */
    public final void applyWallpaper(ThumbLink thumbLink) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbLink.link, options);
        int inSampleSize = BitmapDecoding.calculateInSampleSize(options, displayMetrics.widthPixels << 1, screenHeight);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(thumbLink.link, options);
        // The dialog is closed even when the decode fails; a null bitmap then shows no toast at
        // all.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        if (bitmap != null) {
            try {
                WallpaperManager.getInstance(this.activity).setBitmap(bitmap);
                Toast.makeText(this.activity, R.string.complete, 0).show();
            } catch (Exception e) {
                Toast.makeText(this.activity, R.string.error, 0).show();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; a cancelled result or one with no data is ignored.
        if (resultCode != -1 || intent == null) {
            return;
        }
        if (requestCode == 3) {
            // The timestamp gives each crop its own file name in the wallpaper folder.
            this.outputPath = AppUtils.getWallpaperDir(this) + "/" + System.currentTimeMillis() + ".jpg";
            int[] smallSize = AppSettings.getSmallSize(this);
            int maxWidth = smallSize[0];
            int maxHeight = smallSize[1];
            // A stored size of 0 falls back to 1080x1920, and both limits are then raised to at
            // least 10 before being passed as uCrop's maximum output size.
            if (maxWidth == 0) {
                maxWidth = 1080;
            }
            if (maxHeight == 0) {
                maxHeight = 1920;
            }
            Uri data = intent.getData();
            Uri outputUri = Uri.fromFile(new File(this.outputPath));
            Intent cropIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", data);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
            if (maxHeight < 10) {
                maxHeight = 10;
            }
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth < 10 ? 10 : maxWidth);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
            cropIntent.setClass(this, UCropActivity.class);
            cropIntent.putExtras(bundle);
            // Request code 69 is the one handled below, where the cropped file is applied.
            startActivityForResultSafely(this, cropIntent, 69);
            return;
        }
        if (requestCode == 69) {
            // Throws NullPointerException if the grid was never built, before applyWallpaper runs.
            Objects.requireNonNull(this.adapter);
            // outputPath may come from the saved state when the activity was recreated during the
            // crop.
            applyWallpaper(new ThumbLink(null, this.outputPath));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("output_path", this.outputPath);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the crop destination saved by onSaveInstanceState.
        if (bundle != null) {
            this.outputPath = bundle.getString("output_path");
        }
        setContentView(R.layout.iiiii_activity_mywallpapers);
        ActivityWallpaper activityWallpaper = this;
        this.activity = activityWallpaper;
        boolean isThemeLauncher = AppSettings.isThemeLauncher(this);
        TextView textView = (TextView) findViewById(R.id.txt_title);
        View view = (LinearLayout) findViewById(R.id.lin_back);
        // The theme-launcher setting chooses dark text on the main background, otherwise light
        // text on the dark background.
        if (isThemeLauncher) {
            textView.setTextColor(getResources().getColor(R.color.textdarkcolor));
            view.setBackgroundColor(getResources().getColor(R.color.color_bg_main));
        } else {
            textView.setTextColor(getResources().getColor(R.color.textlightcolor));
            view.setBackgroundColor(getResources().getColor(R.color.color_bg_main_dark));
        }
        AdManager adManager = AdManager.getInstance(activityWallpaper);
        ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.banner_container);
        ViewGroup shimmerLayout = (ViewGroup) findViewById(R.id.shimmarLayout1);
        // Each ad call takes one ID from each of four ad networks; the banner goes into
        // banner_container, with the shimmer layout passed alongside it.
        adManager.showBannerAd(bannerContainer, shimmerLayout, AdManager.firstNetworkBannerIds[0], AdManager.fourthNetworkBannerIds[0], AdManager.secondNetworkBannerIds[0], AdManager.thirdNetworkBannerIds[0]);
        AdManager.getInstance(activityWallpaper).loadInterstitialAd(activityWallpaper, AdManager.firstNetworkInterstitialIds[0], AdManager.fourthNetworkInterstitialIds[0], AdManager.secondNetworkInterstitialIds[0], AdManager.thirdNetworkInterstitialIds[0]);
        this.progressDialog = new LoadingDialog(this);
        ActivityWallpaper currentActivity = this.activity;
        String wallpaperDir = AppUtils.getWallpaperDir(currentActivity);
        this.wallpapers = new ArrayList<>();
        this.wallpapers.add(null);
        File[] listFiles = new File(wallpaperDir).listFiles();
        // If the folder is empty or cannot be listed, default.jpg is written from the bundled
        // drawable. Otherwise its path is added without checking that the file exists.
        if (listFiles == null || listFiles.length == 0) {
            String defaultPath = wallpaperDir + "/default.jpg";
            AppUtils.saveBitmapAsJpeg(defaultPath, BitmapFactory.decodeResource(currentActivity.getResources(), R.drawable.im_bg_def));
            this.wallpapers.add(new ThumbLink(null, defaultPath));
        } else {
            this.wallpapers.add(new ThumbLink(null, wallpaperDir + "/default.jpg"));
        }
        // Method 0 is a GET of the wallpaper list URL, with its response and error handled by the
        // two callback objects.
        Volley.newRequestQueue(currentActivity).add(new StringRequest(0, AdManager.wallpaperListUrl, new WallpaperListCallback(this), new WallpaperErrorCallback(this, currentActivity)));
    }

    /**
     * Logs the call, then starts the activity only when the intent is non-null.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final void onBackPressed() {
        // The activity finishes only from the ad callback's onComplete, with behaviour governed by
        // backAdSetting.
        AdManager.getInstance(this).showBackInterstitialAd(this, new AdManager.AdCallback() {
            @Override
            public final void onComplete() {
                ActivityWallpaper.this.finish();
            }
        }, AdManager.backAdSetting);
    }
}
