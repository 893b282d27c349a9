/*
 * A Glide bitmap transformation that paints the source through a clamped BitmapShader into a
 * same-size ARGB_8888 bitmap, limited to a rounded rectangle. This leaves the corner areas
 * unpainted. The radius is fixed in pixels at construction. The disk cache key is the class name
 * plus the rounded radius, so two instances with the same radius share cached output.
 */
package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private final float radius;

    public RoundedCornersTransformation(Context context, int dp) {
        super();
        // Converts dp to px with the system display density; for example, density 3.0 and 8 dp
        // give a radius of 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    //覆写父类方法，实现了图片圆角变换的功能
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source's size.
        return roundCorners(pool, bitmap);
    }

    public String getId() {
        // A radius of 24.0 gives the class name followed by "24".
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 绘制圆角图片
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Takes a same-size bitmap from Glide's pool when one is free, otherwise allocates one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted, so the corners keep the target bitmap's existing
        // pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
