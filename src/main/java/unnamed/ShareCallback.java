package unnamed;

import com.feidee.sharelib.core.error.ShareException;

import java.util.Map;

/**
 * Callbacks for one share operation, keyed by channel; shouldShare lets the implementer decide
 * whether it proceeds.
 */
public interface ShareCallback
{
    boolean shouldShare(String channel, ShareParams2 params, ShareHandler handler);

    void onStart(String channel);

    void onSuccess(String channel, ShareParams2 params);

    void onError(String channel, ShareException e);

    void onCancel(String channel);

    void onComplete(String channel, String message);

    void onExtra(String channel, Map<String, Object> extra);
}
