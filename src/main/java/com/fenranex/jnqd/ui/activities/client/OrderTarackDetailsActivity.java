/*
 * Screen that shows the details of one order, loaded by id, in one of two modes chosen by the int
 * extra client_type (0 or 1). iniView reads the extras and sets the title and the right-hand
 * toolbar control. onResume then calls getOrderTrackInfo, whose subscriber branches on the
 * response code and, on success, passes the record to initData. initData fills the text views,
 * flag rows and trace lists, and each trace ListView is sized to show all its rows. Clicks open
 * the status-update screen with the order id and number, open the customer-service screen, or open
 * the dialer.
 */
package com.fenranex.jnqd.ui.activities.client;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.adapter.TraceListAdapter;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.OrderTrackDetailsModel;
import com.fenranex.jnqd.ui.activities.personal.ClientServiceActivity;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.StatusBarUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTarackDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_order_info1)
    TextView tv_order_info1;
    @BindView(R.id.tv_order_info4)
    TextView tv_order_info4;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_order_info2)
    TextView tv_order_info2;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_sb)
    LinearLayout ll_sb;
    @BindView(R.id.ll_gjj)
    LinearLayout ll_gjj;
    @BindView(R.id.ll_wld)
    LinearLayout ll_wld;
    @BindView(R.id.ll_bd)
    LinearLayout ll_bd;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_data1)
    LinearLayout ll_no_data1;
    @BindView(R.id.ll_giveback)
    LinearLayout ll_giveback;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.lvTrace)
    ListView lvTrace;
    @BindView(R.id.lvTrace1)
    ListView lvTrace1;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Read from the "order_id" extra; it is sent as the "id" request parameter and passed on to
     * UpdateStatusActivity.
     */
    private String order_id;
    /**
     * Defaults to 0 when the extra is absent; it selects the title, the right-hand control, the
     * request variant and whether the give-back section is filled.
     */
    private int client_type;
    /**
     * Stays null until a successful load, so the ll_call handler checks it before dialing.
     */
    private String tel;
    /**
     * Set only in initData, so a status-update click before the first response passes a null
     * orderNo.
     */
    private String orderNo;
    /**
     * Kept for the life of the activity and refilled on each load, not replaced.
     */
    private List<OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace> traceList = new ArrayList<>();
    private List<OrderTrackDetailsModel.DataEntity.DataEntity1.OrderTrace> traceList1 = new ArrayList<>();
    private TraceListAdapter adapter,adapter1;
    /**
     * Static reference assigned to this activity each time initData runs.
     */
    public static OrderTarackDetailsActivity mInstance;
    private int orderStatus;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderTrackInfo();
    }

    /**
     * Copies one order record into the views. Hiding and showing are decided per field, so a later
     * load with different values updates the same views in place.
     */
    private void initData(OrderTrackDetailsModel.DataEntity.DataEntity1 orderInfo) {
        mInstance=this;
        orderNo=orderInfo.getOrderNo();
        tv_order_name.setText(orderInfo.getFullName());
        tv_order_time.setText(Tools.date2TimeStamp2(orderInfo.getCreateTime()));
        tv_order_amount.setText("金额："+orderInfo.getLoanAmount()+"   期限："+orderInfo.getLoanPeriod());
        tv_order_info1.setText(orderInfo.getCity()+" | "+orderInfo.getJob());
        tv_order_info4.setText("月薪 ¥"+orderInfo.getMonthlyIncome()+" | "+orderInfo.getIncomePattern());
        tv_order_info2.setText(orderInfo.getHouse()+" | "+orderInfo.getCar()+" | 信用卡额度 "+ orderInfo.getCreditCardAmount());
        // Appending "" turns the points value into a String before it is passed to setText.
        tv_score.setText(orderInfo.getPoints()+"");
        tel=orderInfo.getPhoneNumber();
        // The second info line is hidden only when all three tests hold. For example, house "无",
        // car "有" and amount "0" keep it visible.
        if("无".equals(orderInfo.getHouse())&&"无".equals(orderInfo.getCar())&&"0".equals(orderInfo.getCreditCardAmount())){
            tv_order_info2.setVisibility(View.GONE);
        }else{
            tv_order_info2.setVisibility(View.VISIBLE);
        }
        // Order levels 0 and 1 get the bg_home_item_yd background, and every other level gets
        // bg_home_item.
        if(orderInfo.getOrderLevel()==0||orderInfo.getOrderLevel()==1){
            ll_content.setBackgroundResource(R.drawable.bg_home_item_yd);
        }else{
            ll_content.setBackgroundResource(R.drawable.bg_home_item);
        }
        // A flag of 0 hides its row, and any other value, such as 1, shows it.
        ll_sb.setVisibility(orderInfo.getHasSocialInsurance()==0?View.GONE:View.VISIBLE);
        ll_gjj.setVisibility(orderInfo.getHasAccumulationFund()==0?View.GONE:View.VISIBLE);
        ll_wld.setVisibility(orderInfo.getHasWlLoan()==0?View.GONE:View.VISIBLE);
        ll_bd.setVisibility(orderInfo.getHasInsurance()==0?View.GONE:View.VISIBLE);
        // Clearing before addAll stops repeated onResume loads from stacking duplicate entries.
        if(traceList.size()>0){
            traceList.clear();
        }
        traceList.addAll(orderInfo.getOrderTrackList());
        // An empty list shows the placeholder view instead of the ListView.
        if(traceList.size()==0){
            ll_no_data.setVisibility(View.VISIBLE);
            lvTrace.setVisibility(View.GONE);
        }else{
            ll_no_data.setVisibility(View.GONE);
            lvTrace.setVisibility(View.VISIBLE);
            // A new adapter is built on each load; this list passes 0 as the third argument, and
            // the give-back list passes 1.
            adapter = new TraceListAdapter(this, traceList,0);
            lvTrace.setAdapter(adapter);
            // Must come after setAdapter, because the sizing method reads the adapter back from
            // the ListView and returns early if there is none.
            setListViewHeightBasedOnChildren(lvTrace);
        }
        // Only mode 1 shows the give-back section and hides the bottom bar; in mode 0 neither
        // view's visibility is changed here.
        if(client_type==1){
            ll_giveback.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            if(traceList1.size()>0){
                traceList1.clear();
            }
            traceList1.addAll(orderInfo.getOrderGiveBackList());
            if(traceList1.size()==0){
                ll_no_data1.setVisibility(View.VISIBLE);
                lvTrace1.setVisibility(View.GONE);
            }else{
                ll_no_data1.setVisibility(View.GONE);
                lvTrace1.setVisibility(View.VISIBLE);
                adapter1 = new TraceListAdapter(this, traceList1,1);
                lvTrace1.setAdapter(adapter1);
                setListViewHeightBasedOnChildren(lvTrace1);
            }
        }
    }

    @Override
    protected void iniView() {
        StatusBarUtil.setColorNoTranslucent(mActivity, mActivity.getResources().getColor(R.color.colorPrimary));
        order_id = getIntent().getStringExtra("order_id");
        // Both values are read here and later used by getOrderTrackInfo and onClick.
        client_type = getIntent().getIntExtra("client_type",0);
        initToolBar(client_type==0?"跟单详情":"退单详情");
        // Mode 0 shows the text button, which opens the status update with type 1; mode 1 shows
        // the icon, which opens customer service.
        if(client_type==0){
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
        }else{
            tv_right.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_right,R.id.tv_right,R.id.bt_update_status,R.id.ll_call})
    public void onClick(View view){
        // A click is handled only when Utility.isFastDoubleClick returns false.
        if(!Utility.isFastDoubleClick()){
            switch (view.getId()){
                case R.id.iv_right:
                    startActivity(new Intent(this, ClientServiceActivity.class));
                    break;
                // Opens the same screen as bt_update_status with the same extras, differing only
                // in type 1 instead of 0.
                case R.id.tv_right:
                    Intent intent1 = new Intent(this, UpdateStatusActivity.class);
                    intent1.putExtra("order_id",order_id);
                    intent1.putExtra("orderNo",orderNo);
                    intent1.putExtra("type",1);
                    startActivity(intent1);
                    break;
                case R.id.ll_call:
                    if (!Tools.isNull(tel)) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent3 = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tel);
                        intent3.setData(data);
                        startActivity(intent3);
                    }
                    break;
                case R.id.bt_update_status:
                    Intent intent = new Intent(this, UpdateStatusActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("type",0);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_tarack_details;
    }

    /**
     * Sends the order id as "id". bindToLifecycle ends the subscription at the lifecycle event
     * that pairs with the one it started in, so a reply that arrives after the screen has paused
     * is not delivered.
     */
    private void getOrderTrackInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", order_id);
        new ADPlanCase().getOrderTrackInfo(client_type,map).compose(bindToLifecycle()).subscribe
                (new BaseSubscriber<OrderTrackDetailsModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(OrderTrackDetailsModel data) {
                        // Code "20002" goes to isLoginToken and "-9999" to isMustUpdate. Code "0"
                        // renders only when data1 is present; "0" with a null data1 falls through
                        // to the message toast.
                        if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if("-9999".equals(data.getCode())){
                            isMustUpdate();
                        }else if ("0".equals(data.getCode())&&data.getData().getData1()!=null) {
                            initData(data.getData().getData1());
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Sets the ListView's height to the full height of all its rows plus dividers, so it shows
     * every row at once instead of scrolling on its own. For example, three rows of 60px with a
     * 2px divider give 180 + 2 × 2 = 184px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len=listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh view for each row to
            // measure.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height without the list's width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count − 1 dividers between rows; callers here only use this for non-empty
        // lists, so that term is never negative.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
