/*
 * Sets up the share SDK and shows a share sheet for a title, text, link and image. share packs
 * these values into ShareBitmapParams and opens a dialog pinned to the bottom of the screen.
 * Tapping a platform's icon or label starts the SDK share for that platform, and any tap on the
 * sheet's buttons closes the dialog. The SDK reports its result through short toasts on the
 * application context.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.beltezo.overtime.R;
import com.feidee.sharelib.core.error.ShareException;

public class ShareHelper {

    public static void registerShareSdk() {
        ShareConfig config = new ShareConfig.Builder(AppHolder.application)
                .setAppSecret("YOUR_QQ_APP_ID")
                .setAppKey("YOUR_WECHAT_APP_ID")
                .build();
        ShareSdk.setShareConfig(config);
    }


    public static void share(Activity activity, String title, String content, String url, ShareImage image) {
        ShareBitmapParams params = new ShareBitmapParams();
        params.setImage(image);
        params.setTitle(title);
        params.setContent(content);
        params.setUrl(url);
        showShareDialog(activity, params);
    }

    private static void showShareDialog(final Activity activity, final ShareContent params) {
        final Dialog dialog = new Dialog(activity, R.style.thirdshare_style_dialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.thirdshare_view_share, null);
        dialog.setContentView(view);

        // getWindow may return null; in that case the dialog keeps its default size and position.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The sheet is full width and 213dp tall, converted to pixels for the window
            // attributes.
            attributes.height = (int) DensityUtil.dpToPx(213, activity);
            window.setAttributes(attributes);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // A platform's icon and label share one branch, so either tap sends the same
                // platform key: qq, weixin or weixin_moment.
                if (id == R.id.iv_qq || id == R.id.tv_qq) {
                    doShare(activity, params, "qq");
                } else if (id == R.id.iv_wechat || id == R.id.tv_wechat) {
                    doShare(activity, params, "weixin");
                } else if (id == R.id.iv_wechat_moment || id == R.id.tv_wechat_moment) {
                    doShare(activity, params, "weixin_moment");
                } else if (id == R.id.tv_cancel) {
                    dialog.dismiss();
                }
                // This runs for every click, so the sheet closes right after a share starts, and
                // also after cancel.
                dialog.dismiss();
            }
        };

        view.findViewById(R.id.iv_qq).setOnClickListener(listener);
        view.findViewById(R.id.iv_wechat).setOnClickListener(listener);
        view.findViewById(R.id.iv_wechat_moment).setOnClickListener(listener);

        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_wechat).setOnClickListener(listener);
        view.findViewById(R.id.tv_wechat_moment).setOnClickListener(listener);

        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);

        dialog.show();
    }

    private static void doShare(Activity activity, ShareContent params, String platform) {
        // The toasts use the application context, so they still show after the dialog is gone or
        // the activity finishes.
        ShareSdk.share(activity, platform, params, new ShareCallbackAdapter() {
            @Override
            public void onStart(String platform) {
                // Shown when the SDK reports that the share is starting.
                Toast.makeText(AppHolder.application, "分享成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String platform, ShareException e) {
                // Prints the stack trace and shows the exception's message as the toast.
                e.printStackTrace();
                Toast.makeText(AppHolder.application, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String platform) {
                Toast.makeText(AppHolder.application, "取消分享！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
