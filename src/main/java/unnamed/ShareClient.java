/*
 * Single entry point that holds one live ShareHandler and the caller's callback. share fills in a
 * default config, replaces the previous handler through the factory, installs the caller's
 * listener, then asks shouldShare before running the handler. Handlers report through
 * innerListener, which forwards each event to the caller. On onStart, onExtra, onError or onCancel
 * it also releases the handler and forgets the listener, while onSuccess and onComplete leave both
 * in place.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.feidee.sharelib.core.error.ShareException;

import java.util.Map;

/**
 * 客户端入口
 */
class ShareClient {

    private static ShareClient instance = null;
    private ShareConfig shareConfig;
    private ShareCallback listener = null;//外层

    private ShareHandler handler;

    private ShareClient() {
       PlatformConfig.init();
    }

    public static ShareClient getInstance() {

        // The second check under the lock lets a thread that waited reuse the instance built by
        // the first thread.
        if (instance == null) {
            synchronized (ShareClient.class) {
                if (instance == null) {
                    instance = new ShareClient();
                }
            }
        }
        return instance;
    }

    public void setShareConfig(ShareConfig config) {
        this.shareConfig = config;
    }

    public void share(Activity context, String channelName, ShareContent content, ShareCallbackAdapter userListener) {

        if (shareConfig == null) {
            shareConfig = new ShareConfig.Builder(context).build();
        }

        // This must come before the listener is set, because replacing an old handler runs
        // release, which nulls the listener.
        initHandler(context, channelName);

        this.listener = userListener;

        // With no caller listener this is always true.
        if (innerListener.shouldShare(channelName, content, handler)) {
            if (handler == null) {
                innerListener.onError(channelName, new ShareException("Can't create handler."));
            } else {
                // onSuccess fires before the handler runs, so it means the share was started, not
                // that it was delivered.
                innerListener.onSuccess(channelName, content);//回调
                try {
                    handler.share(content, innerListener);
                } catch (ShareException e) {
                    e.printStackTrace();
                    Log.d("ShareClient","share: "+e.getMessage());
                    innerListener.onError(channelName, e);
                }
            }
        }
    }

    public void initHandler(Activity context, String channelName) {

        if (handler != null) {
            release(channelName);
        }
        handler = ShareHandlerFactory.create(context, channelName, shareConfig);
    }

    private void release(String channelName) {
        listener = null;
        if (handler != null) {
            handler.release();
            handler = null;
        }
        // Also drops the factory's stored entry for this channel.
        ShareHandlerFactory.remove(channelName);//从handler集合中移除处理器
    }

    private ShareCallback innerListener = new ShareCallback() {

        @Override
        public boolean shouldShare(String channelName, ShareContent shareContent, ShareHandler handler) {
            return listener == null || listener.shouldShare(channelName, shareContent, handler);
        }

        @Override
        public void onSuccess(String channelName, ShareContent shareContent) {
            if (listener != null) {
                listener.onSuccess(channelName, shareContent);
            }
        }

        @Override
        public void onComplete(String channelName, String message) {
            if (listener != null) {
                listener.onComplete(channelName, message);
            }
        }

        @Override
        public void onStart(String channelName) {
            if (listener != null) {
                listener.onStart(channelName);
            }
            // A terminal event: the handler and listener are released, so any later message from
            // this share is dropped.
            release(channelName);
        }

        @Override
        public void onExtra(String channelName, Map<String, Object> extraInfo) {
            if (listener != null) {
                listener.onExtra(channelName, extraInfo);
            }
            release(channelName);
        }

        @Override
        public void onError(String channelName, ShareException ex) {
            if (listener != null) {
                listener.onError(channelName, ex);
            }
            release(channelName);
        }

        @Override
        public void onCancel(String channelName) {
            if (listener != null) {
                listener.onCancel(channelName);
            }
            release(channelName);
        }
    };
}
