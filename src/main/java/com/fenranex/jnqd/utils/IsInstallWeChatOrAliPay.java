/*
 * Reports whether the Alipay package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is absent.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallWeChatOrAliPay {

    public static boolean checkAliPayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
