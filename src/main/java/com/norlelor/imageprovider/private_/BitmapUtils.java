package com.norlelor.imageprovider.private_;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.norlelor.imageprovider.base.ImageRequest;

/** Cache keys and the crop and round steps applied to loaded bitmaps. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The memory-cache key: one entry per URL and per size and shape asked for. */
    public static String cacheKey(ImageRequest request) {
        return request.getUrl() + "#" + request.getTargetWidth() + "x" + request.getTargetHeight() + "#"
                + request.getScaleType() + "#" + request.getImageType() + "#" + request.getRadius() + "#"
                + request.getDecodeConfig();
    }

    public static String getCacheKey(ImageRequest request) {
        return cacheKey(request);
    }

    /** Scales the bitmap to cover width x height and cuts off what lies outside, centred. */
    public static Bitmap cropScale(Bitmap src, int width, int height, String url) {
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - src.getWidth() * scale) / 2f, (height - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(width, height, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        DebugLog.d("ImageProvider/BitmapUtils", "cropScale " + src.getWidth() + "x" + src.getHeight() + " -> "
                + width + "x" + height + ", url=" + url);
        return out;
    }

    /** The bitmap with corners rounded by radius pixels. */
    public static Bitmap round(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
