/*
 * Hooks for one share attempt, keyed by channel name. shouldShare can veto the share; the other
 * methods report start, success, error, cancel, completion and extra data.
 */
package unnamed;

import com.feidee.sharelib.core.error.ShareException;

import java.util.Map;

public interface ShareCallback
{
    boolean shouldShare(String channel, ShareContent params, ShareHandler handler);

    void onStart(String channel);

    void onSuccess(String channel, ShareContent params);

    void onError(String channel, ShareException e);

    void onCancel(String channel);

    void onComplete(String channel, String message);

    void onExtra(String channel, Map<String, Object> extra);
}
