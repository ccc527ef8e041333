/*
 * Binds home order list items to the item_home_list row layout, showing loan and applicant
 * details, hiding detail rows that carry no data, and picking a background from the order level.
 * The order status sets both the pay button's label and whether it is enabled. A row tap reaches
 * the listener set through setOnMainItemClickListener only for open orders or ones whose
 * selfSnatch flag is 1; other taps show a centred toast naming the status.
 */
package com.fenranex.jnqd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.models.HomeListModel;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeListModel.DataEntity.DataEntity1.OrderData> {

    private Context context;

    public HomeAdapter(List<HomeListModel.DataEntity.DataEntity1.OrderData> data, Context context) {
        super(R.layout.item_home_list, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final HomeListModel.DataEntity.DataEntity1.OrderData orderInfo) {

        final TextView tv_order_info2 = baseViewHolder.getConvertView().findViewById(R.id.tv_order_info2);
        final LinearLayout ll_content = baseViewHolder.getConvertView().findViewById(R.id.ll_content);
        LinearLayout ll_sb = baseViewHolder.getConvertView().findViewById(R.id.ll_sb);
        LinearLayout ll_gjj = baseViewHolder.getConvertView().findViewById(R.id.ll_gjj);
        LinearLayout ll_wld = baseViewHolder.getConvertView().findViewById(R.id.ll_wld);
        LinearLayout ll_bd = baseViewHolder.getConvertView().findViewById(R.id.ll_bd);
        Button btn_pay = baseViewHolder.getConvertView().findViewById(R.id.btn_pay);

        baseViewHolder.setText(R.id.tv_order_name, orderInfo.getFullName())
                .setText(R.id.tv_order_time, Tools.date2TimeStamp2(orderInfo.getCreateTime()))
                .setText(R.id.tv_order_amount, "金额：" + orderInfo.getLoanAmount() + "   期限：" + orderInfo.getLoanPeriod())
                .setText(R.id.tv_order_info1, orderInfo.getCity() + " | " + orderInfo.getJob())
                .setText(R.id.tv_order_info4, "月薪 ¥" + orderInfo.getMonthlyIncome() + " | " + orderInfo.getIncomePattern())
                .setText(R.id.tv_order_info2, orderInfo.getHouse() + " | " + orderInfo.getCar() + " | " + "信用卡额度 " + orderInfo.getCreditCardAmount());



        // Hidden only when all three fields equal exactly "无", "无" and "0"; any other value,
        // including null, keeps the line shown.
        if ("无".equals(orderInfo.getHouse()) && "无".equals(orderInfo.getCar()) && "0".equals(orderInfo.getCreditCardAmount())) {
            tv_order_info2.setVisibility(View.GONE);
        } else {
            tv_order_info2.setVisibility(View.VISIBLE);
        }

        // Levels 0 and 1 use the bg_home_item_yd background, all others bg_home_item.
        if (orderInfo.getOrderLevel() == 0 || orderInfo.getOrderLevel() == 1) {
            ll_content.setBackgroundResource(R.drawable.bg_home_item_yd);
        } else {
            ll_content.setBackgroundResource(R.drawable.bg_home_item);
        }

        // A flag of 0 hides its row; any non-zero value shows it.
        ll_sb.setVisibility(orderInfo.getHasSocialInsurance() == 0 ? View.GONE : View.VISIBLE);
        ll_gjj.setVisibility(orderInfo.getHasAccumulationFund() == 0 ? View.GONE : View.VISIBLE);
        ll_wld.setVisibility(orderInfo.getHasWlLoan() == 0 ? View.GONE : View.VISIBLE);
        ll_bd.setVisibility(orderInfo.getHasInsurance() == 0 ? View.GONE : View.VISIBLE);


        // Only status 1 enables the button; 0 and 2 get their own disabled labels and any other
        // value, such as 3, is shown with the third label.
        if (orderInfo.getOrderStatus() == 1) {
            btn_pay.setEnabled(true);
            btn_pay.setText("抢单");
        } else {
            btn_pay.setEnabled(false);
            btn_pay.setText(orderInfo.getOrderStatus() == 0 ? "未发布" : (orderInfo.getOrderStatus() == 2 ? "已作废" : "已被抢"));
        }

        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing at all, and the toast is not shown
                // either.
                if (onMainItemClickListener != null) {
                    // An order whose selfSnatch is 1 still opens even when its status would
                    // otherwise block the tap.
                    if (orderInfo.getOrderStatus() == 1 || orderInfo.getSelfSnatch() == 1) {
                        onMainItemClickListener.OnMainItemClick(baseViewHolder.getAdapterPosition());
                    } else {
                        // The toast text is built with the same status-to-label mapping as the
                        // disabled button, so both must change together.
                        ToastUtil.showCenterToast("该订单" + (orderInfo.getOrderStatus() == 0 ? "未发布" : (orderInfo.getOrderStatus() == 2 ? "已作废" : "已被抢")));
                    }
                }
            }
        });

    }

    public interface OnMainItemClickListener {
        void OnMainItemClick(int position);
    }

    /**
     * Stays null until setOnMainItemClickListener is called; it can be replaced at any time, and
     * each tap reads its current value.
     */
    private OnMainItemClickListener onMainItemClickListener;

    public void setOnMainItemClickListener(OnMainItemClickListener onMainItemClickListener) {
        this.onMainItemClickListener = onMainItemClickListener;
    }
}
