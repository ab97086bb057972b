/*
 * Shows short, centred toasts through one reused Toast, so a new message replaces the text on
 * screen instead of queueing behind it. Calls need a thread with a Looper, usually the main
 * thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    @SuppressLint("ShowToast")
    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(AppHolder.application, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
