/*
 * Shows a square photo card sized to half the screen width less 60dp, and fills it with a random
 * image from the device's external media store. loadRandomPhoto checks the read-storage
 * permission, picks a path through getRandomPath and hands it to Glide. If permission is missing
 * or loading throws, it shows a padded placeholder icon instead. openGallery either launches the
 * first app that answers an image pick intent, found by getDefaultGallery, or asks the hosting
 * Activity for storage permissions. dpToPx serves both the sizing and the padding.
 */
package com.zaltadex.iscreen.widget.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;

import com.zaltadex.iscreen.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoSlideView extends FrameLayout {

    public PhotoSlideView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Width is half the screen less 60dp; e.g. 1080px wide at 420dpi makes 60dp = 157.5px, so
        // (1080 - 157.5) / 2 = 461.25, truncated to 461px per side.
        int w = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int size = (int) ((w - dpToPx(60, getContext().getApplicationContext())) / 2f);
        // With a null root the layout's own root params are dropped, and addView gives it
        // FrameLayout's default match-parent params. The card keeps the params from its place
        // inside the layout, so resizing them here, before the first layout pass, takes effect.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_photo_slide, null);
        addView(view);
        CardView cardView = view.findViewById(R.id.cv_image);
        cardView.getLayoutParams().height = size;
        cardView.getLayoutParams().width = size;
    }

    /**
     * Scales by densityDpi over the 160dpi baseline; at 480dpi, 40dp becomes 120px. The result is
     * a float that callers truncate with an int cast.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private String getDefaultGallery(){
        // Any activity that can pick from the image media store counts as a gallery. The first
        // match the package manager returns wins, and null means none was found.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , "image/*");
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent , PackageManager.GET_SIGNATURES);
        if(list.size() <= 0){
            return null;
        }
        try {
            return list.get(0).activityInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getRandomPath(){
        List<String> listImg = new ArrayList<>();
        ContentResolver cr = getContext().getContentResolver();
        String[] projection = new String[] { MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, BaseColumns._ID};
        String sort = MediaStore.Files.FileColumns.DATE_ADDED;
        // Rows come back ordered by date added, but the pick below is uniform, so the order only
        // affects list positions.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sort);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Only paths still present on disk are kept, so media store rows whose file is
                    // gone are never chosen.
                    String path = cursor.getString(cursor.getColumnIndex(projection[1]));
                    if(new File(path).exists()){
                        listImg.add(path);
                    }
                } while(cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no usable image the list is empty and nextInt(0) throws IllegalArgumentException,
        // which loadRandomPhoto catches to show the placeholder.
        return listImg.get(new Random().nextInt(listImg.size()));
    }

    public void openGallery() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String pkgName = getDefaultGallery();
            if(pkgName!= null){
                PackageManager pm = getContext().getPackageManager();
                // The gallery opens through its launcher intent, not the pick intent, so no result
                // comes back to this view. If the package has no launcher entry, nothing happens.
                Intent intent = pm.getLaunchIntentForPackage(pkgName);
                if(intent != null) {
                    getContext().startActivity(intent);
                }
            }
        } else {
            // The cast requires this view to sit in an Activity context, whose permission callback
            // receives the outcome under request code 21. Below Marshmallow nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) getContext()).requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
            }
        }
    }

    public void loadRandomPhoto() {
        ImageView imageView = findViewById(R.id.image_view);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Padding is cleared first because the placeholder branch adds 40dp, which would
                // otherwise stay around a real photo.
                imageView.setPadding(0, 0, 0, 0);
                // The memory cache is skipped so each call decodes the newly picked file, while
                // the disk cache still keeps loaded results.
                Glide.with(getContext()).load(getRandomPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageResource(R.drawable.ic_image);
                // Same placeholder as when permission is missing: ic_image inset by 40dp on every
                // side.
                int p = (int)dpToPx(40, getContext());
                imageView.setPadding(p, p, p, p);
            }
        } else {
            imageView.setImageResource(R.drawable.ic_image);
            int p = (int)dpToPx(40, getContext());
            imageView.setPadding(p, p, p, p);
        }
    }
}
