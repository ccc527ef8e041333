/*
 * Home screen of orders split into five category pages, each a HomePageFragment given its index as
 * home_type. setScreenCount stores a count per page, and the visible page's count is shown. The
 * drawer's check boxes write filter values straight into static fields of MyApplication; reset,
 * confirm and a changed city on resume all call refreshPages. When MyApplication.update is set on
 * resume, the screen asks the server for the latest version and may show an update dialog that
 * downloads the package with xUtils and opens the installer.
 */
package com.fenranex.jnqd.ui.activities.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.SaleRoomCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.models.VersionModel;
import com.fenranex.jnqd.ui.activities.home.SelectAddrActivity;
import com.fenranex.jnqd.ui.base.BaseForHomeActivity;
import com.fenranex.jnqd.ui.fragment.HomePageFragment;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 抢单首页
 */
public class HomeActivity extends BaseForHomeActivity {

    /**
     * Tab titles; a page's index here is the home_type its fragment receives and its index into
     * counts.
     */
    private String[] categorys = {"全部", "优单", "有社保", "有公积金", "有微粒贷"};
    /**
     * Labels stored in MyApplication.home_loan_amount for chk1, chk2 and chk3, in that order.
     */
    private String[] loanAmounts = {"2-5万", "5-10万", "10万以上"};
    /**
     * Last count reported for each page, all 0 until setScreenCount fills them.
     */
    private int[] counts = new int[categorys.length];
    /**
     * Index of the visible page, used to pick which count tv_order_count shows.
     */
    private int current_postion = 0;
    private CheckBox[] boxes;
    private SlidingTabLayout indicator;
    private ViewPager pager;
    private TextView tv_city;
    /**
     * Province plus city as last shown; onResume compares it with the current values to spot a
     * changed city.
     */
    private String shownCity;
    /**
     * Most recent update dialog, checked so that a second version reply does not stack another
     * one.
     */
    private Dialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tv_order_count = findViewById(R.id.tv_order_count);
        tv_city = findViewById(R.id.tv_city);
        indicator = findViewById(R.id.indicator);
        pager = findViewById(R.id.pager);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_screen).setOnClickListener(this);
        //点击到右窗，拦截事件
        findViewById(R.id.right).setOnClickListener(null);
        showCity();

        // Creates one fragment per category with home_type 0 to 4, kept in mLists so the adapter
        // and refreshPages work on the same instances.
        for (int i = 0; i < categorys.length; i++) {
            HomePageFragment mfragment = new HomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("home_type", i);
            mfragment.setArguments(bundle);
            mLists.add(mfragment);
        }
        // All five pages stay alive, so every one reports its count and is reached by the refreshes.
        pager.setOffscreenPageLimit(categorys.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return categorys[position];
            }

            @Override
            public Fragment getItem(int position) {
                return mLists.get(position);
            }

            @Override
            public int getCount() {
                return mLists.size();
            }
        });
        indicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current_postion = position;
                // Switching pages shows that page's stored count; moving to page 2, for example,
                // shows counts[2].
                tv_order_count.setText(String.valueOf(counts[position]));
            }
        });
        indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps current_postion in step when a tab is tapped.
                current_postion = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // chk1-chk3 are one choice of loan amount; chk4-chk11 store "1" or "".
        boxes = new CheckBox[]{chk1, chk2, chk3, chk4, chk5, chk6, chk7, chk8, chk9, chk10, chk11};
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton box, boolean b) {
                // Value for the yes/no filters: "1" when checked, empty when not.
                String v = b ? "1" : "";
                switch (box.getId()) {
                    case R.id.chk1:
                    case R.id.chk2:
                    case R.id.chk3:
                        // Position of the tapped amount box, 0, 1 or 2, used as the index into
                        // loanAmounts.
                        int i = box == chk1 ? 0 : box == chk2 ? 1 : 2;
                        // Checking one amount unchecks the other two, which runs this listener for
                        // each with b false and clears home_loan_amount, so the assignment must
                        // stay after this loop to win. Example: with chk1 checked, checking chk2
                        // first clears the value through chk1, then sets "5-10万". Unchecking an
                        // amount box skips the loop and only clears the value.
                        for (int j = 0; b && j < 3; j++) {
                            if (j != i) boxes[j].setChecked(false);
                        }
                        MyApplication.home_loan_amount = b ? loanAmounts[i] : "";
                        break;
                    case R.id.chk4: MyApplication.home_has_social_insurance = v; break;
                    case R.id.chk5: MyApplication.home_has_accumulation_fund = v; break;
                    case R.id.chk6: MyApplication.home_has_wl_loan = v; break;
                    case R.id.chk7: MyApplication.home_has_credit_card = v; break;
                    case R.id.chk8: MyApplication.home_payroll = v; break;
                    case R.id.chk9: MyApplication.home_has_house = v; break;
                    case R.id.chk10: MyApplication.home_has_car = v; break;
                    case R.id.chk11: MyApplication.home_has_insurance = v; break;
                }
            }
        };
        for (CheckBox box : boxes) {
            box.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Stores a page's count by home_type but displays the visible page's count, so a report from a
     * background page changes nothing on screen: on page 0, setScreenCount(3, 12) stores 12 and
     * still shows counts[0].
     */
    public void setScreenCount(int home_type, int count) {
        counts[home_type] = count;
        tv_order_count.setText(String.valueOf(counts[current_postion]));
    }

    private void showCity() {
        shownCity = MyApplication.province + MyApplication.city;
        // A city that Tools.isNull reports as unset is shown as 全国.
        tv_city.setText(Tools.isNull(MyApplication.city) ? "全国" : MyApplication.city);
    }

    /**
     * Asks every page in mLists to reload through setRefreshData, not just the visible one.
     */
    private void refreshPages() {
        for (Fragment mfragment : mLists) {
            ((HomePageFragment) mfragment).setRefreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCheckedPostion(0);
        // 选择的城市变了，重新加载
        if (!TextUtils.equals(shownCity, MyApplication.province + MyApplication.city)) {
            showCity();
            refreshPages();
        }
        // Set by BaseActivity.isMustUpdate; it is cleared before the check, so later resumes do
        // not ask again until it is set once more.
        if (MyApplication.update) {
            MyApplication.update = false;
            checkVersion();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_city:
                startActivity(SelectAddrActivity.class);
                break;
            case R.id.ll_screen://打开侧滑
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.bt_screen_reset://重置
                // Unchecking each box runs the listener, so every MyApplication filter field goes
                // back to empty before the pages reload.
                for (CheckBox box : boxes) {
                    box.setChecked(false);
                }
                drawerLayout.closeDrawer(Gravity.RIGHT);
                refreshPages();
                break;
            case R.id.bt_screen_ok://确认
                // The filters were already written as the boxes changed; confirming only closes
                // the drawer and reloads the pages.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                refreshPages();
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        // Sends the installed versionName as the version parameter.
        Map<String, String> map = new HashMap<>();
        map.put("version", MyApplication.versionName);
        new SaleRoomCase().checkVersion(map)
                // Kept past onPause: each -9999 brings the user back here, pausing and resuming this screen
                .compose(this.<VersionModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseModelSubscriber<VersionModel>(this, false) {
                    // A failed check is ignored; the user simply sees no dialog.
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccessData(String msg, VersionModel data) {
                        VersionModel.AppVersionEntity v = data.getAppVersion();
                        // Every page's -9999 brings the user back here; the dialog is shown once
                        if (v != null && compareVersion(v.getVersion(), MyApplication.versionName) > 0
                                && (updateDialog == null || !updateDialog.isShowing())) {
                            showUpdateDialog(v);
                        }
                    }
                });
    }

    /**
     * Compares dot-separated versions part by part as numbers and returns the first nonzero
     * difference, so only its sign matters: "1.10" against "1.9" gives 10-9=1, newer; "2.0"
     * against "2" gives 0 because a missing part counts as 0. Concatenating with "" turns a null
     * version into "null", whose part also counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = ("" + a).split("\\."), y = ("" + b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = versionPart(x, i) - versionPart(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    /**
     * A part past the end of the array or one that is not an integer counts as 0; "1.2b" gives 1,
     * then 0.
     */
    private static int versionPart(String[] s, int i) {
        try {
            return Integer.parseInt(s[i].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final VersionModel.AppVersionEntity v) {
        // Kept in updateDialog so that checkVersion can see whether it is still showing.
        final Dialog dialog = updateDialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_system, null);
        ((TextView) view.findViewById(R.id.tv_tip)).setText("发现新版本" + v.getVersion() + "\n" + (v.getRemark() == null ? "" : v.getRemark()));
        final TextView btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setText("立即更新");
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        // A forced update hides cancel and, further down, makes the dialog not cancelable, leaving
        // only the update button.
        btn_cancel.setVisibility(MyApplication.isMustUpdate ? View.GONE : View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 强制更新时对话框一直保留
                if (!MyApplication.isMustUpdate) {
                    dialog.dismiss();
                }
                // Disabled while downloading so repeated taps do not start parallel downloads;
                // onFinished re-enables it.
                btn_ok.setEnabled(false);
                btn_ok.setText("正在下载");
                downloadApk(v.getInstallPackageUrl(), btn_ok);
            }
        });
        dialog.setCancelable(!MyApplication.isMustUpdate);
        dialog.setContentView(view);
        dialog.show();
        // Sized after show(): 240 dp wide, with the height fitting the content.
        dialog.getWindow().setLayout(Utility.dp2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void downloadApk(String url, final TextView btn_ok) {
        // Creates the target folder first so the download can write to APK_SAVE_PATH.
        new File(Constant.APK_SAVE_PATH).getParentFile().mkdirs();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(Constant.APK_SAVE_PATH);
        // Saves under exactly APK_SAVE_PATH rather than under a name derived from the download.
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                installApk(file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the user gets a toast; onFinished still restores the button, so the
                // download can be retried.
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the button returns to its idle state in
                // every case.
                btn_ok.setEnabled(true);
                btn_ok.setText("立即更新");
            }
        });
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider and has to match the FileProvider
        // declared for the app; the read grant lets the installer open the content uri.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
