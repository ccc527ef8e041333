/*
 * Shows the signed-in user's account page, with its ID, points balance, verification status and
 * avatar, plus rows that open the verification, recharge, service and settings screens. Each
 * refresh runs getHomeData: the automatic refresh started in onCreate, the one repeated in
 * onRestart, and any manual pull. getHomeData routes the response by its code and, on success,
 * passes the balance to initData. initData fills the views and also stores verifyStatus,
 * curPoints, firstRecharge, failReason and rechargePointList, which onClick reads later to decide
 * where a tap goes and which extras to send.
 */
package com.fenranex.jnqd.ui.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.AccountInfoModel;
import com.fenranex.jnqd.ui.activities.personal.AuthenticationActivity;
import com.fenranex.jnqd.ui.activities.personal.ClientServiceActivity;
import com.fenranex.jnqd.ui.activities.personal.RechangeActivity;
import com.fenranex.jnqd.ui.activities.personal.SetSuccessActivity;
import com.fenranex.jnqd.ui.activities.personal.SettingActivity;
import com.fenranex.jnqd.ui.base.BaseForHomeActivity;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;
import com.fenranex.jnqd.widget.RoundImageView;
import com.fenranex.jnqd.widget.pullableview.PullToRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class MineActivity extends BaseForHomeActivity {
    private static final String TAG = "MineActivity";
    private TextView tv_id, tv_mine_score, tv_mine_authentication;
    private ImageView iv_authentication_arrow;
    private RoundImageView iv_head_view;
    /**
     * showUserLogo picks one of these four images using the user number modulo 4, so the array
     * length has to stay 4 to match that divisor.
     */
    private int[] logo = {R.mipmap.icon_user_logo1, R.mipmap.icon_user_logo2, R.mipmap.icon_user_logo3, R.mipmap.icon_user_logo4};
    /**
     * These are copied from the last successful account response and stay at 0 until one arrives,
     * so before then a tap on the verification row does nothing.
     */
    private int verifyStatus ,curPoints, firstRecharge;
    private String failReason;
    List<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint> rechargePointList;
    PullToRefreshLayout refresh_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        findViewById(R.id.ll_authentication).setOnClickListener(this);
        findViewById(R.id.ll_mine_score).setOnClickListener(this);
        findViewById(R.id.ll_settting).setOnClickListener(this);
        findViewById(R.id.ll_client_service).setOnClickListener(this);
        tv_id = findViewById(R.id.tv_id);
        tv_mine_score = findViewById(R.id.tv_mine_score);
        iv_authentication_arrow = findViewById(R.id.iv_authentication_arrow);
        tv_mine_authentication = findViewById(R.id.tv_mine_authentication);
        iv_head_view = findViewById(R.id.iv_head_view);
        refresh_view = findViewById(R.id.refresh_view);
        refresh_view.autoRefresh();

        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getHomeData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                ToastUtil.showToast("我是有底线的");
                refresh_view.loadmoreFinish(0);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a child screen such as recharge or verification reloads the account, so
        // points and status reflect any change made there.
        refresh_view.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Double taps are dropped before the switch so a child screen is not opened twice.
        if (Utility.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_authentication:
                // Only -1 (not verified) and 2 (rejected) open a screen; 0 and 1 fall through with
                // no action.
                if (verifyStatus == -1) {
                    startActivity1(new Intent(this, AuthenticationActivity.class));
                } else if (verifyStatus == 2) {
                    Intent intent = new Intent(this, SetSuccessActivity.class);
                    intent.putExtra("isAuthenticationFail", true);
                    intent.putExtra("failReason", failReason);
                    startActivity1(intent);
                }
                break;
            case R.id.ll_mine_score:
                Intent intent1 = new Intent(this, RechangeActivity.class);
                intent1.putExtra("curPoints",curPoints);
                intent1.putExtra("firstRecharge",firstRecharge);
                // The list travels as Serializable, so its elements must be serializable;
                // RechangeActivity reads curPoints, firstRecharge and this list back by the same
                // keys.
                intent1.putExtra("rechargePointList",(Serializable)rechargePointList);
                startActivity1(intent1);
                break;
            case R.id.ll_client_service:
                startActivity1(new Intent(this, ClientServiceActivity.class));
                break;
            case R.id.ll_settting:
                startActivity1(new Intent(this, SettingActivity.class));
                break;
        }
    }

    private void getHomeData() {
        new ADPlanCase().getUserInfo()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<AccountInfoModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                        // Both the refresh and load-more states are ended on error as well as on
                        // success, so the spinner stops whatever the outcome.
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                    }

                    @Override
                    public void onNext(AccountInfoModel data) {
                        refresh_view.refreshFinish(0);
                        refresh_view.loadmoreFinish(0);
                        if ("20002".equals(data.getCode())) {//无效的token 登陆过期
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) {//强制更新
                            isMustUpdate();
                        } else if ("0".equals(data.getCode()) && data.getData().getBalance() != null) {
                            initData(data.getData().getBalance());
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });

    }

    private void initData(AccountInfoModel.DataEntity.BalanceEntity balance) {
        tv_id.setText(balance.getUserNo());
        tv_mine_score.setText(balance.getCurPoints() + "积分");
        curPoints =  balance.getCurPoints();//积分
        firstRecharge =  balance.getFirstRecharge();//是否首次充值
        verifyStatus = balance.getVerifyStatus();
        failReason = balance.getFail_reason();
        rechargePointList =  balance.getRechargePointList();
        tv_mine_authentication.setText(balance.getVerifyStatus() == 0 ? "审核中" : balance.getVerifyStatus() == 1 ? "认证通过" : balance.getVerifyStatus() == 2 ? "认证驳回" : "去认证");// -1：未认证，0：审核中，1：通过，2：驳回

        // This is a shared flag for other screens: it is true only for status 1, and every other
        // status, including rejected, clears it.
        MyApplication.isAuthentication = balance.getVerifyStatus() == 1;

        showUserLogo(balance.getUserNo());
        // The arrow shows only for the states a tap acts on: unverified (-1) and rejected (2).
        if(verifyStatus == -1 || verifyStatus == 2){
            iv_authentication_arrow.setVisibility(View.VISIBLE);
        }else {
            iv_authentication_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * user_logo
     *
     * @param userNo
     */
    private void showUserLogo(String userNo) {
        if (!Tools.isNull(userNo)) {
            // Example: userNo "10007" gives 10007 % 4 = 3, the fourth logo, so the same user
            // always gets the same image; an empty number leaves the avatar unchanged.
            int userid = Integer.parseInt(userNo);
            iv_head_view.setBackgroundResource(logo[userid % 4]);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Position 2 is set again on every resume, so it is restored whenever this screen comes
        // back to the front.
        setCheckedPostion(2);
    }
}
