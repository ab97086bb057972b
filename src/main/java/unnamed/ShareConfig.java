/*
 * Holds settings for shared images: the cache folder, a fallback drawable and the ImageDownloader.
 * The Builder fills in defaults at build time, and the cache path can also be filled in later from
 * a context. A Parcel carries only the path and the drawable id, so a config read back from a
 * Parcel always gets a new DefaultImageDownloader.
 */
package unnamed;

import com.beltezo.overtime.R;
import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class ShareConfig implements Parcelable {

	final int defaultImageRes;
	final ImageDownloader imageStrategy;
	String imageCachePath;

	private ShareConfig(Builder builder) {
		imageCachePath = builder.imageCachePath;
		defaultImageRes = builder.defaultImageRes;
		imageStrategy = builder.imageStrategy;
	}

	public String getImageCachePath(Context context) {

		// The path is resolved on first use and kept in the field; using the application context
		// avoids holding an Activity.
		if (TextUtils.isEmpty(imageCachePath)) {
			imageCachePath = Builder.defaultImageCacheDir(context.getApplicationContext());
		}
		return imageCachePath;
	}

	public ImageDownloader getImageStrategy() {
		return imageStrategy;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor.
		dest.writeString(this.imageCachePath);
		dest.writeInt(this.defaultImageRes);
	}

	protected ShareConfig(Parcel in) {
		this.imageCachePath = in.readString();
		this.defaultImageRes = in.readInt();
		this.imageStrategy = new DefaultImageDownloader();
	}

	public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {

		public ShareConfig createFromParcel(Parcel source) {
			return new ShareConfig(source);
		}

		public ShareConfig[] newArray(int size) {
			return new ShareConfig[size];
		}
	};

	public static class Builder {

		private String imageCachePath;
		private int defaultImageRes = -1;
		private ImageDownloader imageStrategy;

		private Context appContext;

		public Builder(Context context) {
			appContext = context.getApplicationContext();
		}

		/**
		 * The key goes into PlatformConfig's static state at once, not into the built config.
		 */
		public Builder setAppKey(String appKey) {
			PlatformConfig.setAppKey(appKey);
			return this;
		}

		public Builder setAppSecret(String appSecret) {
			PlatformConfig.setAppSecret(appSecret);
			return this;
		}


		public ShareConfig build() {
			applyDefaults();
			return new ShareConfig(this);
		}

		private void applyDefaults() {

			File targetDir = null;
			// A set path is kept only when File reports it as a directory. Any other value,
			// including an empty one, gets the default path.
			if (!TextUtils.isEmpty(imageCachePath)) {
				File dir = new File(imageCachePath);
				if (dir.isDirectory() && (dir.exists() || dir.mkdirs())) {
					targetDir = dir;
				}
			}
			if (targetDir == null) {
				imageCachePath = defaultImageCacheDir(appContext);
			}

			if (imageStrategy == null) {
				imageStrategy = new DefaultImageDownloader();
			}
			// -1 marks the drawable as not set.
			if (defaultImageRes == -1) {
				defaultImageRes = R.drawable.default_share_image;
			}
		}

		/**
		 * 获取分享图片的缓存路径
		 *
		 * @return 一个带路径分隔符的路径
		 */
		private static String defaultImageCacheDir(Context context) {
			File file = null;
			// The external app cache is preferred, then the external Pictures folder. An exception
			// from either is logged, and the code falls through to the internal cache folder.
			try {
				file = context.getExternalCacheDir();//获取公共目录下的私有存储文件目录
				if (file == null) {
					file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				}
			} catch (Exception e) {
				Log.e("ShareConfig", "getDefaultImageCacheFile: ", e);
			}
			if (file == null) {
				file = context.getCacheDir();
			}

			String path = null;
			if (file != null) {
				// A cache folder of /data/x/cache gives /data/x/cache/shareImage/. The path stays
				// null when no folder is found.
				path = file.getAbsolutePath() + File.separator + "shareImage"+ File.separator;
				new File(path).mkdirs();
			}
			Log.d("ShareConfig", "getDefaultImageCacheFile: imageCachePath >> " + path);
			return path;
		}
	}
}
