/*
 * Popup entry with a fixed title and an icon taken from a drawable resource id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourcePopupItem implements PopupItem {

    private int iconRes;
    private String title;

    public ResourcePopupItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Drawable getIcon(Context context) {
        // The context argument is unused; ResourceUtils resolves the drawable.
        return ResourceUtils.getDrawable(iconRes);
    }

}
