/*
 * Web page screen for agreements and rules: the title and page address come from the starting
 * intent, JavaScript is on, and back steps through the page's history before leaving.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.ui.base.BaseActivity;

/**
 * 协议、规则页：标题取 "title"，网页取 "url"
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void iniView() {
        initToolBar(getIntent().getStringExtra("title"));
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps back in the page history; only when none is left does it close the
        // screen.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
