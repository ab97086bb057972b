/*
 * Gives default bodies for the optional callbacks. shouldShare allows every share, and the others
 * do nothing. onStart, onError and onCancel are left for subclasses to implement.
 */
package unnamed;

import java.util.Map;

/**
 * 方便外层扩展
 */
public abstract class ShareCallbackAdapter implements ShareCallback
{
    @Override
    public boolean shouldShare(String channel, ShareContent params, ShareHandler handler)
    {
        return true;
    }

    @Override
    public void onSuccess(String channel, ShareContent params)
    {

    }

    @Override
    public void onComplete(String channel, String message)
    {

    }

    @Override
    public void onExtra(String extra, Map<String, Object> params)
    {

    }
}
