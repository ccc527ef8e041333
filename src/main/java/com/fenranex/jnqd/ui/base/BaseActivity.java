/*
 * Base for screens with a toolbar. onCreate sets the layout from getLayoutResId, binds views and
 * registers the activity with MyApplication, then calls initIntent, initPresenter and iniView in
 * that order; onDestroy closes any loading dialog and passes the activity to
 * MyApplication.finishActivity. It also fills the toolbar, shows one loading dialog at a time from
 * any thread, and can flag a forced update before reopening HomeActivity.
 */
package com.fenranex.jnqd.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.widget.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 带标题栏页面的基类：子类提供布局，并在 initIntent / initPresenter / iniView 中完成初始化
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Simple name of the concrete subclass, such as "HomeActivity", not of BaseActivity.
     */
    public final String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initIntent();

    protected abstract void initPresenter();

    protected abstract void iniView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutResId());
        // Must follow setContentView so that the bound views exist; the init hooks called next can
        // then use them.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initIntent();
        initPresenter();
        iniView();
    }

    /**
     * 标题栏：标题、返回键；右侧文字取自字符串 title_right_<类名>（存在时显示）
     */
    public void initToolBar(String title) {
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tv_right = findViewById(R.id.tv_right);
        // getIdentifier returns 0 when no such string exists, so the right text appears only for
        // screens that define one, such as title_right_UserAgreementActivity for that class.
        int right = getResources().getIdentifier("title_right_" + getClass().getSimpleName(), "string", getPackageName());
        if (tv_right != null && right != 0) {
            tv_right.setText(right);
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    //强制更新
    public void isMustUpdate() {
        // HomeActivity sees update on resume and checks the version; with isMustUpdate set, it
        // shows an update dialog that cannot be dismissed.
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        startActivity(new Intent(this, HomeActivity.class));
    }

    public void waitDialogShow() {
        waitDialogShow(null);
    }

    public void waitDialogShow(final CharSequence msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the activity is finishing, since a dialog can no longer be shown
                // on its window.
                if (isFinishing()) return;
                // Any earlier dialog is closed first, so at most one loading dialog exists.
                closeDialog();
                loadingDialog = LoadingDialog.createLoadingDialog(BaseActivity.this, msg);
                loadingDialog.show();
            }
        });
    }

    public void waitDialogClose() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    private void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Closed while the window still exists, before the base class tears it down.
        closeDialog();
        super.onDestroy();
        MyApplication.getInstance().finishActivity(this);
    }
}
