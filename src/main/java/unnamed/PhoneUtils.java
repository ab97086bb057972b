/*
 * Accepts exactly eleven digits starting with 1; spaces or a leading plus sign fail.
 */
package unnamed;

import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isValidPhone(final String input) {
        return !TextUtils.isEmpty(input) && input.matches("[1][0-9]{10}");
    }

}
