/*
 * Builds dialogs in the app's dialog style. One is a confirm dialog inflated from a layout whose
 * title, content and two buttons are filled from the arguments, with the caller's listeners
 * attached to the buttons. The other wraps a caller's view and sizes it to the screen width less
 * both margins. Neither dialog is shown here; the caller shows it and dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltezo.overtime.R;

/**
 * The app's two-button confirm dialog. It is returned unshown; each listener dismisses it itself.
 */
public class DialogUtils {

    public static Dialog createConfirmDialog(Activity activity, String title, String content, String cancelText,
                                             String confirmText, View.OnClickListener cancelListener,
                                             View.OnClickListener confirmListener) {
        // Inflated with no parent because the dialog, not a view group, becomes its container
        // through setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_view_confirm, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(confirmListener);
        Dialog dialog = new Dialog(activity, R.style.style_dialog);
        dialog.setContentView(view);
        return dialog;
    }

    /** A dialog that shows the view, as wide as the screen less the margin on each side. */
    public static Dialog createCustomDialog(Activity activity, View view, int horizontalMargin, int height) {
        Dialog dialog = new Dialog(activity, R.style.style_dialog);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // The size is set only when the dialog has a window. For example, a 1080-pixel screen
            // with a margin of 40 gives a width of 1000 and the caller's height.
            dialog.getWindow().setLayout(DeviceUtils.getScreenWidth() - 2 * horizontalMargin, height);
        }
        return dialog;
    }
}
