/*
 * Copies a share's URL, or its text when the URL is empty, to the system clipboard for the
 * "copy_link" channel. Every content type goes through the same copy, so no config check and no
 * intent are needed. Success is reported as onStart and failure as onError.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareException;

public class CopyLinkShareHandler extends BaseShareHandler {

	public CopyLinkShareHandler(Activity context, ShareConfig shareConfig) {
		super(context, shareConfig);
	}

	@Override
	protected void checkConfig() {
	}

	@Override
	protected void prepareIntent() throws ShareException {
	}

	@Override
	protected void shareImage(ShareImageParams shareImage) throws ShareException {
		copyToClipboard(shareImage);
	}

	@Override
	protected void shareLink(ShareBitmapParams shareLink) throws ShareException {
		copyToClipboard(shareLink);
	}

	@Override
	protected void shareText(ShareTextParams shareCard) throws ShareException {
		copyToClipboard(shareCard);
	}

	@Override
	public String getChannelName() {
		return "copy_link";
	}

	private void copyToClipboard(ShareContent shareCard) {
		if (shareCard != null) {
			String copyString = null;
			String url = shareCard.getUrl();
			String content = shareCard.getContent();
			// The URL wins over the text: url "a" with content "b" copies "a", and an empty url
			// copies "b".
			if (!TextUtils.isEmpty(url)) {
				copyString = url;
			} else if (!TextUtils.isEmpty(content)) {
				copyString = content;
			}
			if (!TextUtils.isEmpty(copyString)) {
				ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(copyString);
				// onStart is the only success signal, and ShareClient releases the handler when it
				// arrives.
				if (getListener() != null) {
					getListener().onStart(getChannelName());
				}
				return;
			}
		}
		// Reached when the content is null or when both its URL and text are empty.
		if (getListener() != null) {
			getListener().onError("copy_link", new ShareException(getContext().getString(R.string.share_sdk_copy_error)));
		}
	}

}
