/*
 * One popup menu entry: a title, and an icon built from a context.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface PopupItem {

    String getTitle();

    Drawable getIcon(Context context);

}
