/*
 * Glide transformation that returns each resource as given and adds nothing to the disk cache key.
 * It holds no state, so the shared INSTANCE serves any type.
 */
package app.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A transformation that hands back the given resource unchanged.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @NonNull
    @Override
    public final Resource<T> transform(@NonNull final Context context, @NonNull final Resource<T> resource, final int outWidth, final int outHeight) {
        return resource;
    }

    /**
     * Adds no bytes, so applying this transformation leaves cache keys unchanged.
     */
    @Override
    public final void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // nothing to update
    }
}
