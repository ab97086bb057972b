/*
 * Builds progress and tips dialogs from inflated layouts, using a shared dialog style. getInstance
 * returns a new manager on each call, and each manager keeps at most one dialog of each kind. The
 * first get call builds that dialog, and later calls return the same dialog, ignoring the new
 * activity and view.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DialogManager {

    private Dialog progressDialog;
    private Dialog tipsDialog;

    public static DialogManager getInstance(){
        return new DialogManager();
    }

    private  DialogManager(){
    }

    public Dialog getProgressDialog(Activity activity, final View view) {
        if (progressDialog == null) {
            progressDialog = new Dialog(activity, R.style.style_dialog);
            progressDialog.setContentView(view);
        }
        return progressDialog;
    }

    public Dialog createProgressDialog(Activity activity) {
        // The view is inflated on every call, but it is used only if this manager has no progress
        // dialog yet.
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_view_progress, null);

        return getProgressDialog(activity, view);
    }

    public Dialog getTipsDialog(Activity activity, final View view) {
        if (tipsDialog == null) {
            tipsDialog = new Dialog(activity, R.style.style_dialog);
            tipsDialog.setContentView(view);
        }
        return tipsDialog;
    }


    public Dialog createTipsDialog(Activity activity, String title, String content, String hint, View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_view_tips, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_enter)).setText(hint);
        // The listener goes on tv_enter only; the title and content views get no click handling.
        view.findViewById(R.id.tv_enter).setOnClickListener(listener);

        return getTipsDialog(activity, view);
    }


}
