/*
 * Binds each recharge option to a tile that shows its point count and formatted price. The row
 * whose adapter position equals item is highlighted by swapping the price color and the tile
 * background. A tap only reports the row's adapter position to the registered listener. The
 * highlight moves only when the caller passes a position back through setOnItemClicked, which
 * redraws every row.
 */
package com.fenranex.jnqd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.models.AccountInfoModel;
import com.fenranex.jnqd.utils.Tools;

import java.util.List;

public class RechangeItemAdapter extends BaseQuickAdapter<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint> {

    private OnOnItemClickListener onOnItemClickListener;

    private Context context;
    /**
     * Highlighted adapter position. The default -1 matches no row, so nothing is highlighted until
     * setOnItemClicked is called.
     */
    int item = -1;

    public RechangeItemAdapter(List<AccountInfoModel.DataEntity.BalanceEntity.RechargePoint> data, Context context) {
        super(R.layout.item_rechange, data);
        this.context = context;
    }

    public interface OnOnItemClickListener {
        void OnItemClick(int pos);
    }

    public void setOnItemClickListener(OnOnItemClickListener onOnItemClickListener) {
        this.onOnItemClickListener = onOnItemClickListener;
    }

    public void setOnItemClicked(int item) {
        this.item = item;
        // A full refresh redraws both the newly highlighted row and the one that was highlighted
        // before, so the old row loses its checked style.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AccountInfoModel.DataEntity.BalanceEntity.RechargePoint rechargePoint) {
        LinearLayout ll_score = baseViewHolder.getConvertView().findViewById(R.id.ll_score);
        baseViewHolder.setText(R.id.tv_score, rechargePoint.getPoint() + "积分")
                .setText(R.id.tv_amount, "¥ " + Tools.getDecimalFormat(rechargePoint.getPrice().doubleValue()))
                .setTextColor(R.id.tv_amount, baseViewHolder.getAdapterPosition() == item ? context.getResources().getColor(R.color.three) : context.getResources().getColor(R.color.colorPrimary));
        ll_score.setBackgroundResource(baseViewHolder.getAdapterPosition() == item ? R.drawable.circular_rechange_checked : R.drawable.circular_rechange_not_check);
        baseViewHolder.getView(R.id.ll_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it is
                // still correct after rows move. With no listener set, the tap does nothing.
                if (onOnItemClickListener != null)
                    onOnItemClickListener.OnItemClick(baseViewHolder.getAdapterPosition());
            }
        });
    }
}
