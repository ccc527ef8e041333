/*
 * Keeps one shared Toast. Each show cancels the previous toast, then builds a new one with
 * MyApplication.getInstance(). The work runs at once on the main thread, or is posted to the main
 * looper when called from another thread.
 */
package com.fenranex.jnqd.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.fenranex.jnqd.application.MyApplication;

/**
 * 全局 Toast：新消息替换旧消息，可在任意线程调用
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(String msg) {
        show(msg, false);
    }

    public static void showCenterToast(String msg) {
        show(msg, true);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(final String msg, final boolean center) {
        // Null, blank and the text "null" are dropped, and the current toast is left as it is.
        if (Tools.isNull(msg)) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                cancelToast();
                toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
                if (center) toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
