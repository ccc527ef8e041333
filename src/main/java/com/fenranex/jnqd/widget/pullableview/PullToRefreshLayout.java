/*
 * Vertical container where the first child can be pulled down to refresh or up to load more.
 * dispatchTouchEvent turns finger movement into pullDownY or pullUpY, and onLayout shifts the head
 * tip, content and foot tip by their difference. Releasing past distance enters REFRESHING or
 * LOADING and calls the listener. The owner must then call the matching finish method, which shows
 * the result and after 500 ms animates back to rest in INIT. Only INIT accepts a new pull.
 */
package com.fenranex.jnqd.widget.pullableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：布局里放一个内容子控件，头部和底部提示由本控件自己添加
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0, FAIL = 1;
    /**
     * DONE covers the 500 ms while the result text is shown; a pull cannot start until hide resets
     * the state to INIT.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2, DONE = 3;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private int state = INIT;
    private float pullDownY, pullUpY, lastY;
    private boolean pulled;
    /**
     * Release threshold and also the height of both tips: 50 dp, e.g. 150 px at density 3.
     */
    private final float distance;
    private View content;
    private final TextView head, foot;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            state = INIT;
            moveTo(0, 0);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before the tips are created, because tip reads it for their height.
        distance = 50 * getResources().getDisplayMetrics().density;
        head = tip(context);
        foot = tip(context);
    }

    private TextView tip(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) distance));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the tips are added, so the child from the layout file stays at index 0 and
        // head and foot come after it.
        content = getChildAt(0);
        addView(head);
        addView(foot);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** 自动下拉并刷新（在布局挂到窗口后执行） */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                // A running refresh or load is left alone. From INIT or DONE the pending hide is
                // dropped, so it cannot reset the new refresh.
                if (state == REFRESHING || state == LOADING) return;
                removeCallbacks(hide);
                pullUpY = 0;
                pullDownY = distance;
                startRefresh();
            }
        });
    }

    public void refreshFinish(int result) {
        finish(REFRESHING, head, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(LOADING, foot, result == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(int from, TextView tip, String text) {
        // A finish that does not match the current operation, e.g. refreshFinish during a load, is
        // ignored.
        if (state != from) return;
        state = DONE;
        tip.setText(text);
        postDelayed(hide, 500);
    }

    private void startRefresh() {
        state = REFRESHING;
        head.setText("正在刷新...");
        requestLayout();
        if (listener != null) listener.onRefresh(this);
    }

    private void moveTo(final float down, final float up) {
        final float d0 = pullDownY, u0 = pullUpY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (float) a.getAnimatedValue();
                pullDownY = d0 + (down - d0) * f;
                pullUpY = u0 + (up - u0) * f;
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving adds resistance: a 300 px finger move pulls 150 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != INIT) break;
                // An existing pull-down continues. A new one starts only when moving down, with no
                // pull-up, and the content at its top. Pull-up likewise needs the content at its
                // bottom.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && !content.canScrollVertically(-1))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    head.setText(pullDownY >= distance ? "释放立即刷新" : "下拉刷新");
                } else if (pullUpY > 0 || (dy < 0 && !content.canScrollVertically(1))) {
                    pullUpY = Math.max(0, pullUpY - dy);
                    foot.setText(pullUpY >= distance ? "释放立即加载" : "上拉加载更多");
                } else {
                    break;
                }
                requestLayout();
                // Sent once per gesture: a copy marked ACTION_CANCEL goes to the children, so the
                // content drops its press or scroll before this layout takes over.
                if (!pulled) {
                    pulled = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulled) break;
                if (state == INIT && pullDownY >= distance) {
                    pullDownY = distance;
                    startRefresh();
                } else if (state == INIT && pullUpY >= distance) {
                    pullUpY = distance;
                    state = LOADING;
                    foot.setText("正在加载...");
                    requestLayout();
                    if (listener != null) listener.onLoadMore(this);
                } else if (state == INIT) {
                    moveTo(0, 0);
                }
                return true;
        }
        return pulled || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: pullDownY 50, pullUpY 0 and content 800 tall put the head at 0–50, content at
        // 50–850 and foot at 850–900. At rest the head sits above the top edge and the foot below
        // the content.
        int offset = (int) (pullDownY - pullUpY), w = r - l, h = content.getMeasuredHeight();
        head.layout(0, offset - head.getMeasuredHeight(), w, offset);
        content.layout(0, offset, w, offset + h);
        foot.layout(0, offset + h, w, offset + h + foot.getMeasuredHeight());
    }
}
