/*
 * Modal loading dialog that can only be built through createLoadingDialog. That method sets the
 * layout, fills the message view and disables cancelling on outside touch, then returns the dialog
 * without showing it.
 */
package com.fenranex.jnqd.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenranex.jnqd.R;

/**
 * 等待对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static LoadingDialog createLoadingDialog(Context context, CharSequence msg) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.tv_loading_msg)).setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
