package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

public class PopupMenuHelper {

    private ji popup;
    private PopupAdapter adapter;

    /**
     * The adapter keeps the given list itself. Mutate that list, then call notifyDataChanged().
     */
    public PopupMenuHelper(final Activity activity, View anchorView, AdapterView.OnItemClickListener onItemClickListener, List<PopupItem> items) {

        if (popup == null) {
            popup = new ji(activity);
            // 130dp and -7dp are converted to pixels and truncated to int.
            popup.f((int) DensityUtil.dpToPx(130, activity));
            popup.h(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.a(ResourceUtils.getDrawable(R.drawable.widget_popwindow));
            adapter = new PopupAdapter(items);
            popup.a(adapter);
            popup.b(anchorView);
            popup.a(true);
            popup.c((int) -DensityUtil.dpToPx(7, activity));
            popup.a(onItemClickListener);
        }
    }

    public void show() {
        popup.a();
    }

    public void dismiss(){
        popup.c();
    }

    public void notifyDataChanged(){
        adapter.notifyDataSetChanged();
    }

}
