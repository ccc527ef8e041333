// Stand-in for FlycoTabLayout's SlidingTabLayout: one tab per ViewPager page title, the selected one highlighted.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF00A1FF;
    private static final int NORMAL_COLOR = 0xFF666666;
    private final LinearLayout tabsContainer;
    private OnTabSelectListener listener;
    private int currentTab;

    /**
     * This stub reads no tl_ attributes and draws no indicator, unlike the library, so colours and
     * text size stay fixed.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager vp) {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A ViewPager without an adapter just gives no tabs here, where the library throws
        // IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        vp.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
