/*
 * Shares to Qzone through the Tencent SDK's shareToQzone. Text, images and links all become the
 * same news bundle, with any image passed inside a list, and activity results with request code
 * 10104 are forwarded to Tencent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.feidee.sharelib.core.error.ShareException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ空间分享
 */
public class QzoneShare extends QqShareBase {
    public QzoneShare(Activity context, ShareConfig config) {
        super(context, config);
    }

    @Override
    protected void shareText(ShareTextParams content) throws ShareException {
        doShareNews(content, null);
    }

    @Override
    protected void doShareWith(Activity activity, Tencent tencent, Bundle bundle, IUiListener listener) {
        tencent.shareToQzone(activity, bundle, listener);
    }

    /**
     * Qzone receives images as a string list under imageUrl, so a URL and a file path both go into
     * that one list. With no image, or an image that is neither kind, the list is sent empty.
     */
    private void doShareNews(ShareContent content, ShareImage image) throws ShareException {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.getTitle());
        params.putString("summary", content.getContent());
        params.putString("targetUrl", content.getUrl());
        ArrayList<String> imageUrls = new ArrayList<>();
        if (image != null) {
            if (image.isUrl()) {
                imageUrls.add(image.getUrl());
            } else if (image.isFile()) {
                imageUrls.add(image.getFilePath());
            }
        }
        params.putStringArrayList("imageUrl", imageUrls);
        doShare((Activity) getContext(), params);
    }

    @Override
    protected void shareImage(ShareImageParams content) throws ShareException {
        // Unlike the friend share, images here are not prepared or sent as a picture alone; they
        // are attached to the news bundle.
        doShareNews(content, content.getImage());
    }

    @Override
    protected void shareLink(ShareBitmapParams content) throws ShareException {
        doShareNews(content, content.getImage());
    }

    @Override
    public String getChannelName() {
        return "qzone";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
