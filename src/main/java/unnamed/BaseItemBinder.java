/*
 * Item binder that records the data class it handles; MultiTypeAdapter matches items against this
 * class exactly to pick the binder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class BaseItemBinder<U, T extends RecyclerView.ViewHolder> implements ItemBinder<U, T> {

    private Class<U> dataType;

    public BaseItemBinder(Class<U> type) {
        this.dataType = type;
    }

    public Class<U> getDataType() {
        return dataType;
    }
}
