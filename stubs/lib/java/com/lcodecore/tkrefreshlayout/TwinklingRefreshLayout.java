// Stand-in for TwinklingRefreshLayout: pull down at the top refreshes, pull up or scroll at the end of the list loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private View headerView;
    private View target;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTarget();
    }

    private View findTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount() && target == null; i++) {
                if (getChildAt(i) != headerView) {
                    target = findList(getChildAt(i));
                }
            }
            // Reaching the end of a RecyclerView by scrolling loads more here whenever load-more
            // is enabled; the library does so only after setAutoLoadMore(true).
            if (target instanceof RecyclerView) {
                ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
        return target;
    }

    private View findList(View v) {
        if (v instanceof RecyclerView || !(v instanceof ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findList(((ViewGroup) v).getChildAt(i));
            if (found instanceof RecyclerView) {
                return found;
            }
        }
        return v;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Any View is accepted and just shown or hidden; the library takes an IHeaderView whose pull
     * and refresh callbacks drive its animation.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setFloatRefresh(boolean floatRefresh) {
        // The header always floats over the list here.
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * The library animates the header open before calling onRefresh; here the header shows and
     * onRefresh runs at once, during this call.
     */
    public void startRefresh() {
        if (!enableRefresh) {
            return;
        }
        refreshing = true;
        loadingMore = false;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    private void loadMore() {
        if (enableLoadmore && !loadingMore && !refreshing) {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View list = findTarget();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && list != null) {
            float dy = ev.getY() - downY;
            dragging = dy > touchSlop && enableRefresh && !refreshing && !list.canScrollVertically(-1)
                    || dy < -touchSlop && enableLoadmore && !loadingMore && !list.canScrollVertically(1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View list = findTarget();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(ev);
                }
                if (dragging && list != null) {
                    list.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (list != null) {
                    list.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= threshold) {
                        startRefresh();
                    } else if (dy <= -threshold) {
                        loadMore();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
