/*
 * Renders a vertical timeline of order trace entries in a ListView, where each row shows a status,
 * a time, a remark and an optional strip of image thumbnails. The type given to the constructor
 * picks the row data: 0 uses track status and creation time, and any other value uses audit status
 * and the time field. Only type 1 also paints entries with audit status 2 red. getView asks
 * getItemViewType whether a row is top, normal or bottom, then hides the connector line above the
 * first entry and colors the last entry's status differently.
 */
package com.fenranex.jnqd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.models.OrderTrackDetailsModel;
import com.fenranex.jnqd.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends BaseAdapter {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_BOTTOM = 2;

    private List<OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace> traceList = new ArrayList<>();
    private Context context;
    /**
     * Display mode: 0 shows tracking entries and anything else shows audit entries. Only the value
     * 1 turns on the red styling for audit status 2.
     */
    private int type;

    public TraceListAdapter(Context context, List<OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace> traceList, int type) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes to it show after
        // notifyDataSetChanged.
        this.traceList = traceList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return traceList.size();
    }

    @Override
    public OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace getItem(int position) {
        return traceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace trace = getItem(position);
        ViewHolder holder;
        // A recycled row carries its ViewHolder in its tag, so the child views are looked up only
        // once, when the row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_status_remark = convertView.findViewById(R.id.tv_status_remark);
            holder.tvTopLine = convertView.findViewById(R.id.tvTopLine);
            holder.tvDot = convertView.findViewById(R.id.tvDot);
            holder.ll_status_pic = convertView.findViewById(R.id.ll_status_pic);
            holder.hs_status_pic = convertView.findViewById(R.id.hs_status_pic);
            convertView.setTag(holder);
        }
        //头尾线处理
        if (getItemViewType(position) == TYPE_TOP) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.three));
            holder.tvDot.setBackgroundResource(R.mipmap.timelline_dot_normal);
        } else if (getItemViewType(position) == TYPE_BOTTOM) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvDot.setBackgroundResource(R.mipmap.timelline_dot_normal);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.three));
            holder.tvDot.setBackgroundResource(R.mipmap.timelline_dot_normal);
        }

        // With a single entry, position 0 counts as top, so this gives the only entry the last-row
        // color while its top line stays hidden.
        if (traceList.size() == 1) {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // This runs after the position styling so it overrides it. For example, in audit mode a
        // middle row with status 2 gets red text and the alternate dot.
        if (type == 1 && trace.getAuditStatus() == 2) {
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.account_red2));
            holder.tvDot.setBackgroundResource(R.mipmap.timelline_dot_normal1);
        }

        if (type == 0) {
            holder.tv_status.setText(Tools.getTrackStatus(trace.getTrackStatus()));
            holder.tv_time.setText(Tools.date2TimeStamp2(trace.getCreateTime()));
        } else {
            holder.tv_status.setText(Tools.getAuditStatus(trace.getAuditStatus()));
            holder.tv_time.setText(Tools.date2TimeStamp2(trace.getTime()));
        }
        holder.tv_status_remark.setText(Tools.isNull(trace.getRemark()) ? "无" : trace.getRemark());
        if (!Tools.isNull(trace.getImgUrl())) {
            holder.hs_status_pic.setVisibility(View.VISIBLE);
            // The image field is a comma-separated list. A value holding two URLs splits into two
            // thumbnails, added left to right in the strip.
            String[] imgUrls = trace.getImgUrl().split(",");
            int picWidth = (int) context.getResources().getDimension(R.dimen.index_picture_bestv_width);
            int picHeight = (int) context.getResources().getDimension(R.dimen.index_picture_bestv_height);
            // Clearing first is required, because a recycled row's strip still holds the
            // thumbnails of the entry it showed before, and new ones would be appended to them.
            holder.ll_status_pic.removeAllViews();
            for (int index = 0; index < imgUrls.length; index++) {
                View picView = View.inflate(context, R.layout.item_status_pic, null);
                ImageView iv_pic = picView.findViewById(R.id.iv_pic);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.fsix)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(imgUrls[index]).apply(options).into(iv_pic);
                // The URL is copied into a local variable so the anonymous listener can capture
                // it. Tapping a thumbnail previews only its own image, at index 0.
                String url = imgUrls[index];
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> selectList = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        media.setPath(url);
                        selectList.add(media);
                        // The cast requires the adapter to be built with an Activity context; any
                        // other Context type throws ClassCastException on tap.
                        PictureSelector.create((Activity) context)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(0, selectList);
                    }
                });
                holder.ll_status_pic.addView(picView);
            }
        } else {
            // The strip is hidden explicitly, because a recycled row may still show the thumbnails
            // of an entry that had images.
            holder.hs_status_pic.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested before the last position, so a one-item list yields TYPE_TOP. In a
        // three-item list, positions 0, 1 and 2 map to top, normal and bottom.
        return position == 0 ? TYPE_TOP : position == traceList.size() - 1 ? TYPE_BOTTOM : TYPE_NORMAL;
    }

    static class ViewHolder {
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_status_remark;
        public TextView tvTopLine;
        public TextView tvDot;
        public LinearLayout ll_status_pic;
        public HorizontalScrollView hs_status_pic;
    }
}
