/*
 * Feeds a ListView-style list of MeItem rows. Each row shows the item's badge count followed by a
 * fixed string resource, plus an icon that the item's visible flag shows or hides. Rows are
 * recycled through a ViewHolder kept in the row's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.overtime.R;

import java.util.List;

public class MeAdapter extends BaseAdapter {

    private List<MeItem> items;

    public MeAdapter(List<MeItem> items) {
        this.items = items;
    }

    public void setItems(List<MeItem> items) {
        this.items = items;
    }

    public List<MeItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. setItems calls no notify, so the caller must refresh the
        // list after it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the position itself, not the MeItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a badge count of 3, the title is "3" followed by the overtime_031 string.
        holder.title.setText(items.get(position).getBadgeCount() + ResourceUtils.getString(R.string.overtime_031));
        holder.icon.setVisibility(items.get(position).isVisible()?View.VISIBLE:View.GONE);
        holder.icon.setImageResource(R.drawable.icon_012_save);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
