/*
 * Base for screen fragments. onCreateView inflates the subclass layout and binds ButterKnife
 * fields to it, then calls initView before initData, so both hooks can use the bound views.
 * isMustUpdate sets two MyApplication flags and opens HomeActivity.
 */
package com.fenranex.jnqd.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;

/**
 * 页面 Fragment 基类：子类提供布局与标题，在 initView / initData 中初始化
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutResId();

    public abstract String getTitle();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    //强制更新
    public void isMustUpdate() {
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        startActivity(new Intent(getActivity(), HomeActivity.class));
    }
}
