package util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Applied to the video-frame thumbnails of the download records: the frame is kept as decoded;
 * its cache key carries the app's package, so these frames are cached apart from the plain loads
 * of the same files.
 */
public final class ThumbnailFrameTransformation extends BitmapTransformation {

    private final String key;

    public ThumbnailFrameTransformation(Context context) {
        this.key = context.getPackageName() + ".ThumbnailFrame";
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbnailFrameTransformation && ((ThumbnailFrameTransformation) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
