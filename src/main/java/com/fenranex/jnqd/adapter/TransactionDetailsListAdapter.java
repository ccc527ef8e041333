/*
 * Binds each balance transaction to a row showing its type name, a signed point amount, a status
 * line and a creation time. When a failure reason is present it replaces the status name and is
 * shown in red. Otherwise the status name is shown in a neutral color.
 */
package com.fenranex.jnqd.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.models.BalanceListModel;
import com.fenranex.jnqd.utils.Tools;

import java.util.List;

public class TransactionDetailsListAdapter extends BaseQuickAdapter<BalanceListModel.TransList.Trans> {

    private Context context;

    public TransactionDetailsListAdapter(List<BalanceListModel.TransList.Trans> data, Context context) {
        super(R.layout.item_trans_details_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BalanceListModel.TransList.Trans data) {

        TextView tv_transtype  = baseViewHolder.getView(R.id.tv_transtype);
        TextView tv_transtype_amount  = baseViewHolder.getView(R.id.tv_transtype_amount);
        TextView tv_transtype_status  = baseViewHolder.getView(R.id.tv_transtype_status);

        tv_transtype.setText(data.getTransTypeName());
        // Both branches set the text and the color, so a recycled row never keeps the red failure
        // styling of a previous item.
        if(!Tools.isNull(data.getFailReason())){
            tv_transtype_status.setText(data.getFailReason());
            tv_transtype_status.setTextColor(context.getResources().getColor(R.color.account_red1));
        }else {
            tv_transtype_status.setText(data.getStatusName());
            tv_transtype_status.setTextColor(context.getResources().getColor(R.color.nine));
        }
        // Types 2, 5, 6 and 7 count as deductions and show a minus sign in green. Any other type,
        // for example type 1 with 100 points, shows as +100 in red.
        if (data.getTransType()==2 || data.getTransType() ==5 || data.getTransType() ==6 || data.getTransType() ==7){
            tv_transtype_amount.setText("-"+data.getPoints());
            tv_transtype_amount.setTextColor(context.getResources().getColor(R.color.account_green));
        }else {
            tv_transtype_amount.setText("+"+data.getPoints());
            tv_transtype_amount.setTextColor(context.getResources().getColor(R.color.account_red));
        }
        // Dashes in the time string become slashes, so a value like a-b-c is displayed as a/b/c.
        baseViewHolder.setText(R.id.tv_transtype_time, data.getCreateTime().replace("-","/") );

    }
}
