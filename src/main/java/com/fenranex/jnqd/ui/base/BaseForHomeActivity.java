/*
 * Base activity for the bottom-tab screens: onCreate installs a shared header layout with the tab
 * bar, a filter drawer and a content container. Any other layout a subclass passes to
 * setContentView is placed inside that container. Subclasses must call super.onCreate before their
 * own setContentView, because the container is only bound there. Tab clicks open the matching
 * screen without animation, and setCheckedPostion marks the current tab. The class also handles
 * exiting on a second back press and one loading dialog that can be shown from any thread.
 */
package com.fenranex.jnqd.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.ui.activities.main.ClientActivity;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.ui.activities.main.MineActivity;
import com.fenranex.jnqd.utils.ThreadAndHandlerUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Utility;
import com.fenranex.jnqd.widget.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：首页底部tab的基类，子类在该类基础上修改
 */
public class BaseForHomeActivity extends RxAppCompatActivity implements View.OnClickListener {

    public List<Fragment> mLists = new ArrayList<>();
    /**
     * Parallel to img_homes and the two drawable arrays, all indexed by tab position 0 to 2;
     * onCreate fills both view arrays.
     */
    private TextView[] textViews = new TextView[3];
    private ImageView[] img_homes = new ImageView[3];
    private Intent intent;
    @BindView(R.id.ll_content1)
    RelativeLayout ll_content;
    @BindView(R.id.radio_account)
    TextView rAccount;
    @BindView(R.id.radio_material_bank)
    TextView rMaterialBank;
    @BindView(R.id.radio_adput)
    TextView rADPut;
    @BindView(R.id.img_account)
    ImageView img_account;
    @BindView(R.id.img_material_bank)
    ImageView img_material_bank;
    @BindView(R.id.img_adput)
    ImageView img_adput;
    public TextView tv_order_count;
    //选中效果
    private int[] cheecked_drable = {R.mipmap.home_bottom_account_pressed,
            R.mipmap.home_bottom_material_bank_pressed,
            R.mipmap.home_bottom_adput_pressed};
    //未选中效果
    private int[] no_cheecked_drable = {R.mipmap.home_bottom_account_default,
            R.mipmap.home_bottom_material_bank_default,
            R.mipmap.home_bottom_adput_default};
    /**
     * Holds the subclass layout after it is inflated into ll_content.
     */
    private View contentView;

    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    //带切换动画跳转
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start through this class, tab clicks included, gets no enter animation and slides
        // the current screen out to the right unless the caller overrides the transition
        // afterwards.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    //带切换动画跳转
    public void startActivity1(Intent intent) {
        super.startActivity(intent);
        // Alternative transition: the new screen slides in from the right while the current one
        // slides out left.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    //==============筛选=============//

    public DrawerLayout drawerLayout;

    @BindView(R.id.bt_screen_reset)
    public Button bt_screen_reset;

    @BindView(R.id.bt_screen_ok)
    public Button bt_screen_ok;

    @BindView(R.id.chk1)
    public CheckBox chk1;
    @BindView(R.id.chk2)
    public CheckBox chk2;
    @BindView(R.id.chk3)
    public CheckBox chk3;
    @BindView(R.id.chk4)
    public CheckBox chk4;
    @BindView(R.id.chk5)
    public CheckBox chk5;
    @BindView(R.id.chk6)
    public CheckBox chk6;
    @BindView(R.id.chk7)
    public CheckBox chk7;
    @BindView(R.id.chk8)
    public CheckBox chk8;
    @BindView(R.id.chk9)
    public CheckBox chk9;
    @BindView(R.id.chk10)
    public CheckBox chk10;
    @BindView(R.id.chk11)
    public CheckBox chk11;


    //==============筛选=============//

    public void setCheckedPostion(int postion) {
        // Only valid after onCreate has filled the arrays. For postion=1, index 1 gets its pressed
        // icon and colorPrimary, while 0 and 2 get default icons and color_c; a value outside 0 to
        // 2 leaves every tab unselected.
        Log.d("hometab", "BaseForHomeActivity-->postion=" + postion);
        for (int i = 0; i < textViews.length; i++) {
            if (postion == i) {
                img_homes[i].setImageResource(cheecked_drable[i]);
                textViews[i].setTextColor(this.getResources().getColor(R.color.colorPrimary));

            } else {
                img_homes[i].setImageResource(no_cheecked_drable[i]);
                textViews[i].setTextColor(this.getResources().getColor(R.color.color_c));
            }
        }
    }

    //强制更新
    public void isMustUpdate() {
        // Sets both static flags before opening HomeActivity.
        MyApplication.isMustUpdate = true;
        MyApplication.update = true;
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the direct branch of the overridden setContentView; ButterKnife.bind must follow
        // it so the bound views exist.
        setContentView(R.layout.ac_base_for_home_header);
        ButterKnife.bind(this);
        findViewById(R.id.ll_account).setOnClickListener(this);
        findViewById(R.id.ll_material_bank).setOnClickListener(this);
        findViewById(R.id.ll_adput).setOnClickListener(this);
        findViewById(R.id.bt_screen_ok).setOnClickListener(this);
        findViewById(R.id.bt_screen_reset).setOnClickListener(this);


        drawerLayout = findViewById(R.id.drawerlayout);
        // Locked closed so a user swipe cannot open the filter drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        textViews[0] = rAccount;
        textViews[1] = rMaterialBank;
        textViews[2] = rADPut;

        img_homes[0] = img_account;
        img_homes[1] = img_material_bank;
        img_homes[2] = img_adput;


        // Registers with the application's activity list; onDestroy removes it again through
        // finishActivity.
        MyApplication.getInstance().addActivity(this);
    }

    protected int screenWidth = 0;
    protected int screenHeight = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing dialog before the window goes away, so it is not left attached to
        // a destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
        System.gc();//建议JVM清理内存
        /**
         * 关闭退出动画
         * */
        overridePendingTransition(0, 0);
        // Counterpart of the addActivity call in onCreate.
        MyApplication.getInstance().finishActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the header layout becomes the window content. Any other layout is inflated and
        // appended to ll_content, so subclass screens sit inside the shared frame.
        if (layoutResID == R.layout.ac_base_for_home_header) {
            super.setContentView(layoutResID);
        } else {
            // Inflated with a null parent, so it gets no layout params of its own and copies the
            // container's instead.
            contentView = getLayoutInflater().inflate(layoutResID, null);
            contentView.setLayoutParams(ll_content.getLayoutParams());
            ll_content.addView(contentView);
        }

        //透明状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Both branches reach here, so every setContentView call reapplies the full-screen layout
        // flags; colour 0 makes the status bar transparent on API 21 and above, and older versions
        // keep their default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0);
        }
    }

    /**
     * @param c
     * @description: 跳转到指定Activity
     */
    public void startActivity(Class<?> c) {
        // Stored in the shared intent field, which each helper overwrites.
        intent = new Intent(this, c);
        startActivity(intent);
    }

    /**
     * 用于避免同一个页面打开多个的情况
     */
    protected void startActivity(Class<?> c, int flag) {
        intent = new Intent(this, c);
        // setFlags replaces all flags with the caller's value; SINGLE_TOP is then added so an
        // instance already on top is reused rather than stacked.
        intent.setFlags(flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        // Clicks for which Utility.isFastDoubleClick returns true are ignored entirely.
        if (!Utility.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_account:
                    Intent intent1=new Intent(this, HomeActivity.class);
                    startActivity(intent1);
                    // Called after startActivity, this replaces the slide-out transition set by
                    // the override, so tab switches show no animation.
                    overridePendingTransition(0, 0);
                    break;
                case R.id.ll_material_bank:

                    Intent intent2=new Intent(this, ClientActivity.class);
                    startActivity(intent2);
                    overridePendingTransition(0, 0);
                    break;
                case R.id.ll_adput://我
                    Intent intent3=new Intent(this, MineActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(0, 0);
                    break;


            }
        }
    }


    /**
     * True only during the window after a first back press.
     */
    private boolean isBackPress;// 再按一次退出应用标识

    @Override
    public void onBackPressed() {
        // The first press shows the toast, sets the flag and hands ThreadAndHandlerUtil a reset
        // task with 2000L. Presses at 0 ms and 1500 ms exit the app by clearing the activity list
        // and killing the process. Presses at 0 ms and 2500 ms just show the toast again.
        if (isBackPress) {
            MyApplication.getInstance().clearActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtil.showToast("再按一次退出应用");
            isBackPress = true;
            ThreadAndHandlerUtil.runOnBackGround(new Runnable() {
                @Override
                public void run() {
                    isBackPress = false;
                }
            }, 2000L);
        }
    }

    /**
     * wait dialog control
     */
    private LoadingDialog loadingDialog;

    /**
     * Non-cancelable by default; the no-argument overload also passes a null message.
     */
    public void waitDialogShow(CharSequence msg) {
        waitDialogShow(msg, false);
    }

    public void waitDialogShow() {
        waitDialogShow(null, false);
    }

    public void waitDialogShow(final CharSequence msg, final boolean cancelable) {
        // Posted to the UI thread, so this can be called from any thread. Each call closes the
        // dialog still showing and creates a new one. Exceptions are swallowed.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    loadingDialog = LoadingDialog.createLoadingDialog(BaseForHomeActivity.this, msg);
                    loadingDialog.setCancelable(cancelable);
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs on the UI thread like waitDialogShow. It does nothing when no dialog is showing, so it
     * may be called repeatedly.
     */
    public void waitDialogClose() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                } catch (Exception e) {
                }
            }
        });

    }
}
