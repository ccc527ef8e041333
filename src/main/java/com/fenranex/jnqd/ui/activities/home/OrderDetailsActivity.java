/*
 * Shows one order handed over in the launching intent and lets the user grab it. iniView reads the
 * order id and the serialized order data from the intent, and initData fills the views and caches
 * the order status. Both the commit button and the call icon check that cached status before
 * opening a confirmation dialog. The dialog's OK button calls snatchOrder, which sends the order
 * id through ADPlanCase and reacts to the response code. The screen only changes status text,
 * never the cached status, so the status-dependent checks see the value loaded at start.
 */
package com.fenranex.jnqd.ui.activities.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.HomeListModel;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.StatusBarUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 接单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.bt_commit)
    Button bt_commit;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_phone)
    TextView tv_order_phone;
    @BindView(R.id.tv_order_info2)
    TextView tv_order_info2;
    @BindView(R.id.tv_loan_amount)
    TextView tv_loan_amount;
    @BindView(R.id.tv_loan_period)
    TextView tv_loan_period;
    @BindView(R.id.tv_loan_use)
    TextView tv_loan_use;
    @BindView(R.id.ll_id_info)
    LinearLayout ll_id_info;
    @BindView(R.id.ll_property_info)
    LinearLayout ll_property_info;
    @BindView(R.id.tv_score)
    TextView tv_score;

    /**
     * Read from the "order_id" extra in iniView and sent as the only request parameter, under key
     * "id", in snatchOrder.
     */
    private String order_id;
    /**
     * Cached by initData and read by onClick to gate both the grab button and the call icon; only
     * 1 (published) lets either action open the dialog.
     */
    private int orderStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Writes orderStatus before anything else so the click guards have it. For any status other
     * than 1 the button gets a status label and grey background but stays clickable; onClick
     * blocks the action instead. Example: status 2 gives "已作废", status 7 falls through to "已被抢".
     */
    private void initData(HomeListModel.DataEntity.DataEntity1.OrderData orderData) {
        orderStatus = orderData.getOrderStatus();
        //状态 0:未发布 1:已发布 2:已作废 其他:已被抢
        if (orderData.getOrderStatus() != 1) {
            bt_commit.setText(orderData.getOrderStatus() == 0 ? "未发布" : orderData.getOrderStatus() == 2 ? "已作废" : "已被抢");
            bt_commit.setBackgroundResource(R.color.color_c);
        }
        tv_order_name.setText(orderData.getFullName());
        tv_order_time.setText(Tools.date2TimeStamp2(orderData.getCreateTime()));
        // The regex keeps the first three and last four digits of an 11-digit run and masks the
        // middle four, so 13812345678 becomes 138****5678; text that does not match is shown
        // unchanged, and a null or empty number shows "无".
        tv_order_phone.setText(Tools.isNull(orderData.getPhoneNumber()) ? "无" : orderData.getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        tv_order_info2.setText(orderData.getAge() + "岁  " + orderData.getCity() + "  " + orderData.getJob() + "  " + orderData.getEducation());
        tv_loan_amount.setText(orderData.getLoanAmount());
        tv_loan_period.setText(orderData.getLoanPeriod());
        tv_loan_use.setText(orderData.getLoanUsage());
        tv_score.setText(orderData.getPoints() + "积分");
        addInfoView(0, "本地社保", orderData.getSocialInsurance());
        addInfoView(0, "本地公积金", orderData.getAccumulationFund());
        // Only 0 maps to male; every other gender value, including unexpected codes, is shown as
        // female.
        addInfoView(0, "性别", orderData.getGender() == 0 ? "男" : "女");
        addInfoView(0, "月收入（元）", orderData.getMonthlyIncome());
        addInfoView(0, "收入形式", orderData.getIncomePattern());
        addInfoView(0, "个人证件", orderData.getCredentials());
        addInfoView(0, "工作单位", orderData.getJobAddress());
        addInfoView(0, "工龄", orderData.getWorkingYears());
        addInfoView(1, "微粒贷", orderData.getWlLoan());
        addInfoView(1, "芝麻分", orderData.getZmNumber());
        addInfoView(1, "名下房产", orderData.getHouse());
        addInfoView(1, "名下车产", orderData.getCar());
        addInfoView(1, "个人保险", orderData.getInsurance());
        addInfoView(1, "信用卡额度", orderData.getCreditCardAmount());
        addInfoView(1, "信用记录", orderData.getCreditRecord());
    }

    /**
     * 订单单个信息
     */
    private void addInfoView(int type, String name, String value) {
        // Inflates a fresh name/value row per call and appends it, so calling initData twice would
        // duplicate every row. Type 0 rows go to the identity section and every other type to the
        // asset section, and a value Tools.isNull treats as empty is shown as "无".
        View view = LayoutInflater.from(this).inflate(R.layout.view_order_info_item, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_value = view.findViewById(R.id.tv_value);
        tv_name.setText(name);
        tv_value.setText(Tools.isNull(value) ? "无" : value);
        if (type == 0) {//身份信息
            ll_id_info.addView(view);
        } else {//资产状况
            ll_property_info.addView(view);
        }
    }

    @Override
    protected void iniView() {
        StatusBarUtil.setColorNoTranslucent(mActivity, mActivity.getResources().getColor(R.color.colorPrimary));
        initToolBar("订单详情");
        // Both extras are required: if "order_data" is missing, the cast yields null and initData
        // fails on its first getter call.
        order_id = getIntent().getStringExtra("order_id");
        HomeListModel.DataEntity.DataEntity1.OrderData order_data = (HomeListModel.DataEntity.DataEntity1.OrderData) getIntent().getSerializableExtra("order_data");
        initData(order_data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.bt_commit, R.id.iv_call})
    public void onClick(View view) {
        // A tap that Utility.isFastDoubleClick flags is dropped before any status check or dialog.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_commit://抢单
                // Repeats the status mapping used in initData so the toast names the reason, e.g.
                // status 0 gives "该订单未发布".
                if (orderStatus != 1) {
                    ToastUtil.showToast("该订单" + (orderStatus == 0 ? "未发布" : (orderStatus == 2 ? "已作废" : "已被抢")));
                    return;
                }
                // Type 5 is the plain grab confirmation; the call icon uses type 0 because the
                // phone can only be called after grabbing.
                showOrderDialog(5);
                break;
            case R.id.iv_call:
                if (orderStatus != 1) {
                    // Here the status text comes first in the message, e.g. status 2 gives
                    // "已作废的订单不可拨打电话".
                    ToastUtil.showToast((orderStatus == 0 ? "未发布" : (orderStatus == 2 ? "已作废" : "已被抢")) + "的订单不可拨打电话");
                    return;
                }
                showOrderDialog(0);
                break;
        }
    }


    /**
     * Type 0 replaces both the tip and the OK label; type 5 replaces only the tip. Any other type
     * keeps the layout's default texts, and its OK button just closes the dialog.
     */
    public void showOrderDialog(int type) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_system, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        if (type == 0) {
            tv_tip.setText("抢单后可拨打客户电话");
            btn_ok.setText("立即抢单");
        } else if (type == 5) {
            tv_tip.setText("您确定抢单吗？");
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both supported types end in the same grab request; the type only changes the
                // wording shown.
                if (type == 0 || type == 5) {
                    snatchOrder();
                }
            }
        });
        // The dialog cannot be closed with the back key or an outside touch, so it ends only
        // through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // The window is resized after show() to a fixed 240 x 110 dp, converted to pixels for the
        // current screen density.
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), Utility.dp2px(this, 110));
    }

    private void snatchOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);

        // bindToLifecycle ties the request to this activity's lifecycle so the callbacks do not
        // reach a finished screen.
        new ADPlanCase().snatchOrder(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    // Network or parse failures only toast the exception message; the order status
                    // is left as it was.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel data) {
                        // Code "20002" goes to the base class's login-token handling and "-9999"
                        // to its forced-update handling. Any other code, including a successful
                        // grab, just toasts the server message and leaves the button and
                        // orderStatus unchanged.
                        if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }
}
