/*
 * Stand-in for the app's analytics service (not rebuilt): it only logs the page views and events
 * that the screens report.
 */
package unnamed;

import android.util.Log;

public class StatisticsTracker {
    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackPageView(String page) {
        Log.d("Statistics", "page " + page);
    }

    public void trackEvent(String event) {
        Log.d("Statistics", "event " + event);
    }

    public void trackEvent(String event, String label) {
        Log.d("Statistics", "event " + event + " / " + label);
    }
}
