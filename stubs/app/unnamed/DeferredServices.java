/*
 * Stand-in for the late third-party services that the app starts after its own init (such as
 * analytics), which aren't rebuilt: it only logs that they would start.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

public class DeferredServices {

    public static void init(Application application) {
        Log.d("DeferredServices", "late services for " + application.getPackageName());
    }
}
