/*
 * Shows a single compound drawable on a TextView and clears the other three sides.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewUtils {

    /** Puts the drawable on one side of the text: 0 left, 1 top, 2 right, 3 bottom. */
    public static void setCompoundDrawable(TextView view, int side, Drawable drawable) {
        Drawable[] drawables = new Drawable[4];
        // Unset slots stay null, which removes drawables on other sides; a side outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        drawables[side] = drawable;
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
