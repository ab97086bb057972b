package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.List;

public class AppMarketHelper {

    /**
     * Preference order among several installed markets, with earlier entries winning. It is
     * consulted only when more than one package handles market links. Entries are compared against
     * lowercased package names, so they must be lowercase.
     */
    private static final String[] MARKET_PACKAGES = {"com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore", "com.xiaomi.market",
            "com.meizu.mstore", "com.qihoo.appstore", "com.tencent.android.qqdownloader",
            "com.baidu.appsearch", "com.wandoujia.phoenix2", "com.taobao.appcenter",
            "com.coolapk.market", "com.dragon.android.pandaspace", "com.hiapk.marketpho",
            "cn.goapk.market", "com.nduoa.nmarket", "com.android.vending",
            "com.yingyonghui.market", "com.mappn.gfan", "com.tencent.qqpimsecure",
            "com.lenovo.leos.appstore", "com.pp.assistant", "zte.com.market",
            "com.yulong.android.coolmart"};

    public static void openAppMarket(Activity context) {
        try {
            String pkg = findMarketPackage(context);
            if (!TextUtils.isEmpty(pkg)) {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // Binding the package sends the intent straight to the chosen market with no
                // chooser. If that package cannot handle the link, startActivity throws
                // ActivityNotFoundException, which is caught below.
                intent.setPackage(pkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.base_014));
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.base_014));
            e.printStackTrace();
        }
    }

    public static String findMarketPackage(Context context) {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        Uri.Builder builder = Uri.EMPTY.buildUpon();
        builder.scheme("market");
        builder.authority("details");
        localIntent.setData(builder.build());
        // The probe URI carries no id, so it matches any activity that accepts the market scheme.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(localIntent, 0);
        List<String> pkgNames = new ArrayList<>();
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            for (ResolveInfo ri : resolveInfoList) {
                String pkgName = ri.activityInfo.packageName.toLowerCase();
                if (!TextUtils.isEmpty(pkgName))
                    pkgNames.add(pkgName);
            }
            if (!pkgNames.isEmpty()) {
                String finalPkg = pkgNames.get(0);
                // Example: resolved [x.y, z.w] where only z.w is in MARKET_PACKAGES gives z.w. If
                // neither is listed, the first resolved, x.y, is kept. A single result is returned
                // without checking the list.
                if (pkgNames.size() > 1) {
                    for (String preferredPkg : MARKET_PACKAGES) {
                        if (pkgNames.contains(preferredPkg)) {
                            finalPkg = preferredPkg;
                            break;
                        }
                    }
                }
                return finalPkg;
            }
        }
        return null;
    }
}
