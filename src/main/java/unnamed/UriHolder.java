/*
 * Keeps one pending Uri for the process. setUri replaces it, and consumeUri returns it once and
 * clears it, so a second call returns null until the next set.
 */
package unnamed;

import android.net.Uri;

public class UriHolder {
    private Uri uri;
    private UriHolder() {

    }
    static final class UriInstanceHolder {
        private static final UriHolder INSTANCE = new UriHolder();
    }
    public static UriHolder getInstance() {
        return UriInstanceHolder.INSTANCE;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri consumeUri() {
        Uri uri = this.uri;
        clearUri();
        return uri;
    }
    public void clearUri() {
        this.uri = null;
    }
}
