/*
 * Result page reused for several outcomes, each chosen by a boolean intent extra: verification
 * rejected or submitted, recharge success, and payment success or failure. iniView reads the
 * flags, picks a toolbar title, then applies the icon, texts and button for each flag that is set.
 * onClick uses the same flags either to close the page or to reopen verification.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.Utility;

public class SetSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    boolean isAuthenticationFail, isRechange, isPayError, isPaySuccess, isCommit;

    @Override
    protected void iniView() {
        isAuthenticationFail = getIntent().getBooleanExtra("isAuthenticationFail", false);
        isRechange = getIntent().getBooleanExtra("isRechange", false);
        isPayError = getIntent().getBooleanExtra("isPayError", false);
        isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);
        isCommit = getIntent().getBooleanExtra("isCommit", false);
        // Toolbar title priority runs from the verification flags to recharge to payment, with a
        // generic title when no flag is set.
        if (isAuthenticationFail || isCommit) {
            initToolBar("信贷员认证");
        } else {
            if (isRechange) {
                initToolBar("积分充值");
            } else if (isPayError || isPaySuccess) {
                initToolBar("支付订单");
            } else {
                initToolBar("设置成功");
            }
        }
        // The content blocks below are separate ifs, so when several flags are set, later blocks
        // overwrite the texts written by earlier ones.
        if (isAuthenticationFail) {//认证失败
            iv_status.setImageResource(R.mipmap.icon_pay_error);
            bt_ok.setVisibility(View.VISIBLE);
            bt_ok.setText("重新认证");
            tv_title1.setText("认证失败");
            tv_title2.setText(getIntent().getStringExtra("failReason"));
        }

        if (isCommit) {//认证提交
            iv_status.setImageResource(R.mipmap.icon_checking);
            tv_title1.setText("认证申请已提交");
            tv_title2.setText("等待审核");
        }
        // Recharge success keeps the layout's default icon and button visibility; only the texts
        // change.
        if (isRechange) {//充值成功
            tv_title1.setText("充值成功");
            tv_title2.setText("");
        }
        if (isPayError) {//支付失败
            iv_status.setImageResource(R.mipmap.icon_pay_error);
            bt_ok.setVisibility(View.VISIBLE);
            tv_title1.setText("支付失败");
            tv_title2.setText("");
        }
        if (isPaySuccess) {//支付成功
            bt_ok.setVisibility(View.VISIBLE);
            tv_title1.setText("支付成功");
            tv_title2.setText("广告审核时间6-12小时，通过后执行投放");
        }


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
        return R.layout.activity_setting_success;
    }

    @OnClick({R.id.bt_ok})
    public void onClick(View view) {
        if (Utility.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_ok:
                // Payment results close this page. A rejected verification instead opens
                // AuthenticationActivity with isEdit set to true and leaves this page on the back
                // stack.
                if (isPayError || isPaySuccess) {
                    finish();
                }
                if (isAuthenticationFail) {
                    Intent intent = new Intent(this, AuthenticationActivity.class);//认证不通过，重新认证
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isPayError || isPaySuccess) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPayError) {

        } else {
            if (isPaySuccess) {
            }
        }
    }
}
