/*
 * Shows or hides the soft keyboard for a view through the application's InputMethodManager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppHolder.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The view takes focus first, because showSoftInput acts on the view that has input
            // focus.
            view.requestFocus();
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppHolder.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window for this to
            // hide anything.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
