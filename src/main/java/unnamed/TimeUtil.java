/*
 * Measures elapsed time in milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtil {
  private static final double nanosToMillisFactor = Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT ? 1.0D / Math.pow(10.0D, 6.0D) : 1.0D;

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public static long elapsedRealtime() {
    // The units depend on the API level: nanoseconds from API 17 on, milliseconds before it.
    // elapsedMillisSince converts with the factor, so 3,000,000 ns gives 3.0 ms. The start time
    // must come from this method.
    return Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT ? SystemClock.elapsedRealtimeNanos() : SystemClock.uptimeMillis();
  }

  public static double elapsedMillisSince(long startTime) {
    return (double)(elapsedRealtime() - startTime) * nanosToMillisFactor;
  }
}
