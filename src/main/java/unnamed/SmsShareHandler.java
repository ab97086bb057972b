/*
 * Shares any content type by opening the SMS app with the text filled in. prepareIntent builds an
 * ACTION_SENDTO intent to an empty smsto: address before dispatch, and sendSms fills in its body
 * and starts it for a result.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareConfigException;
import com.feidee.sharelib.core.error.ShareException;

/**
 *短信分享
 */
public class SmsShareHandler extends BaseShareHandler {

    private Intent intent;

    public SmsShareHandler(Activity context, ShareConfig shareConfig) {
        super(context, shareConfig);
    }

    @Override
    protected void checkConfig() throws ShareConfigException {
    }

    @Override
    protected void prepareIntent() throws ShareException {

        Uri uri = Uri.parse("smsto:");
        intent = new Intent(Intent.ACTION_SENDTO, uri);

        // This only reports the missing SMS app; it does not throw, so dispatch still goes on.
        if (intent.resolveActivity(getContext().getPackageManager()) == null && getListener() != null) {
            getListener().onError(getChannelName(), new ShareException(getContext().getString(R.string.share_sdk_not_support_sms)));
        }
    }

    @Override
    public String getChannelName() {
        return "sms";
    }

    @Override
    protected void shareText(ShareTextParams shareCard) throws ShareException {
        sendSms(shareCard);
    }

    @Override
    protected void shareImage(ShareImageParams shareImage) throws ShareException {
        sendSms(shareImage);
    }

    @Override
    protected void shareLink(ShareBitmapParams shareLink) throws ShareException {
        sendSms(shareLink);
    }

    private void sendSms(ShareContent shareCard) {
        try {
            // The body is the text followed by the URL, with no separator: content "Hi" and url
            // "u" give "Hiu", and both empty give an empty body.
            String body = "";
            String content = shareCard.getContent();
            if (!TextUtils.isEmpty(content)) {
                body += content;
            }
            String transcoding = shareCard.getUrl();
            if (!TextUtils.isEmpty(transcoding)) {
                body += transcoding;
            }
            // The extras go on the intent built by prepareIntent, which must have run first. The
            // context must be an Activity for the start call.
            intent.putExtra("sms_body", body);
            intent.putExtra("address", "");
            ((Activity) getContext()).startActivityForResult(intent, 10086);//Activity传过来的
        } catch (Exception e) {
            // Any failure, including having no activity to start, is only printed, and no callback
            // fires.
            e.printStackTrace();
        }
    }
}
