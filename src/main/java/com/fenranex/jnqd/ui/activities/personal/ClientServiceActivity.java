/*
 * Customer-service screen. A long press on the copy text puts a fixed account string on the
 * clipboard and then tries to launch the package named in copyToClipboard. Tapping the call row
 * opens the dialer with a fixed number already filled in. Views are bound by annotation, and
 * iniView sets the toolbar and the long-press listener.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Utility;

public class ClientServiceActivity extends BaseActivity {

    @BindView(R.id.tv_copy)
    TextView tv_copy;


    @Override
    protected void iniView() {
        initToolBar("客服");
        tv_copy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 客服微信号
                copyToClipboard(ClientServiceActivity.this ,"example_service");

                // Returning false reports the long press as not consumed, so the view may still
                // run its own long-click handling.
                return false;
            }
        });
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_client_service;
    }

    @OnClick({R.id.ll_call})
    public void onClick(View view) {
        if (Utility.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_call:
                //客服电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "10000000000");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    private void copyToClipboard(Context context, String Account) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("simple_text", Account));
            ToastUtil.showCenterToast("复制成功！");
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // starting a null intent throws. The catch below swallows that, after the copy and the
            // toast have already happened.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");//打开微信
            startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }
}
