/*
 * Builds pressed-state visuals. A pressed copy of a bitmap drawable is made by redrawing every
 * non-zero pixel with a fixed alpha. A StateListDrawable shows that copy while pressed and the
 * original otherwise, set as a TextView background or an ImageView image. tintDrawable separately
 * wraps a drawable and applies a tint.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;
import android.widget.TextView;

public class PressedStateHelper {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }
    
    public static void setPressedTextBackground(TextView textView, Drawable background, int radius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressed = createPressedDrawable(background);
        // -state_pressed matches only when the view is not pressed, so exactly one of the two
        // entries applies at a time.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, background);
        ViewUtils.setBackgroundWithRadius(textView, radius, stateListDrawable);
    }
    
    public static void setPressedImage(ImageView imageView, Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressed = createPressedDrawable(normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        imageView.setImageDrawable(stateListDrawable);
    }
    
    public static void setPressedImageRes(ImageView imageView, int normalImageRes) {
        setPressedImage(imageView, AppHolder.application.getResources().getDrawable(normalImageRes));
    }
    
    public static Drawable createPressedDrawable(Drawable normal) {
        // Only BitmapDrawable inputs work; the cast has no fallback for other drawables such as
        // vector or shape resources.
        BitmapDrawable drawable = (BitmapDrawable) normal;
        Bitmap bmp = drawable.getBitmap();
        bmp = applyAlpha(bmp, 122);
        return new BitmapDrawable(AppHolder.application.getResources(), bmp);
    }
    
    /**
     * A pixel whose color is exactly 0 (fully transparent black) stays 0. Every other pixel gets
     * the given alpha, replacing rather than scaling its old one; with 122 of 255 that is about
     * 48% opacity, so a pixel at alpha 50 rises to 122.
     */
    private static Bitmap applyAlpha(Bitmap src, int alpha) {
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        // Two full-size int arrays hold the old and new pixels, costing about width times height
        // times eight bytes on top of the bitmaps.
        int[] oldPxs = new int[src.getWidth() * src.getHeight()];
        int[] newPxs = new int[src.getWidth() * src.getHeight()];
        src.getPixels(oldPxs, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        int color;
        for (int i = 0; i < oldPxs.length; i++) {
            color = oldPxs[i];
            if (color == 0) {
                newPxs[i] = 0;
            } else {
                newPxs[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        bmp.setPixels(newPxs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return bmp;
    }
}
