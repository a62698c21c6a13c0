/*
 * Static helpers that launch other apps or a store page through intents, and that query the
 * package manager and activity manager. Store opening picks a market package from ROM checks and
 * falls back to any handler of the market URI. The installed and running checks scan the full
 * lists the system returns.
 */
package com.syrifen.liblibrary.helper;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syrifen.liblibrary.ui.notification.permission.Rom;

import java.util.List;

public class AppHelper {

    /**
     * Does nothing when the package has no launch intent, for example when it is not installed.
     * The fixed "type" extra travels with the intent, and NEW_TASK is needed because the context
     * may not be an Activity.
     */
    public static void launchApp(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.putExtra("type", "110");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openInPlayStore(Context context, String pkg) {
        // The intent is limited to a single store package, so if that app is absent the
        // ActivityNotFoundException is only printed and nothing opens.
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.android.vending");
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    //打开应用市场
    public static void openAppMarket(Context con) {
        final String packageName = con.getPackageName();
        // The ROM checks run in order and the first match wins. With no match, an empty market
        // package lets openMarket leave the intent open to any handler.
        if (Rom.isEmui()) {
            //打开华为市场
            openMarket(con, "com.huawei.appmarket");
        } else if (Rom.isMiui()) {
            //打开小米市场
            openMarket(con, "com.xiaomi.market");
        } else if (Rom.isOppo()) {
            //打开oppo市场
            openMarket(con, "com.oppo.market");
        } else if (Rom.isVivo()) {
            //打开vivo市场
            openMarket(con, "com.bbk.appstore");
        } else {
            //打开其他市场 ，启动GP等
            openMarket(con, "");
        }
    }

    /**
     * Opens the store page for this app's own package, not for marketpkg, which only chooses the
     * app that handles it. If that store is missing, the retry drops the package restriction; if
     * no handler exists at all, the second startActivity throws to the caller.
     */
    public static void openMarket(Context con, String marketpkg) {
        final Uri uri = Uri.parse(new StringBuilder().append("market://details?id=").append(con.getPackageName()).toString());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // A null or empty marketpkg skips setPackage, so the system chooses among every market
            // handler.
            if (!TextUtils.isEmpty(marketpkg))
                intent.setPackage(marketpkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            final Intent ii = new Intent(Intent.ACTION_VIEW, uri);
            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(ii);
        }
    }

    /**
     * A null context or empty name returns false without querying. Otherwise each installed
     * package is compared case-insensitively, so "Com.Foo" matches "com.foo".
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares className exactly against each running service's class name and stops at the first
     * match. Integer.MAX_VALUE asks for every running service, and an empty list returns false
     * early.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName()) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
