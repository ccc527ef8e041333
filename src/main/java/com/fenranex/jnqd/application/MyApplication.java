/*
 * An Application subclass that Android starts once per process; it keeps app-wide state in public
 * static fields that any class can read and write. These include location, loan-form and creative
 * fields, classification indexes and assorted flags. onCreate stores the instance, caches the
 * version name and SDK level, registers the network provider with NetMgr and initializes xUtils.
 * It also keeps a static list of activities that callers add to and remove from, so that
 * clearActivity can finish all of them at once.
 */
package com.fenranex.jnqd.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenranex.jnqd.net.extension.BaseNetProvider;
import com.fenranex.jnqd.net.retrofit.NetMgr;
import com.fenranex.jnqd.utils.ToastUtil;

import java.util.ArrayList;

import org.xutils.x;

@SuppressLint("SdCardPath")
public class MyApplication extends Application {

    public static MyApplication mInstance = null;
    public static int userType = 0;
    /**
     * Being static, the list holds references to added activities until finishActivity or
     * clearActivity removes them.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    /**
     * 抢红包
     */
    public static int RED_PACKET_POSITION = -1;

    /**
     * 城市定位
     */
    public static String province, city, user_id,phone;
    public static int one_level = 0, two_level = 0, position_district = 0;

    public static String home_loan_amount, home_payroll, home_has_house, home_has_car, home_has_insurance, home_has_credit_card,
            home_has_social_insurance, home_has_accumulation_fund, home_has_wl_loan;
    public static String client_loan_amount, client_payroll, client_has_house, client_has_car, client_has_insurance, client_has_credit_card,
            client_has_social_insurance, client_has_accumulation_fund, client_has_wl_loan;

    /**
     * 创意
     */
    public static int creativeType = 0;
    public static String creativeUrl;//创意地址
    public static String creativeSourceUrl;//创意原地址
    public static String creativeThumbnailUrl;//创意缩略图
    public static String creativeSize;//创意尺寸
    public static int creativeDuration = 0;//时长
    public static int creativeFileSize = 0;//素材大小
    public static int screenType = 0;
    public static String sortField;
    public static String sortValue;

    /**
     * 分类
     */
    public static int adFirstClassification = 0;//大分类
    public static int adSecondClassification = 0;//小分类

    /**
     * 选择商家
     */
    public static boolean isSelectSelfShop = false;

    public static boolean isAuthentication = false;

    public static boolean isEdit = false;
    public static boolean _isEdit = false;

    public static boolean isDestroy = false;
    public static boolean reLoad = false;
    public static boolean isMustUpdate = false;
    public static boolean update = true;

    public static String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored first, so getInstance already returns this object while the
        // remaining setup steps run.
        mInstance = this;
        //初始化版本名
        versionName = getVersionName();
        //系统SDK版本
        SDKVersion = getAndroidSDKVersion();
        //注册网络配置
        NetMgr.getInstance().registerProvider(this, new BaseNetProvider());
        initXutils();
    }

    private void initXutils() {
        // xutils
        x.Ext.init(this);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Filled in onCreate. It reads 0 before onCreate runs, and also when the SDK string cannot be
     * parsed.
     */
    public static int SDKVersion;

    public int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string. A parse failure is swallowed and
            // leaves version at 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * Activity管理器
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clearActivity() {
        // Activities that are already finishing are skipped. The list is emptied only after the
        // loop, so no entries are removed mid-iteration and no index is skipped.
        for (int i = 0; i < activities.size(); i++) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * 版本名
     */
    public String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        // Starts as an empty string, so that is what the method returns when the package lookup
        // throws.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancels any toast still held by ToastUtil when the application is terminated.
        ToastUtil.cancelToast();
    }
}
