/*
 * Contract for one share channel: share the content, report through the callback, then release.
 */
package unnamed;

import com.feidee.sharelib.core.error.ShareException;

public interface ShareHandler {
    void share(ShareContent shareCard, ShareCallback listener) throws ShareException;

    /**
     * 最后一定要释放
     */
    void release();

    String getChannelName();
}
