/*
 * Rounds the corners of a bitmap, or crops it to an oval, by painting it through a shader onto a
 * same-sized pooled bitmap. As a Glide transformation, transform unwraps the bitmap from a bitmap
 * or bitmap-drawable resource, calls circleCrop with the radius field, then wraps the result back
 * into the kind of resource it came from.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.security.MessageDigest;

public class CircleCropTransformation<T> implements Transformation<T> {

    /**
     * -1 means no fixed radius: circleCrop then uses half the width and half the height, giving an
     * oval. Nothing in this class changes it.
     */
    private int radius = -1;

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        final BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        final Bitmap bitmap;
        // Drawable resources are expected to be BitmapDrawable; the cast has no fallback for other
        // drawables.
        if (resource.get() instanceof Drawable) {
            bitmap = ((BitmapDrawable)resource.get()).getBitmap();
        } else {
            bitmap = (Bitmap)resource.get();
        }
        Bitmap transformedBitmap = circleCrop(bitmapPool, bitmap, radius);
        // If the crop returns the source bitmap, the original resource is reused. Otherwise the
        // new bitmap is wrapped together with the pool, as a drawable for a drawable resource.
        return (Resource<T>)(bitmap.equals(transformedBitmap) ? resource
                : resource.get() instanceof Drawable ? LazyBitmapDrawableResource.obtain(context.getResources(),
                BitmapResource.obtain(transformedBitmap, bitmapPool))
                : BitmapResource.obtain(transformedBitmap, bitmapPool));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public static Bitmap circleCrop(BitmapPool pool, Bitmap source, int radius) {
        // A null source yields null, and no pooled bitmap is taken.
        if (source == null){
            return null;
        }
        // The output comes from Glide's pool at the source's size in ARGB_8888, so the cut-away
        // corners keep an alpha channel.
        Bitmap roundedImage = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(roundedImage);
        final Paint paint = new Paint();
        BitmapShader shader = new BitmapShader (source,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Example: a 200x100 source with radius -1 gets corner radii 100 and 50, which fill the
        // rectangle as an ellipse.
        if (radius == -1) {
            canvas.drawRoundRect(rectF, source.getWidth() / 2, source.getHeight() / 2, paint);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        return roundedImage;
    }

}
