package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Stores the data class that MultiTypeAdapter maps to this binder's view type.
 */
public abstract class BaseItemBinder<T extends RecyclerView.w, U> implements ItemBinder<T, U> {

    private Class<U> dataType;

    public BaseItemBinder(Class<U> type) {
        this.dataType = type;
    }

    public Class<U> getDataType() {
        return dataType;
    }
}
