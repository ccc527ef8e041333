/*
 * Shows one category of client orders, chosen by the client_type argument, as a paged list with
 * pull-to-refresh and pull-up loading. Every load goes through the TwinklingRefreshLayout
 * callbacks: onRefresh resets page to 1 and empties clientList, and onLoadMore advances page; both
 * then call getOrderSnatchList. That method builds the query from filter values kept in static
 * MyApplication fields and appends each successful page to clientList, which the adapter reads
 * directly. It also reports the total to the hosting activity. The host must be both a
 * ClientActivity and an RxAppCompatActivity, because the code casts to each.
 */
package com.fenranex.jnqd.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.adapter.ClientAdapter;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.SnatchListModel;
import com.fenranex.jnqd.ui.activities.client.OrderTarackDetailsActivity;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;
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
public class ClientPageFragment extends BaseFragment {

    /**
     * Page last requested, counted from 1. The starting 0 is replaced by onRefresh before any
     * request is sent, and failed responses step it back by one.
     */
    private int page = 0;
    private final int PAGE_SIZE = 10;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private ClientAdapter clientAdapter;
    /**
     * clientAdapter is built on this same list, so each change here needs notifyDataSetChanged
     * before the rows update.
     */
    private List<SnatchListModel.DataEntity.DataEntity1.ListEntity> clientList = new ArrayList<>();
    /**
     * Read once from the arguments, 0 if absent. It selects the list on the server, is given to
     * the adapter, is forwarded to the detail screen and tells ClientActivity which count to
     * update.
     */
    private int client_type;
    /**
     * Gates onLoadMore. A refresh sets it back to true, and a page marked as the last clears it.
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
        // getArguments() must not be null here, so the fragment has to be created with a Bundle.
        client_type = getArguments().getInt("client_type", 0);

        clientAdapter = new ClientAdapter(clientList, getActivity(), client_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        clientAdapter.setOnMainItemClickListener(new ClientAdapter.OnMainItemClickListener() {
            @Override
            public void OnMainItemClick(int position) {
                Intent i = new Intent(getActivity(), OrderTarackDetailsActivity.class);
                // position indexes clientList, the list the adapter shows. The id is sent as a
                // String extra, built by concatenating with an empty string.
                i.putExtra("order_id", "" + clientList.get(position).getId());
                i.putExtra("client_type", client_type);
                startActivity(i);
            }
        });

        recyclerView.setAdapter(clientAdapter);
        initRefreshLayout();
        recyclerView.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        // The first load is started by posting startRefresh rather than by calling the request, so
        // it passes through onRefresh: the header shows, page resets to 1 and the list is emptied
        // before fetching.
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
        // Does nothing until the views are bound. Otherwise it hides the empty view and starts the
        // same refresh cycle as initView, so the list is refetched with the current MyApplication
        // filters.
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

    private void initRefreshLayout() {
        ProgressLayout progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Ignored once the last page has arrived. page is advanced before the request, so
                // after a refresh the first pull-up asks for page 2.
                if (isEnableLoadmore) {
                    page++;
                    getOrderSnatchList();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // onNext appends rather than replaces, so the list must be emptied here or page 1
                // would be added after the old rows.
                page = 1;
                clientList.clear();
                clientAdapter.notifyDataSetChanged();
                isEnableLoadmore = true;
                // The request is posted rather than sent inline, so the refresh callback returns
                // before it starts.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        getOrderSnatchList();
                    }
                });
            }
        });
    }

    /**
     * 抢单平台--抢单列表
     */
    private void getOrderSnatchList() {
        Map<String, String> map = new HashMap<>();
        // A filter is sent only when its MyApplication value is set. The yes/no filters always
        // send "1" whatever is stored, while loanAmount passes its stored value.
        if (!Tools.isNull(MyApplication.client_loan_amount)) {
            map.put("loanAmount", MyApplication.client_loan_amount);
        }
        if (!Tools.isNull(MyApplication.client_has_social_insurance)) {
            map.put("hasSocialInsurance", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_accumulation_fund)) {
            map.put("hasAccumulationFund", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_wl_loan)) {
            map.put("hasWlLoan", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_credit_card)) {
            map.put("hasCreditCard", "1");
        }
        if (!Tools.isNull(MyApplication.client_payroll)) {
            map.put("payroll", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_house)) {
            map.put("hasHouse", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_car)) {
            map.put("hasCar", "1");
        }
        if (!Tools.isNull(MyApplication.client_has_insurance)) {
            map.put("hasInsurance", "1");
        }
        // sortValue is sent only together with sortField, and only sortField decides whether
        // either one is sent.
        if (!Tools.isNull(MyApplication.sortField)){
            map.put("sortField",MyApplication.sortField);
            map.put("sortValue",MyApplication.sortValue);
        }

        map.put("pageNum", "" + page);
        map.put("pageSize", "" + PAGE_SIZE);
        // bindToLifecycle ties the subscription to the host activity, so the callbacks stop once
        // that activity's lifecycle ends the binding.
        new ADPlanCase()
                .getOrderSnatchList(client_type, map)
                .compose(((RxAppCompatActivity) getActivity()).<SnatchListModel>bindToLifecycle())
                .subscribe(new BaseSubscriber<SnatchListModel>() {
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
                    public void onNext(final SnatchListModel data) {
                        // Codes -9999 and 20002 are handed to BaseFragment's isMustUpdate and
                        // isLoginToken. These branches leave the list, page and indicators as they
                        // are.
                        if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                        } else if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if ("0".equals(data.getCode())) {
                            // Rows are appended, so the list holds every page fetched since the
                            // last refresh. The host gets the server total, not the list size.
                            clientList.addAll(data.getData().getData1().getList());
                            ((ClientActivity) getActivity()).setScreenCount(client_type, data.getData().getData1().getTotal());

                            // The list can be empty here only if this page was empty and nothing
                            // was loaded before it. The adapter therefore already shows no rows,
                            // and isEnableLoadmore is left unchanged.
                            if (clientList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefreshing();
                                clientAdapter.notifyDataSetChanged();

                                // isLastPage decides whether pull-up stays available. Refresh is
                                // re-enabled in the same step.
                                isEnableLoadmore = !data.getData().getData1().isIsLastPage();
                                refreshLayout.setEnableLoadmore(isEnableLoadmore);
                                refreshLayout.setEnableRefresh(true);
                            }
                        } else {
                            // Any other code shows the server message as a long toast and undoes a
                            // load-more step as onError does; for example, a failed page 3 leaves
                            // page at 2.
                            Toast.makeText(getActivity(),data.getMessage(),Toast.LENGTH_LONG).show();
                            if (page > 1) page--;
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

}
