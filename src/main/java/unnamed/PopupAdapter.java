/*
 * Lists PopupItem entries for a popup menu. Each row is a single TextView showing the item's
 * title, with the item's icon set as a compound drawable. The inflated layout's root is cast
 * straight to TextView, so widget_item_popup must have a TextView root. Recycled rows reuse the
 * holder kept in the view tag.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class PopupAdapter<T extends PopupItem> extends BaseAdapter {

    private List<T> items;

    public PopupAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_popup, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getTitle());
        // The icon is built again on every bind, from the parent's context.
        Drawable drawable = items.get(position).getIcon(parent.getContext());
        TextViewUtils.setCompoundDrawable(holder.textView, 0, drawable);
        return convertView;
    }

    static class ViewHolder {

        TextView textView;

    }
}
