/*
 * Converts dp to pixels by multiplying by the display density, so 16 dp at density 2.0 gives 32
 * pixels.
 */
package unnamed;

import android.content.Context;

/**
 * dp to pixels for the context's display density.
 */
public class DensityUtil {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
