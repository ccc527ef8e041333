/*
 * Lets the user pick a province, city and district from a three-level picker, while a single
 * location fix shows the device's current city. iniView starts the location request and the
 * district list download together. When the list arrives, initJsonData splits it into three
 * parallel picker lists and opens the picker at once. Confirming a choice stores the province,
 * city and indices in MyApplication's static fields and closes the screen. The location client is
 * created in initLocation and released in onDestroy.
 */
package com.fenranex.jnqd.ui.activities.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.cases.SaleRoomCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.models.DistrictModel;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择城市
 */
public class SelectAddrActivity extends BaseActivity {
    @BindView(R.id.tv_local_city)
    TextView tv_local_city;

    /**
     * Created in initLocation and set back to null in destroyLocation, which is why
     * destroyLocation checks it before use.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private List<String> setDatePicker = new ArrayList<>();
    private List<String> setDatePicker2 = new ArrayList<>();
    private OptionsPickerView pvDateOptions;
    private OptionsPickerView pvDateOptions2;
    private OptionsPickerView pvDistrictOptions;
    /**
     * Top picker level, replaced wholesale by the server list in initJsonData.
     */
    private List<DistrictModel.ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Entry [i][c] holds the area list of city c in province i, so a selection (options1,
     * options2, options3) addresses all three lists with the same indices.
     */
    private ArrayList<ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>>> options3Items = new ArrayList<>();
    private int one_level = 0;
    private int two_level = 0;
    private String province;
    private String city;
    private String district;
    /**
     * Last confirmed indices, fed back through setSelectOptions so a reopened picker starts on the
     * previous choice.
     */
    private int position_province = 0;
    private int position_city = 0;
    private int position_district = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_addr_map;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void iniView() {
        initToolBar("城市选择");
        init();
        getDistrictList();
    }


    /**
     * 选择地址
     */
    protected void showDistrictPop() {
        // The picker and its data are bound only once, on first show; later calls reuse them and
        // only reset the selected indices.
        if (pvDistrictOptions == null) {
            pvDistrictOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    position_province = options1;
                    position_city = options2;
                    position_district = options3;
                    // Each level falls back to "" when its list is empty. Example: a province
                    // whose city list is empty gives city "" and district "" instead of an
                    // out-of-range access.
                    province = options1Items.size() > 0 ?
                            options1Items.get(options1).getPickerViewText() : "";

                    city = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";

                    district = options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&
                            options3Items.get(options1).get(options2).size() > 0 ?
                            options3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";
                    // The chosen names and indices are published through MyApplication's static
                    // fields; the district is passed on only as its index, options3.
                    MyApplication.province = province;
                    MyApplication.city = city;
                    MyApplication.one_level = options1;
                    MyApplication.two_level = options2;
                    MyApplication.position_district = options3;
                    // Picking an entry closes the screen straight away, so a selection is
                    // confirmed in a single step.
                    finish();

                }
            })
                    .setSubmitText("完成")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();

            pvDistrictOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
        pvDistrictOptions.setSelectOptions(position_province, position_city, position_district);
        if (!pvDistrictOptions.isShowing()) {
            pvDistrictOptions.show();
        }
    }

    private void getDistrictList() {
        new SaleRoomCase().getDistrictList()
                .compose(bindToLifecycle())
                .subscribe(new BaseModelSubscriber<DistrictModel>(this, true) {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "onError: " + msg);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccessData(String msg, DistrictModel data) {
                        // Each successful response is parsed and immediately opens the picker;
                        // errors are logged and toasted, and no picker is shown.
                        initJsonData(data);
                    }
                });
    }

    private void initJsonData(DistrictModel data) {//解析数据
        // options1Items is replaced, but options2Items and options3Items are appended to, so the
        // lists stay aligned only when this runs once, as it does from iniView.
        options1Items = data.getList();
        for (int i = 0; i < data.getList().size(); i++) {//便利省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < data.getList().get(i).getCityList().size(); c++) {//便利城市
                String cityName = data.getList().get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<DistrictModel.ProvinceBean.CityListEntity.AreaListEntity> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Copies the area list into a new ArrayList so the picker's third level has the
                // nested ArrayList type setPicker receives.
                city_AreaList.addAll(data.getList().get(i).getCityList().get(c).getAreaList());
                //添加该城市所有地区数据
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);//添加城市数据
            options3Items.add(province_AreaList);
        }

        // Called after all three lists are built; opening the picker earlier would bind it to
        // incomplete lists.
        showDistrictPop();
    }

    private void init() {
        // initLocation must run first, because startLocation uses the client and option it
        // creates.
        initLocation();
        startLocation();
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationClient.setLocationOption(locationOption = getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是ture
        // In single-fix mode the listener gets one result, which matches the single wait dialog
        // closed in onLocationChanged.
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // This setter is static, so the protocol applies process-wide to every AMap location
        // client, not just to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client when the screen is destroyed, whether or not a fix ever
        // arrived.
        destroyLocation();

    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // The wait dialog is opened after the request starts and is closed only in the location
        // listener.
        waitDialogShow("正在定位");
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check and the nulling below make a second call do nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Closes the wait dialog before the null check so it also closes when no location is
            // delivered.
            waitDialogClose();
            if (null != location) {

                LatLng position = new LatLng(location.getLatitude(), location.getLongitude());

                // A fix without a city name, such as a failed lookup, shows "定位失败" instead of an
                // empty label.
                tv_local_city.setText(Tools.isNull(location.getCity()) ? "定位失败" : location.getCity());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
