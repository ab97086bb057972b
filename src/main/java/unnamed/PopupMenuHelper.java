/*
 * Sets up an anchored, modal list popup of PopupItem rows, 130dp wide and lifted 7dp by a negative
 * vertical offset, and exposes show, dismiss and refresh. The adapter keeps the list it was given,
 * so a caller changes that list and then calls notifyDataChanged to redraw.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.app.Activity;
import android.view.View;
import android.support.v7.widget.ListPopupWindow;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

public class PopupMenuHelper {

    private ListPopupWindow popup;
    private PopupAdapter adapter;

    public PopupMenuHelper(final Activity activity, View anchorView, AdapterView.OnItemClickListener onItemClickListener, List<PopupItem> items) {

        if (popup == null) {
            popup = new ListPopupWindow(activity);
            popup.setWidth((int) DensityUtil.dpToPx(130, activity));
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.widget_popwindow));
            adapter = new PopupAdapter(items);
            popup.setAdapter(adapter);
            popup.setAnchorView(anchorView);
            popup.setModal(true);
            popup.setVerticalOffset((int) -DensityUtil.dpToPx(7, activity));
            popup.setOnItemClickListener(onItemClickListener);
        }
    }

    public void show() {
        popup.show();
    }

    public void dismiss(){
        popup.dismiss();
    }

    public void notifyDataChanged(){
        // Refreshes the rows from the same list object the adapter was given.
        adapter.notifyDataSetChanged();
    }

}
