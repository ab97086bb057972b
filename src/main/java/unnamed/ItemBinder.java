/*
 * Contract for one kind of row in MultiTypeAdapter: create a view holder for a parent, then bind
 * an item at a position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ItemBinder<U, T extends RecyclerView.ViewHolder> {
    T createViewHolder(ViewGroup parent);

    void bindViewHolder(T holder, int position, U item);

}
