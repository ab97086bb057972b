/*
 * Binds a placeholder row for an empty RecyclerView list. It inflates the empty-item layout, and
 * on bind it may override the row height and the tips text. Both overrides are stored on the
 * binder, so every row it binds gets the same values.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EmptyItemBinder extends BaseItemBinder<EmptyItemBinder.EmptyViewHolder, EmptyItem> {

    /**
     * Assigned to LayoutParams.height, so the value is in pixels.
     */
    private int height;
    private String emptyText;

    public EmptyItemBinder(Class dataType) {
        super(dataType);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public EmptyViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_empty, parent, false);
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(EmptyViewHolder holder, int position, EmptyItem item) {
        // A height of 0 keeps the height from the layout. Any other value overrides it in the
        // layout params of holder.itemView.
        if (height != 0) {
            holder.itemView.getLayoutParams().height = height;
        }
        // When the text is null, tv_tips keeps the text it already holds.
        if (emptyText != null) {
            holder.tipsView.setText(emptyText);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView tipsView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }
}
