/*
 * Paged list of fund transactions that can be filtered by date range and transaction type. On
 * start it asks the server for both filter option lists, binds the adapter to the shared transList
 * and triggers a refresh. A refresh resets to page 1 and empties the list, and a pull-up asks for
 * the next page; both paths end in getBalanceList, which appends results and turns load-more off
 * at the last page. Choosing a picker entry stores that option's key in dateRange or
 * searchTransType and refreshes again. A key of -1 ("全部") leaves that filter out of the request.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.adapter.TransactionDetailsListAdapter;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.BalanceListModel;
import com.fenranex.jnqd.net.models.DateRangeModel;
import com.fenranex.jnqd.net.models.TransTypeModel;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_daterange)
    TextView tv_daterange;
    @BindView(R.id.tv_transtype)
    TextView tv_transtype;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter holds the same list object as transList, so changes to transList show up after
     * notifyDataSetChanged.
     */
    TransactionDetailsListAdapter adapter;
    /**
     * Cleared on each refresh and extended by each page received, so it holds pages 1 through the
     * current page in order.
     */
    List<BalanceListModel.TransList.Trans> transList;
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions2;
    /**
     * Filled by getdateRange with a leading "全部" entry (key -1) followed by the server's ranges;
     * the picker index maps directly into this list.
     */
    private List<DateRangeModel.DataEntity.DateRange> options1Items = new ArrayList<>();
    /**
     * Filled by getTransType in the same way, with a leading "全部" entry (key -1).
     */
    private List<TransTypeModel.DataEntity.TransType> options2Items = new ArrayList<>();
    /**
     * One-based page number sent as pageNum; reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * -1 means no filter, and getBalanceList then omits the parameter.
     */
    int searchTransType = -1;
    int dateRange = -1;
    /**
     * Mirrors the server's last-page flag; while false, pull-ups do not advance page.
     */
    private boolean isEnableLoadmore = true;

    @Override
    protected void iniView() {
        initToolBar("资金明细");
        getdateRange();
        getTransType();
        transList = new ArrayList<>();
        adapter = new TransactionDetailsListAdapter(transList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        // Posting defers startRefresh until the layout has been attached, and that refresh's
        // onRefresh callback loads the first page.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // At the last page the flag is false, so page is not incremented and no request is
                // sent.
                if (isEnableLoadmore) {
                    page++;
                    getBalanceList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The list is emptied and the adapter notified before the new request, so page 1
                // results replace the old rows instead of being appended to them.
                page = 1;
                transList.clear();
                adapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // The request is posted rather than called directly, so it runs after the refresh
                // callback has returned.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getBalanceList();
                    }
                });
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_details;
    }


    @OnClick({R.id.ll_daterange, R.id.ll_transtype})
    public void onClick(View view) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_daterange:
                showDatePop();
                break;
            case R.id.ll_transtype:
                showDatePop2();
                break;

            default:
                break;
        }
    }

    /**
     * 获取资金明细
     */
    private void getBalanceList() {
        // For searchTransType 3, dateRange -1 and page 2, the map becomes {searchTransType: "3",
        // pageNum: "2", pageSize: "20"}.
        Map<String, String> map = new HashMap<>();
        if (searchTransType != -1) {
            map.put("searchTransType", searchTransType + "");
        }
        if (dateRange != -1) {
            map.put("dateRange", dateRange + "");
        }
        map.put("pageNum", page + "");
        map.put("pageSize", PAGE_SIZE + "");

        new ADPlanCase()
                .getBalanceList(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<BalanceListModel>(mActivity, false) {

                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        // Both indicators are stopped on error as well, whichever one started the
                        // request; a failed page is asked for again on the next pull-up.
                        if (page > 1) page--;
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        ToastUtil.showCenterToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, BalanceListModel data) {
                        // Each page is appended; with 20 per page, three loaded pages give up to
                        // 60 rows.
                        transList.addAll(data.getList().getList());
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        adapter.notifyDataSetChanged();
                        // When isLastPage is true, load-more is turned off both in the flag and in
                        // the refresh layout, so the footer stops offering more pages.
                        isEnableLoadmore = data.getList().isIsLastPage() ? false : true; //是否最后一页
                        refreshLayout.setEnableLoadmore(isEnableLoadmore);
                        refreshLayout.setEnableRefresh(true);
                        // The list is empty only when no page returned any row, for example an
                        // empty page 1 under the current filters.
                        if (transList.size() == 0) {
                            ToastUtil.showCenterToast("暂无明细");
                        }
                    }
                });
    }


    /**
     * 日期筛选
     */
    protected void showDatePop() {
        // The picker is built once on first use and reused afterwards; its option list is bound
        // when it is built.
        if (pvDateOptions == null) {
            //条件选择器
            pvDateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is an index into options1Items, so index 0 selects the "全部" entry
                    // and sets dateRange back to -1.
                    tv_daterange.setText(options1Items.get(options1).getPickerViewText());
                    dateRange = options1Items.get(options1).getKey();
                    // Starting a refresh resets to page 1, so the new filter applies to the list
                    // from the top.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }

            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定和取消文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            //条件选择器
            pvDateOptions.setPicker(options1Items);
        }
        // The picker is shown only when it is not already open.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    /**
     * 资金类型筛选
     */
    protected void showDatePop2() {
        // Built once like the date picker, but bound to options2Items.
        if (pvDateOptions2 == null) {
            //条件选择器
            pvDateOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_transtype.setText(options2Items.get(options1).getPickerViewText());
                    // The chosen type's key replaces searchTransType; key -1 removes the type
                    // filter from later requests.
                    searchTransType = options2Items.get(options1).getKey();
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.startRefresh();
                        }
                    });
                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定和取消文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            //条件选择器
            pvDateOptions2.setPicker(options2Items);
        }
        // The picker is shown only when it is not already open.
        if (!pvDateOptions2.isShowing()) {
            pvDateOptions2.show();
        }
    }

    /**
     * 获取日期筛选信息
     */
    private void getdateRange() {
        new ADPlanCase().getdateRange()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<DateRangeModel>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(DateRangeModel data) {
                        // DateRangeModel's code is numeric and compared with ==, unlike the string
                        // codes of the other replies.
                        if (20002 == data.getCode()) { //登录超时
                            isLoginToken();
                        } else if (-9999 == data.getCode()) { //有必须要更新的版本
                            isMustUpdate();
                        } else {
                            if (data.getCode() == 0) {
                                // This local variable shadows the dateRange field; it builds the
                                // "全部" entry with key -1, which getBalanceList treats as no
                                // filter. Each successful reply adds one such entry, and iniView
                                // calls this once.
                                DateRangeModel.DataEntity.DateRange dateRange = new DateRangeModel.DataEntity.DateRange();
                                dateRange.setKey(-1);
                                dateRange.setValue("全部");
                                options1Items.add(dateRange);
                                // Server ranges follow the "全部" entry, so picker index i + 1 is
                                // server item i.
                                options1Items.addAll(data.getData().getData1());
                            } else {
                                ToastUtil.showToast(data.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取资金类型
     */
    private void getTransType() {
        new ADPlanCase().getTransType()
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<TransTypeModel>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(TransTypeModel data) {
                        // TransTypeModel's code is compared as a string, so only the exact text
                        // "20002" or "-9999" matches.
                        if ("20002".equals(data.getCode())) { //登录超时
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) { //有必须要更新的版本
                            isMustUpdate();
                        } else if (!"0".equals(data.getCode())) {
                            ToastUtil.showToast(data.getMessage());
                        } else {
                            // Same sentinel as in getdateRange: key -1, labelled "全部", placed
                            // first so index 0 clears the type filter.
                            TransTypeModel.DataEntity.TransType transType = new TransTypeModel.DataEntity.TransType();
                            transType.setKey(-1);
                            transType.setValue("全部");
                            options2Items.add(transType);
                            options2Items.addAll(data.getData().getData1());
                        }
                    }
                });
    }
}
