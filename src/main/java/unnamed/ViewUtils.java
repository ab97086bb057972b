/*
 * A stateless static helper: the background is set on every API level, and the rounding is applied
 * only where view outlines exist.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Sets a view's background with its corners rounded to radius pixels (the outline clips it on
 * API 21 and up).
 */
public class ViewUtils {

    public static void setBackgroundWithRadius(View view, final int radius, Drawable background) {
        ViewCompat.setBackground(view, background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The provider reads the view's current size each time the outline is requested, so
            // the rounding follows later size changes; radius is captured once.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
            // Without clipToOutline the outline would only shape the shadow, not the drawn
            // content.
            view.setClipToOutline(true);
        }
    }
}
