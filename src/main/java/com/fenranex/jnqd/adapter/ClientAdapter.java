/*
 * Binds each item of a client order list to the item_client_list row layout, filling loan and
 * applicant text, hiding empty detail rows and choosing a background from the order level. A
 * client_type passed at construction decides whether each row shows a give-back status label in
 * place of the pay button. Row taps are passed, by adapter position, to an optional listener set
 * through setOnMainItemClickListener.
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
import com.fenranex.jnqd.net.models.SnatchListModel;
import com.fenranex.jnqd.utils.Tools;

import java.util.List;

public class ClientAdapter extends BaseQuickAdapter<SnatchListModel.DataEntity.DataEntity1.ListEntity> {

    private Context context;
    /**
     * Fixed for the adapter's life; only the value 1 changes the row layout, so every row in one
     * list follows the same branch.
     */
    private int client_type;

    public ClientAdapter(List<SnatchListModel.DataEntity.DataEntity1.ListEntity> data, Context context, int client_type) {
        super(R.layout.item_client_list, data);
        this.context = context;
        this.client_type = client_type;
    }

    /**
     * Runs for each row as it is bound or rebound, so every view state set here must be set on
     * both branches to avoid showing a previous item's state.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final SnatchListModel.DataEntity.DataEntity1.ListEntity orderInfo) {

        final TextView tv_order_info2 = baseViewHolder.getConvertView().findViewById(R.id.tv_order_info2);
        final TextView tv_status = baseViewHolder.getConvertView().findViewById(R.id.tv_status);
        final LinearLayout ll_content = baseViewHolder.getConvertView().findViewById(R.id.ll_content);
        LinearLayout ll_sb = baseViewHolder.getConvertView().findViewById(R.id.ll_sb);
        LinearLayout ll_gjj = baseViewHolder.getConvertView().findViewById(R.id.ll_gjj);
        LinearLayout ll_wld = baseViewHolder.getConvertView().findViewById(R.id.ll_wld);
        LinearLayout ll_bd = baseViewHolder.getConvertView().findViewById(R.id.ll_bd);
        Button btn_pay = baseViewHolder.getConvertView().findViewById(R.id.btn_pay);
        TextView btn_giveback_status = baseViewHolder.getConvertView().findViewById(R.id.btn_giveback_status);

        // String concatenation writes a null field as the text "null"; only the remark goes
        // through Tools.getValue1 before display.
        baseViewHolder.setText(R.id.tv_order_name, orderInfo.getFullName())
                .setText(R.id.tv_order_time, Tools.date2TimeStamp2(orderInfo.getCreateTime()))
                .setText(R.id.tv_order_amount, "金额：" + orderInfo.getLoanAmount() + "   期限：" + orderInfo.getLoanPeriod())
                .setText(R.id.tv_order_info1, orderInfo.getCity() + " | " + orderInfo.getJob())
                .setText(R.id.tv_order_info4, "月薪 ¥" + orderInfo.getMonthlyIncome() + " | " + orderInfo.getIncomePattern())
                .setText(R.id.tv_order_info2, orderInfo.getHouse() + " | " + orderInfo.getCar() + " | " + "信用卡额度 " + orderInfo.getCreditCardAmount())
                .setText(R.id.tv_status_time, Tools.date2TimeStamp2(orderInfo.getTrackTime()))
                .setText(R.id.tv_status_remark, "备注：" + Tools.getValue1(orderInfo.getTrackRemark()));


        // The match is exact string equality: house "无", car "无" and card amount "0" hide the
        // line, while an amount of "0.00" or a null field keeps it visible.
        if ("无".equals(orderInfo.getHouse()) && "无".equals(orderInfo.getCar()) && "0".equals(orderInfo.getCreditCardAmount())) {
            tv_order_info2.setVisibility(View.GONE);
        } else {
            tv_order_info2.setVisibility(View.VISIBLE);
        }

        // Order levels 0 and 1 share the _yd top background; any other level, including negatives,
        // gets the plain one.
        if (orderInfo.getOrderLevel() == 0 || orderInfo.getOrderLevel() == 1) {
            ll_content.setBackgroundResource(R.drawable.bg_client_item_top_yd);
        } else {
            ll_content.setBackgroundResource(R.drawable.bg_client_item_top);
        }

        // Each flag hides its row only when it is exactly 0; any other value, such as 2, shows it.
        ll_sb.setVisibility(orderInfo.getHasSocialInsurance() == 0 ? View.GONE : View.VISIBLE);
        ll_gjj.setVisibility(orderInfo.getHasAccumulationFund() == 0 ? View.GONE : View.VISIBLE);
        ll_wld.setVisibility(orderInfo.getHasWlLoan() == 0 ? View.GONE : View.VISIBLE);
        ll_bd.setVisibility(orderInfo.getHasInsurance() == 0 ? View.GONE : View.VISIBLE);


        tv_status.setText("状态：" + Tools.getTrackStatus(orderInfo.getTrackStatus()));
        // For client types other than 1 neither button is touched here, so both keep whatever
        // visibility the layout gives them.
        if (client_type == 1) {
            btn_pay.setVisibility(View.GONE);
            btn_giveback_status.setVisibility(View.VISIBLE);
            // Status 0 and 1 have their own label and colour; every other value, such as 2 or -1,
            // falls to the rejected label in the red colour.
            if (orderInfo.getGiveBackStatus() == 0) {
                btn_giveback_status.setText("审核中");
                btn_giveback_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (orderInfo.getGiveBackStatus() == 1) {
                btn_giveback_status.setText("退单成功");
                btn_giveback_status.setTextColor(context.getResources().getColor(R.color.nine));
            } else {
                btn_giveback_status.setText("订单驳回");
                btn_giveback_status.setTextColor(context.getResources().getColor(R.color.account_red));
            }
        }


        // The listener is replaced on each bind, and the position is read at click time rather
        // than captured, so it follows the row if items move after binding.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMainItemClickListener != null) {
                    onMainItemClickListener.OnMainItemClick(baseViewHolder.getAdapterPosition());
                }
            }
        });

    }

    public interface OnMainItemClickListener {
        void OnMainItemClick(int position);
    }

    /**
     * Null until setOnMainItemClickListener is called; row taps before then do nothing.
     */
    private OnMainItemClickListener onMainItemClickListener;

    public void setOnMainItemClickListener(OnMainItemClickListener onMainItemClickListener) {
        this.onMainItemClickListener = onMainItemClickListener;
    }
}
