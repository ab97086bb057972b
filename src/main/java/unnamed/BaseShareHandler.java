/*
 * Runs the common share flow for every channel handler. share calls prepare, which rejects null
 * content, stores the content and listener, runs the subclass checkConfig and has
 * ShareImageManager prepare images. It then calls dispatch, which runs the subclass prepareIntent
 * and picks shareText, shareImage or shareLink by the runtime type of the content. Progress
 * messages from the image manager become onComplete callbacks on the main thread. release clears
 * the listener and context, and after that any later message is dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.feidee.sharelib.core.error.ShareConfigException;
import com.feidee.sharelib.core.error.ShareContentInvalidException;
import com.feidee.sharelib.core.error.ShareException;

/**
 * 分享框架基类，当参数非法也就是缺少必要参数时抛出
 */
public abstract class BaseShareHandler implements ShareHandler {

	protected ShareImageManager imageHelper;//分享图片管理器
	protected ShareConfig shareConfig;
	protected ShareContent shareContent;
	private ShareCallback listener;

	/**
	 * The image manager is built only when a config is given, and prepare uses it without a check,
	 * so callers pass a non-null config.
	 */
	public BaseShareHandler(Activity context, ShareConfig shareConfig) {
		this.context = context;
		if (shareConfig != null) {
			this.shareConfig = shareConfig;
			imageHelper = new ShareImageManager(this.context, shareConfig, messageCallback);
		}
	}

	private Context context;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor hands it to ShareImageManager, even though it is declared below the constructor.
	 */
	private ShareImageManager.ProgressListener messageCallback = new ShareImageManager.ProgressListener() {
		@Override
		public void onMessage(int message) {
			postMessage(message);
		}

		@Override
		public void onFailed() {
		}
	};

	public void share(ShareContent content, ShareCallback listener) throws ShareException {

		// prepare must run first, because dispatch and the subclass hooks read the content,
		// listener and images it sets up.
		prepare(content, listener);

		dispatch(content);
	}

	/**
	 * 初始化基本参数
	 */
	protected void prepare(ShareContent shareContent, ShareCallback listener) throws ShareException {

		if (shareContent == null) {
			throw new ShareContentInvalidException("ShareContent can't be null");
		}
		this.shareContent = shareContent;
		this.listener = listener;
		checkConfig();//子类实现
		imageHelper.prepareImage(shareContent);
	}

	/**
	 * 分发分享内容【文本/图片/封面】
	 */
	protected void dispatch(ShareContent content) throws ShareException {

		prepareIntent();
		// Content that is none of the three types falls through with no share and no callback.
		if (content instanceof ShareTextParams) {
			shareText((ShareTextParams) content);
		} else if (content instanceof ShareImageParams) {
			shareImage((ShareImageParams) content);
		} else if (content instanceof ShareBitmapParams) {
			shareLink((ShareBitmapParams) content);
		}
	}

	/**
	 * 检查配置是否合法，有没有缺失的参数
	 */
	protected abstract void checkConfig() throws ShareConfigException;

	/**
	 * 分享文本内容
	 */
	protected abstract void shareText(ShareTextParams shareText) throws ShareException;

	protected abstract void shareImage(ShareImageParams shareImage) throws ShareException;

	protected abstract void shareLink(ShareBitmapParams shareLink) throws ShareException;


	protected abstract void prepareIntent() throws ShareException;

	/**
	 * Throws when the content text is null or empty.
	 */
	protected void checkContent(ShareContent shareContent) throws ShareContentInvalidException {
		if (TextUtils.isEmpty(shareContent.getContent())) {
			throw new ShareContentInvalidException("share content is null");
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public ShareCallback getListener() {
		return listener;
	}

	/**
	 * message is a string resource id. Messages are dropped once release clears the context, and
	 * are delivered as onComplete on the main thread, to the listener set when they were posted.
	 */
	private void postMessage(int message) {

		if (getContext() == null) {
			return;
		}
		final String text = getContext().getString(message);
		final ShareCallback callback = getListener();
		if (callback != null) {
			ShareExecutors.getInstance().getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					callback.onComplete(getChannelName(), text);
				}
			});
		}
	}

	/**
	 * Later getContext calls and posted messages use the new Activity.
	 */
	public void onNewIntent(Activity context, Intent newIntent) {

		this.context = context;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * After this, postMessage returns early, and getListener gives null to subclasses.
	 */
	@Override
	public void release() {
		listener = null;
		context = null;
	}
}
