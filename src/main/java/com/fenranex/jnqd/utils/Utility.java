/*
 * Static click debounce using one shared timestamp, plus dp-to-pixel conversion.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.os.SystemClock;

public class Utility {

    private static long lastClickTime = -10000;

    /**
     * 500 毫秒内的再次点击视为连击；同一次点击里的多次检查（间隔不足 30 毫秒）不算连击
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        long delta = now - lastClickTime;
        if (delta < 30) return false;
        // A rejected click does not update lastClickTime, so the 500 ms window is measured from
        // the last accepted click.
        if (delta < 500) return true;
        lastClickTime = now;
        return false;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 50 dp at density 1.5 gives 75 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
