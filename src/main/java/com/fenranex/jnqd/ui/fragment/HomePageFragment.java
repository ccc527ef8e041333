/*
 * Shows a paged list of orders for one tab, chosen by the home_type argument, with pull-to-refresh
 * and pull-up loading. Loading follows one cycle: startRefresh leads to onRefresh, which resets
 * page to 1 and empties homeList, while onLoadMore advances page; both call getOrderList.
 * getOrderList combines location, loan amount and yes/no filters from static MyApplication fields
 * with flags forced by home_type. It appends each successful page to homeList, which the adapter
 * reads, and passes the total to the hosting HomeActivity. Tapping a row fetches that order
 * through getOrderInfo before OrderDetailsActivity opens. The host must be both a HomeActivity and
 * an RxAppCompatActivity, because of the casts.
 */
package com.fenranex.jnqd.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.adapter.HomeAdapter;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.HomeListModel;
import com.fenranex.jnqd.net.models.OrderDetailsModel;
import com.fenranex.jnqd.ui.activities.home.OrderDetailsActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.ui.base.BaseFragment;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通页面
 */
public class HomePageFragment extends BaseFragment {

    /**
     * Page last requested, counted from 1. onRefresh replaces the starting 0 before any request,
     * and failed responses step it back by one.
     */
    private int page = 0;
    private final int PAGE_SIZE = 10;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private HomeAdapter homeAdapter;
    /**
     * homeAdapter is built on this list, so each change needs notifyDataSetChanged before the rows
     * update.
     */
    private List<HomeListModel.DataEntity.DataEntity1.OrderData> homeList = new ArrayList<>();
    /**
     * Read from the arguments, 0 if absent. Values 1 to 4 each force one filter in getOrderList,
     * and the value also tells HomeActivity which count to update.
     */
    private int home_type;
    /**
     * Gates onLoadMore. Each refresh sets it back to true, and a page marked as the last clears
     * it.
     */
    private boolean isEnableLoadmore = true;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected void initView() {
        // getArguments() must not be null, so the fragment has to be created with a Bundle.
        home_type = getArguments().getInt("home_type", 0);

        homeAdapter = new HomeAdapter(homeList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeAdapter.setOnMainItemClickListener(new HomeAdapter.OnMainItemClickListener() {
            @Override
            public void OnMainItemClick(int position) {
                // The row does not open a screen directly. The order is fetched first by its id,
                // so a tap whose fetch fails only shows a toast.
                getOrderInfo(homeList.get(position).getId());
            }
        });

        recyclerView.setAdapter(homeAdapter);
        initRefreshLayout();
        recyclerView.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        // Posting startRefresh sends the first load through onRefresh, so the header, the page
        // reset and the list clear all happen together.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 重置状态
     */
    public void setRefreshData() {
        // Does nothing before the views are bound. Otherwise it hides the empty view and reruns
        // the refresh cycle with the current MyApplication filters.
        if (refreshLayout != null) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.startRefresh();
                }
            });
        }
    }

    /**
     * Fetches one order and, on success, opens OrderDetailsActivity with the id as a String and
     * the returned data. order_id is final because the subscriber reads it when the response
     * arrives.
     */
    private void getOrderInfo(final int order_id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + order_id);
        new ADPlanCase()
                .getOrderInfo(map)
                .compose(((RxAppCompatActivity) getActivity()).<OrderDetailsModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<OrderDetailsModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(OrderDetailsModel data) {
                        // Here 20002 is tested before -9999, and both are handed to BaseFragment.
                        // A "0" code with no data1 falls through to the message toast, so no
                        // screen opens.
                        if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("0".equals(data.getCode()) && data.getData().getData1() != null) {
                            Intent i = new Intent(getActivity(), OrderDetailsActivity.class);
                            i.putExtra("order_id", "" + order_id);
                            // data1 is carried as an Intent extra, which requires it to be
                            // Serializable or Parcelable.
                            i.putExtra("order_data", data.getData().getData1());
                            startActivity(i);
                        } else {
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        ProgressLayout progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Ignored once the last page has arrived. page is advanced before the request, so
                // the first pull-up after a refresh asks for page 2.
                if (isEnableLoadmore) {
                    page++;
                    getOrderList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // onNext appends, so the list is emptied here before page 1 is fetched again.
                page = 1;
                homeList.clear();
                homeAdapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // The request is posted so the refresh callback returns before it starts.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getOrderList();
                    }
                });
            }
        });
    }

    /**
     * 抢单平台--机会单列表
     */
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();

        // Province, city and loan amount pass their stored values and are sent only when set.
        if (!Tools.isNull(MyApplication.province)) {
            map.put("province", MyApplication.province);
        }
        if (!Tools.isNull(MyApplication.city)) {
            map.put("city", MyApplication.city);
        }
        if (!Tools.isNull(MyApplication.home_loan_amount)) {
            map.put("loanAmount", MyApplication.home_loan_amount);
        }
        // home_type forces filters whatever is stored: 1 adds youdan, and 2, 3 and 4 force
        // hasSocialInsurance, hasAccumulationFund and hasWlLoan. For example, home_type 2 with
        // nothing stored sends only hasSocialInsurance=1, pageNum and pageSize.
        if (home_type == 1) {
            map.put("youdan", "1");
        }
        // Either the tab or the stored value switches this filter on; the tab cannot switch off a
        // stored filter. The same holds for the next two.
        if (home_type == 2 || !Tools.isNull(MyApplication.home_has_social_insurance)) {
            map.put("hasSocialInsurance", "1");
        }
        if (home_type == 3 || !Tools.isNull(MyApplication.home_has_accumulation_fund)) {
            map.put("hasAccumulationFund", "1");
        }
        if (home_type == 4  || !Tools.isNull(MyApplication.home_has_wl_loan)) {
            map.put("hasWlLoan", "1");
        }
        // The remaining yes/no filters depend only on MyApplication and always send "1" when set.
        if (!Tools.isNull(MyApplication.home_has_credit_card)) {
            map.put("hasCreditCard", "1");
        }
        if (!Tools.isNull(MyApplication.home_payroll)) {
            map.put("payroll", "1");
        }
        if (!Tools.isNull(MyApplication.home_has_house)) {
            map.put("hasHouse", "1");
        }
        if (!Tools.isNull(MyApplication.home_has_car)) {
            map.put("hasCar", "1");
        }
        if (!Tools.isNull(MyApplication.home_has_insurance)) {
            map.put("hasInsurance", "1");
        }
        // With PAGE_SIZE 10, page 3 asks the server for rows 21 to 30.
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + PAGE_SIZE);
        // bindToLifecycle ties the subscription to the host activity, so the callbacks stop once
        // its lifecycle ends the binding.
        new ADPlanCase()
                .getOrderList(map)
                .compose(((RxAppCompatActivity) getActivity()).<HomeListModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<HomeListModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Finishing both stops whichever indicator is running, refresh or load
                        // more; a failed page is asked for again on the next pull-up.
                        if (page > 1) page--;
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HomeListModel data) {
                        // 20002 and -9999 are handed to BaseFragment's isLoginToken and
                        // isMustUpdate. These branches leave the list, page and indicators as they
                        // are.
                        if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("0".equals(data.getCode())) {
                            // Rows are appended, so homeList holds every page since the last
                            // refresh. HomeActivity gets the server total rather than the list
                            // size.
                            homeList.addAll(data.getData().getData1().getList());
                            ((HomeActivity) getActivity()).setScreenCount(home_type, data.getData().getData1().getTotal());

                            // Empty only if this page was empty and nothing was loaded before it,
                            // so the adapter already shows no rows, and isEnableLoadmore is left
                            // unchanged.
                            if (homeList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                                homeAdapter.notifyDataSetChanged();

                                // isLastPage decides whether pull-up stays available. Refresh is
                                // re-enabled at the same time.
                                isEnableLoadmore = !data.getData().getData1().isIsLastPage();
                                refreshLayout.setEnableLoadmore(isEnableLoadmore);
                                refreshLayout.setEnableRefresh(true);
                            }
                        } else {
                            // Other codes show the server message and undo a load-more step, so
                            // page goes from 4 back to 3 and matches the rows actually loaded.
                            ToastUtil.showToast(data.getMessage());
                            if (page > 1) page--;
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

}
