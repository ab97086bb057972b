/*
 * Shares to QQ friends through the Tencent SDK's shareToQQ by building request bundles from share
 * content and passing them to the base class's doShare. Text and links always go as a news bundle
 * with title, summary and target URL. Images choose between that bundle and an image-only bundle
 * depending on the kind of image. Activity results with request code 10103 are also forwarded to
 * Tencent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.feidee.sharelib.core.error.ShareException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ好友分享
 */
public class QqFriendShare extends QqShareBase {
    public QqFriendShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    public String getChannelName() {
        return "qq";
    }

    @Override
    protected void doShareWith(Activity activity, Tencent tencent, Bundle bundle, IUiListener listener) {
        tencent.shareToQQ(activity, bundle, listener);
    }

    @Override
    protected void shareText(ShareTextParams content) throws ShareException {
        checkContent(content);
        doShareNews(content, null);
    }

    @Override
    protected void shareImage(ShareImageParams content) throws ShareException {
        ShareImage image = content.getImage();
        if (image == null) {
            doShareNews(content, null);
        } else if (!image.isFile() && !image.isUrl()) {
            doShareNews(content, image);
        } else {
            //本地文件或网络图片按纯图片方式分享
            shareLocalImage(image);
        }
    }

    /**
     * A URL image becomes imageUrl and a file image becomes imageLocalUrl. Any other image adds no
     * image key, so the bundle carries only title, summary and target URL.
     */
    private void doShareNews(ShareContent content, ShareImage image) throws ShareException {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getContent());
        params.putString("targetUrl", content.getUrl());
        if (image != null) {
            if (image.isUrl()) {
                params.putString("imageUrl", image.getUrl());
            } else if (image.isFile()) {
                params.putString("imageLocalUrl", image.getFilePath());
            }
        }
        doShare((Activity) getContext(), params);
    }

    private void shareLocalImage(final ShareImage image) throws ShareException {
        // The bundle is built and sent only when imageHelper runs this callback after preparing
        // the image.
        imageHelper.prepareImageAsync(image, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                if (image.isFile()) {
                    params.putString("imageLocalUrl", image.getFilePath());
                }
                doShare((Activity) getContext(), params);
            }
        });
    }

    @Override
    protected void shareLink(ShareBitmapParams content) throws ShareException {
        checkContent(content);
        if (content.getImage().isResource()) {
            imageHelper.saveResourceToFile(content.getImage());
        }
        doShareNews(content, content.getImage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
