/*
 * Points recharge screen: it receives the current points, the first-recharge flag and the price
 * tiers from the intent, then lets the user pick one tier and pay for it through the Alipay SDK.
 * Picking a tier goes through checkView, which sets totalAmount and points. bt_commit refuses a
 * zero amount; otherwise alipay sends both values to the server and hands the returned order body
 * to payForZfb. The payment runs on a worker thread, and its result comes back through mHandler on
 * the main thread, where status 9000 opens the success screen.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.adapter.RechangeItemAdapter;
import com.fenranex.jnqd.alipay.PayResult;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.models.AccountInfoModel;
import com.fenranex.jnqd.net.models.AlipayModel;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.IsInstallWeChatOrAliPay;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechangeActivity extends BaseActivity {
    @BindView(R.id.tv_myscore)
    TextView tv_myscore;
    @BindView(R.id.ll_score_100)
    LinearLayout ll_score_100;
    @BindView(R.id.tv_score_100)
    TextView tv_score_100;
    @BindView(R.id.tv_100)
    TextView tv_100;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.tv_score)
    TextView tv_score;
    /**
     * These are set only by checkView; until a tier is picked totalAmount stays 0, which the
     * commit button rejects.
     */
    private int points = 0;
    private double totalAmount = 0;
    private int firstRecharge, curPoints;// firstRecharge：是否首次充值；curPoints：当前积分
    private RechangeItemAdapter adapter;
    /**
     * _rechargePointList feeds the grid adapter, while rechargePointList keeps the full tier list.
     * When the first tier is shown separately the two lists differ by one item, so adapter
     * positions must be shifted before they index the full list.
     */
    List<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint> _rechargePointList = new ArrayList<>();
    List<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint> rechargePointList;
    /**
     * These are message codes for mHandler; only SDK_PAY_FLAG is sent anywhere in this class.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    waitDialogClose();
                    // msg.obj is the raw result string returned by PayTask.pay, which PayResult
                    // parses into its fields.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(RechangeActivity.this, SetSuccessActivity.class);
                        intent.putExtra("isRechange", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Tools.Toast(RechangeActivity.this, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Tools.Toast(RechangeActivity.this, "支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Log.d(TAG, "检查结果为:" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void iniView() {
        initToolBar("积分充值");
        firstRecharge = getIntent().getIntExtra("firstRecharge",0);
        curPoints = getIntent().getIntExtra("curPoints",0);
        rechargePointList = (List<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint>) getIntent().getSerializableExtra("rechargePointList");
        tv_myscore.setText(curPoints + "");

        // With firstRecharge 0 every tier goes into the grid. Otherwise the first tier is pulled
        // out into the ll_score_100 box and the grid gets the rest; for example, tiers [A, B, C]
        // with firstRecharge 1 show A in the box and B, C in the grid.
        if (firstRecharge == 0) {
            ll_score_100.setVisibility(View.GONE);
            _rechargePointList.addAll(rechargePointList);
        } else {
            ll_score_100.setVisibility(View.VISIBLE);
            if (rechargePointList.size() > 0) {
                tv_score_100.setText(rechargePointList.get(0).getPoint() + "积分");
                tv_100.setText("¥ " + Tools.getDecimalFormat(rechargePointList.get(0).getPrice()));
            }
            for (int i = 1; i < rechargePointList.size(); i++) {
                _rechargePointList.add(rechargePointList.get(i));
            }
        }
        adapter = new RechangeItemAdapter(_rechargePointList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RechangeItemAdapter.OnOnItemClickListener() {
            @Override
            public void OnItemClick(int Position) {
                checkView(Position);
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
        return R.layout.activity_rechange;
    }

    @OnClick({R.id.ll_score_100, R.id.bt_commit, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                //积分明细
                startActivity(new Intent(this, TransactionDetailsActivity.class));
                break;
            case R.id.bt_commit:
                //充值
                if (Utility.isFastDoubleClick()) return;
                // totalAmount stays 0 until a tier is picked, so this stops a payment with nothing
                // selected.
                if (totalAmount == 0) {
                    ToastUtil.showToast("充值金额不能为0");
                    return;
                }
                alipay();
                break;
            case R.id.ll_score_100:
                // -1 stands for the separate first-tier box rather than a grid position.
                if (rechargePointList.size() > 0) checkView(-1);
                break;
        }

    }

    /**
     * Maps a selection to an index in the full tier list and copies that tier's price and points.
     * In the split layout, -1 (the box) becomes 0 and grid position p becomes p + 1, so with tiers
     * [A, B, C], grid position 1 selects C. In the unsplit layout the grid position is used as is.
     */
    private void checkView(int Position) {

        if (firstRecharge == 0) {
            adapter.setOnItemClicked(Position);
        } else {
            // The box colour and background switch between the checked and unchecked styles
            // depending on whether the box itself was the choice.
            tv_100.setTextColor(Position == -1 ? getResources().getColor(R.color.three) : getResources().getColor(R.color.colorPrimary));
            ll_score_100.setBackgroundResource(Position == -1 ? R.drawable.circular_rechange_checked : R.drawable.circular_rechange_not_check);
            adapter.setOnItemClicked(Position);
            if (Position == -1) Position = 0;
            else Position++;
        }
        tv_score.setText("总计¥ " + Tools.getDecimalFormat(rechargePointList.get(Position).getPrice()));
        totalAmount = rechargePointList.get(Position).getPrice();
        points = rechargePointList.get(Position).getPoint();
    }

    private void alipay() {
        if (!IsInstallWeChatOrAliPay.checkAliPayInstalled(this)) {
            Tools.Toast(this, "您还没有安装支付宝！");
        } else {
            Map<String, String> param = new HashMap<>();
            // The values are sent as strings built by concatenation, so a price of 100.0 goes out
            // as "100.0".
            param.put("totalAmount", totalAmount + "");
            param.put("points", points + "");
           /* totalAmount: 充值金额，
            points：对应积分*/
            new ADPlanCase().alipay(param)
                    .compose(bindToLifecycle())
                    .subscribe(new BaseModelSubscriber<AlipayModel>(mActivity, true) {
                        @Override
                        public void onError(String msg) {
                            Log.e(TAG, "onError: " + msg);
                            ToastUtil.showCenterToast(msg);
                        }

                        @Override
                        public void onSuccessData(String msg, AlipayModel data) {
                            // getBody() holds the order string prepared by the server, which is
                            // passed unchanged to the Alipay SDK.
                            payForZfb(data.getBody());
                        }
                    });
        }
    }

    /**
     * 支付接口
     *
     * @param format
     */
    public void payForZfb(final String format) {
        // mHandler closes this wait dialog when the SDK_PAY_FLAG message arrives, so every payment
        // run has to end by sending that message.
        waitDialogShow();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow finishes, which is why it runs on this
                // new thread and not on the main thread.
                PayTask alipay = new PayTask(RechangeActivity.this);
                String result = alipay.pay(format);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back through mHandler because views may only be changed on the
                // main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
