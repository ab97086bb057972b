/*
 * Loads any Glide-supported source into an ImageView and shows it with rounded corners, cropping
 * in the target callback through CircleCropTransformation.circleCrop instead of a Glide
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CircleImageLoader {

    public static void loadCircleImage(final ImageView view, Object resourceObj, final int radius) {
        Glide.with(view.getContext())
                .load(resourceObj)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        final BitmapPool bitmapPool = Glide.get(view.getContext()).getBitmapPool();
                        // The loaded drawable is assumed to be a BitmapDrawable.
                        Bitmap origin = ((BitmapDrawable)resource).getBitmap();
                        Bitmap result;
                        // -1 becomes half the width, used for both corner axes, unlike
                        // circleCrop's own -1, which uses half of each side; for a 100x100 image
                        // both give radius 50.
                        if (radius == -1) {
                            result = CircleCropTransformation.circleCrop(bitmapPool, origin, origin.getWidth() / 2);
                        } else {
                            result = CircleCropTransformation.circleCrop(bitmapPool, origin, radius);
                        }
                        view.setImageBitmap(result);
                    }
                });
    }
}
