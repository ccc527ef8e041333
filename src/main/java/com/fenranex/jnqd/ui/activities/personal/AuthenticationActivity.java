/*
 * Drives a loan-officer certification form: the user picks a city, enters a company name and
 * address, and fills six licence slots, where slot 1 holds a video and the other slots hold
 * images. iniView builds the slot arrays and the six-entry picUri list, then loads the
 * province/city lists; in edit mode, once that load succeeds or fails, the saved certification is
 * fetched and pushed into the form. A slot's add button sets license_no and opens the picker, and
 * onActivityResult stores the chosen path in that slot. Submitting validates the form and uploads
 * each local file or reuses its remote URL. The results collect in imageUploadModels, and commit
 * posts the form once their number matches count.
 */
package com.fenranex.jnqd.ui.activities.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.cases.SaleRoomCase;
import com.fenranex.jnqd.net.cases.UploadCase;
import com.fenranex.jnqd.net.extension.BaseModelSubscriber;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.CreditManagerInfoModel;
import com.fenranex.jnqd.net.models.DistrictModel;
import com.fenranex.jnqd.net.models.DistrictModel.ProvinceBean;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.ImageUpload;
import com.fenranex.jnqd.net.models.UploadModel;
import com.fenranex.jnqd.ui.base.BaseActivity;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;
import com.fenranex.jnqd.widget.ImageSlideFromBottomPopup;
import com.fenranex.jnqd.widget.SquareImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticationActivity extends BaseActivity {

  /**
   * Video badge drawn over the slot 1 preview; showPic and removepicUri switch it only for slot 1.
   */
  @BindView(R.id.iv_play)
  ImageView iv_play;
  @BindView(R.id.tv_city)
  TextView tv_city;
  @BindView(R.id.et_company_name)
  EditText et_company_name;
  @BindView(R.id.et_company_addr)
  EditText et_company_addr;
  /**
   * Each slot n has a preview (fivN), an add button (tip_imageN) and a clear button (iv_clearN);
   * iniView gathers them into the arrays images, add_images and clear_images, all indexed 0 to 5
   * by slot.
   */
  @BindView(R.id.fiv)
  SquareImage fiv;
  @BindView(R.id.tip_image)
  ImageView tip_image;
  @BindView(R.id.iv_clear)
  ImageView iv_clear;
  @BindView(R.id.fiv2)
  SquareImage fiv2;
  @BindView(R.id.tip_image2)
  ImageView tip_image2;
  @BindView(R.id.iv_clear2)
  ImageView iv_clear2;
  @BindView(R.id.fiv3)
  SquareImage fiv3;
  @BindView(R.id.tip_image3)
  ImageView tip_image3;
  @BindView(R.id.iv_clear3)
  ImageView iv_clear3;
  @BindView(R.id.fiv4)
  SquareImage fiv4;
  @BindView(R.id.tip_image4)
  ImageView tip_image4;
  @BindView(R.id.iv_clear4)
  ImageView iv_clear4;
  @BindView(R.id.fiv5)
  SquareImage fiv5;
  @BindView(R.id.tip_image5)
  ImageView tip_image5;
  @BindView(R.id.iv_clear5)
  ImageView iv_clear5;
  @BindView(R.id.fiv6)
  SquareImage fiv6;
  @BindView(R.id.tip_image6)
  ImageView tip_image6;
  @BindView(R.id.iv_clear6)
  ImageView iv_clear6;

  /**
   * Built lazily on the first showDistrictPop and reused afterwards, so the option lists must
   * already be filled when it is first opened.
   */
  private OptionsPickerView pvDistrictOptions;
  /**
   * Parallel picker data filled by initJsonData: index i in options1Items, options2Items and
   * options3Items refers to the same province; options2Items holds that province's city names and
   * options3Items holds one area list per city.
   */
  private List<DistrictModel.ProvinceBean> options1Items = new ArrayList<>();
  private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<ProvinceBean.CityListEntity.AreaListEntity>>> options3Items
      = new ArrayList<>();
  /**
   * Last chosen indexes into the parallel lists; set by the picker listener or by initData and
   * handed back to the picker each time it opens.
   */
  private int position_province = 0;
  private int position_city = 0;
  private int position_district = 0;
  /**
   * province and city are sent by commit; district is only computed in the picker listener.
   */
  private String province, city, district;
  /**
   * Read from the launching intent; when true the saved certification is loaded after the district
   * request finishes.
   */
  private boolean isEdit;
  /**
   * Slot whose add button was tapped last; openGallery and onActivityResult both read it, so it
   * must be set before the picker opens.
   */
  private int license_no = 0;
  /**
   * Always six entries, indexed by slot and created in iniView; a url containing "://" is a remote
   * address already on the server, and anything else is a local file path from the picker.
   */
  private List<ImageUpload> picUri = new ArrayList<>();
  /**
   * Upload results for one submit, cleared before each run; commit serialises it as the
   * qualification list.
   */
  private List<ImageUpload> imageUploadModels = new ArrayList<>();
  SquareImage[] images;
  ImageView[] add_images;
  ImageView[] clear_images;
  ImageSlideFromBottomPopup popup;
  /**
   * Number of non-empty slots at submit time, which is the size imageUploadModels must reach
   * before commit runs.
   */
  int count = 0;

  /**
   * Closes the bottom popup if it is showing; showPic calls this after drawing a slot.
   */
  public void dissmissPop() {
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
  }

  @Override protected void initIntent() {
  }

  /**
   * picUri must hold its six entries before any slot click, picker result or initData call, since
   * all of them index it by slot number.
   */
  @Override protected void iniView() {
    initToolBar("信贷员认证");
    getDistrictList();
    isEdit = getIntent().getBooleanExtra("isEdit", false);
    popup = new ImageSlideFromBottomPopup(this);
    images = new SquareImage[] { fiv, fiv2, fiv3, fiv4, fiv5, fiv6 };
    add_images = new ImageView[] { tip_image, tip_image2, tip_image3, tip_image4, tip_image5, tip_image6 };
    clear_images = new ImageView[] { iv_clear, iv_clear2, iv_clear3, iv_clear4, iv_clear5, iv_clear6 };
    // Each entry's license_no matches its list index, so picUri.get(n) is always slot n.
    for (int i = 0; i < 6; i++) {
      ImageUpload imageUpload = new ImageUpload();
      imageUpload.setLicense_no(i);
      picUri.add(imageUpload);
    }
    // Runtime permissions only exist from API 23; older devices get them at install time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final int REQUEST_CODE_CONTACT = 101;
      String[] permissions = {
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE };
      for (String str : permissions) {
        if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
          this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
        }
      }
    }
    // Company name is capped at 50 characters and address at 120 by EditLimit.
    et_company_name.addTextChangedListener(new EditLimit(et_company_name, 50));
    et_company_addr.addTextChangedListener(new EditLimit(et_company_addr, 120));
  }

  /**
   * Matches the saved province name against the picker's provinces and the saved city against that
   * province's cities. Example: a province match at index 3 and a city match at index 2 give
   * province = options1Items[3] and city = options2Items[3][2]. With no match the positions keep
   * their old values, which start at 0.
   */
  private void initData(CreditManagerInfoModel.DataEntity.DataEntity1 data) {
    for (int i = 0; i < options1Items.size(); i++) {
      if (options1Items.get(i).getPickerViewText().equals(data.getProvince())) {
        position_province = i;
        List<ProvinceBean.CityListEntity> cityEntities = options1Items.get(i).getCityList();
        for (int j = 0; j < cityEntities.size(); j++) {
          ProvinceBean.CityListEntity cityEntity = cityEntities.get(j);
          if (cityEntity.getName().equals(data.getCity())) {
            position_city = j;
          }
        }
      }
    }
    // Guards against empty lists when the district request failed, leaving the name empty instead
    // of throwing.
    province = options1Items.size() > 0 ?
        options1Items.get(position_province).getPickerViewText() : "";
    city = options2Items.size() > 0
        && options2Items.get(position_province).size() > 0 ?
        options2Items.get(position_province).get(position_city) : "";
    tv_city.setText(city);
    et_company_name.setText(data.getCompanyName());
    et_company_addr.setText(data.getCompanyAddress());
    // Each saved licenseNo indexes picUri directly, so it must lie in 0 to 5; the URLs stored here
    // are remote, so a later submit reuses them without uploading again.
    for (int i = 0; i < data.getQualifications().size(); i++) {
      CreditManagerInfoModel.DataEntity.DataEntity1.QualificationsEntity qualificationsEntity = data.getQualifications().get(i);
      picUri.get(qualificationsEntity.getLicenseNo()).setLicense_url(qualificationsEntity.getLicenseUrl());
      picUri.get(qualificationsEntity.getLicenseNo()).setLicense_thumbnail_url(qualificationsEntity.getLicenseThumbnailUrl());
      picUri.get(qualificationsEntity.getLicenseNo()).setLicense_type(qualificationsEntity.getLicenseType());
      showPic(qualificationsEntity.getLicenseNo());
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_authentication;
  }

  @Override protected void initPresenter() {

  }

  @OnClick({
      R.id.bt_commit,
      R.id.ll_city,
      R.id.tip_image, R.id.fiv, R.id.iv_clear,
      R.id.tip_image2, R.id.fiv2, R.id.iv_clear2,
      R.id.tip_image3, R.id.fiv3, R.id.iv_clear3,
      R.id.tip_image4, R.id.fiv4, R.id.iv_clear4,
      R.id.tip_image5, R.id.fiv5, R.id.iv_clear5,
      R.id.tip_image6, R.id.fiv6, R.id.iv_clear6 })
  public void onClick(View view) {
    // Drops taps that come too soon after the previous one, so a double tap on submit cannot start
    // two upload runs.
    if (!Utility.isFastDoubleClick()) {
      switch (view.getId()) {
        case R.id.ll_city: //选择城市
          showDistrictPop();
          break;
        // Each add button records its slot before opening the picker; the preview buttons open a
        // viewer and the clear buttons empty the slot.
        case R.id.tip_image:
          license_no = 0;
          openGallery();
          break;
        case R.id.fiv:
          showBigPic(0);
          break;
        case R.id.iv_clear:
          removepicUri(0);
          break;
        case R.id.tip_image2:
          license_no = 1;
          openGallery();
          break;
        case R.id.fiv2:
          showBigPic(1);
          break;
        case R.id.iv_clear2:
          removepicUri(1);
          break;
        case R.id.tip_image3:
          license_no = 2;
          openGallery();
          break;
        case R.id.fiv3:
          showBigPic(2);
          break;
        case R.id.iv_clear3:
          removepicUri(2);
          break;
        case R.id.tip_image4:
          license_no = 3;
          openGallery();
          break;
        case R.id.fiv4:
          showBigPic(3);
          break;
        case R.id.iv_clear4:
          removepicUri(3);
          break;
        case R.id.tip_image5:
          license_no = 4;
          openGallery();
          break;
        case R.id.fiv5:
          showBigPic(4);
          break;
        case R.id.iv_clear5:
          removepicUri(4);
          break;
        case R.id.tip_image6:
          license_no = 5;
          openGallery();
          break;
        case R.id.fiv6:
          showBigPic(5);
          break;
        case R.id.iv_clear6:
          removepicUri(5);
          break;
        // Checks run in order and stop at the first failure: city, name, emoji in name, address,
        // emoji in address, then slots 0 and 1, which are required.
        case R.id.bt_commit:
          if (Tools.isNull(tv_city.getText().toString())) {
            ToastUtil.showToast("请选择城市");
            return;
          }
          if (Tools.isNull(et_company_name.getText().toString())) {
            ToastUtil.showToast("请输入公司名称");
            return;
          }
          if (Tools.containsEmoji(et_company_name.getText().toString())) {
            ToastUtil.showToast("公司名称不能含有表情符号");
            return;
          }
          if (Tools.isNull(et_company_addr.getText().toString())) {
            ToastUtil.showToast("请输入公司地址");
            return;
          }
          if (Tools.containsEmoji(et_company_addr.getText().toString())) {
            ToastUtil.showToast("公司地址不能含有表情符号");
            return;
          }
          if (Tools.isNull(picUri.get(0).getLicense_url())) {
            ToastUtil.showToast("请上传个人手持身份证与公司标识合影");
            return;
          }
          if (Tools.isNull(picUri.get(1).getLicense_url())) {
            ToastUtil.showToast("请上传工作环境小视频");
            return;
          }
          // Example: only slots 0 and 1 filled gives count 2 and the prompt below; slots 0, 1 and
          // 4 give count 3 and the upload starts.
          count = 0;
          for (int i = 0; i < picUri.size(); i++) {
            if (!Tools.isNull(picUri.get(i).getLicense_url())) {
              count++;
            }
          }
          if (count < 3) {
            ToastUtil.showToast("个人名片、个人工牌、劳动合同签字页、社保缴纳记录截图，请至少上传一项");
            return;
          }
          // Cleared so that results left from an earlier failed attempt do not count toward this
          // run's total.
          imageUploadModels.clear();
          waitDialogShow("正在上传资料...");
          // Each filled slot reports into imageUploadModels on its own, either through the network
          // callback or at once for remote URLs.
          for (int i = 0; i < picUri.size(); i++) {
            if (!Tools.isNull(picUri.get(i).getLicense_url())) {
              imageUpload(i, picUri.get(i).getLicense_url());
            }
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * A path without "://" is a local file sent as multipart field "file", with kind 1 for slot 1
   * and 0 for all other slots; a path with "://" is already on the server and is copied over
   * unchanged.
   */
  private void imageUpload(int _license_no, String path) {
    if (!path.contains("://")) {
      new ADPlanCase().uploadFile(_license_no == 1 ? 1 : 0,
          UploadCase.upload("file", new File(path)))
          .compose(bindToLifecycle())
          .subscribe(new BaseSubscriber<UploadModel>() {
            @Override public void onError(Throwable e) {
              ToastUtil.showToast(e.getMessage());
              waitDialogClose();
            }

            @Override public void onNext(UploadModel data) {
              // Code "20002" is handed to isLoginToken and "-9999" to isMustUpdate; success is
              // judged by the message text rather than the code.
              if ("20002".equals(data.getCode())) {
                isLoginToken();
              } else if ("-9999".equals(data.getCode())) {
                isMustUpdate();
                waitDialogClose();
              } else if (data.getMessage().equals("success")) {
                ImageUpload imageUpload = new ImageUpload();
                imageUpload.setLicense_no(_license_no);
                // The slot 1 entry takes the returned video URL with type 1; every other slot
                // takes the photo URL with type 0, matching the kind sent on upload.
                imageUpload.setLicense_type(_license_no == 1 ? 1 : 0);
                imageUpload.setLicense_url(_license_no == 1 ?
                    data.getData().getData1().getVideoUrl() : data.getData().getData1().getPhotoUrl());
                imageUpload.setLicense_thumbnail_url(data.getData().getData1().getThumbnailUrl());
                imageUploadModels.add(imageUpload);
                // commit() runs once, when the last expected slot reports. If any upload errors or
                // returns another message, the wait dialog closes, the size never reaches count and
                // nothing is submitted.
                // Entries are added in completion order, not slot order; license_no inside each
                // entry identifies the slot.
                if (imageUploadModels.size() == count) {
                  waitDialogClose();
                  commit();
                }
              } else {
                ToastUtil.showToast(data.getMessage());
                waitDialogClose();
              }
            }
          });
    } else {
      // Runs synchronously inside the submit loop, so if every filled slot is remote, commit fires
      // during the loop when the last entry is added.
      ImageUpload imageUpload = new ImageUpload();
      imageUpload.setLicense_no(_license_no);
      imageUpload.setLicense_type(picUri.get(_license_no).getLicense_type());
      imageUpload.setLicense_url(picUri.get(_license_no).getLicense_url());
      imageUpload.setLicense_thumbnail_url(picUri.get(_license_no).getLicense_thumbnail_url());
      imageUploadModels.add(imageUpload);
      if (imageUploadModels.size() == count) {
        waitDialogClose();
        commit();
      }
    }
  }

  /**
   * 提交申请
   */
  private void commit() {
    // province and city come from the picker or initData rather than tv_city; qualificationStr is
    // the Gson JSON array of imageUploadModels in completion order.
    Map<String, String> map = new HashMap<>();
    map.put("province", province);
    map.put("city", city);
    map.put("companyName", et_company_name.getText().toString());
    map.put("companyAddress", et_company_addr.getText().toString());
    map.put("qualificationStr", new Gson().toJson(imageUploadModels));
    new SaleRoomCase().addCreditManager(map)
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<EmptyModel>() {
          @Override public void onError(Throwable e) {
            ToastUtil.showToast(e.getMessage());
          }

          @Override public void onNext(EmptyModel data) {
            if ("20002".equals(data.getCode())) {
              isLoginToken();
            } else if ("-9999".equals(data.getCode())) {
              isMustUpdate();
            } else if ("0".equals(data.getCode())) {
              // Only code "0" counts as success: it opens SetSuccessActivity flagged isCommit and
              // finishes this screen, and any other code shows the server message.
              Intent intent = new Intent(AuthenticationActivity.this, SetSuccessActivity.class);
              intent.putExtra("isCommit", true);
              startActivity(intent);
              finish();
            } else {
              ToastUtil.showToast(data.getMessage());
            }
          }
        });
  }

  /**
   * 获取公司信息
   */
  private void getCreditManagerInfo() {
    // Loads the saved certification for edit mode; a "0" response without data1 falls through to
    // the message toast.
    new ADPlanCase().getCreditManagerInfo()
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<CreditManagerInfoModel>() {
          @Override public void onError(Throwable e) {
            ToastUtil.showToast(e.getMessage());
          }

          @Override public void onNext(CreditManagerInfoModel data) {
            if ("20002".equals(data.getCode())) {
              isLoginToken();
            } else if ("-9999".equals(data.getCode())) {
              isMustUpdate();
            } else if ("0".equals(data.getCode()) && data.getData().getData1() != null) {
              initData(data.getData().getData1());
            } else {
              ToastUtil.showToast(data.getMessage());
            }
          }
        });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          // Only PictureConfig.CHOOSE_REQUEST is handled, and the picker allows one item, so only
          // the first selection is read.
          String path = "";
          List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
          LocalMedia media = selectList.get(0);
          // Path choice: cropped but not compressed uses the crop path, any compressed result uses
          // the compress path, and everything else uses the original path; example: a compressed
          // image returns its compressed copy.
          if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
          } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            path = media.getCompressPath();
          } else {
            path = media.getPath();
          }
          // Writes into the slot recorded by the last add-button tap and replaces any URL already
          // there.
          picUri.get(license_no).setLicense_url(path);
          showPic(license_no);
          break;
      }
    }
  }

  /**
   * 清除上传过的数据
   *
   * @param position
   */
  private void removepicUri(int position) {
    // Setting the url to "" makes both the required-slot checks and the count loop treat this slot
    // as empty; only the preview, clear button and badge are hidden here.
    images[position].setVisibility(View.GONE);
    clear_images[position].setVisibility(View.GONE);
    picUri.get(position).setLicense_url("");
    if (position == 1) {
      iv_play.setVisibility(View.GONE);
    }
  }

  /**
   * 显示上传过的图像
   *
   * @param license_no
   */
  private void showPic(int license_no) {
    // Glide loads either a local path or a remote URL, showing the placeholder colour until the
    // image arrives.
    images[license_no].setVisibility(View.VISIBLE);
    clear_images[license_no].setVisibility(View.VISIBLE);
    if (license_no == 1) {
      iv_play.setVisibility(View.VISIBLE);
    }
    RequestOptions options = new RequestOptions().placeholder(R.color.fsix)
        .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(this).load(picUri.get(license_no).getLicense_url()).apply(options).into(images[license_no]);
    dissmissPop();
  }

  /**
   * 展示大图
   *
   * @param position
   */
  private void showBigPic(int position) {
    // Slot 1 is played as a video; other slots open a one-item image preview starting at index 0.
    if (position == 1) {
      PictureSelector.create(this).externalPictureVideo(picUri.get(position).getLicense_url());
    } else {
      List<LocalMedia> selectList = new ArrayList<>();
      LocalMedia localMedia = new LocalMedia();
      localMedia.setPath(picUri.get(position).getLicense_url());
      selectList.add(localMedia);
      PictureSelector.create(this)
          .themeStyle(R.style.picture_default_style)
          .openExternalPreview(0, selectList);
    }
  }

  /**
   * 选择城市
   */
  protected void showDistrictPop() {
    if (pvDistrictOptions == null) {
      // The listener records the three indexes and derives the names from the parallel lists, with
      // empty-list guards; only the city name is displayed.
      pvDistrictOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
        @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
          //返回的分别是三个级别的选中位置
          position_province = options1;
          position_city = options2;
          position_district = options3;
          province = options1Items.size() > 0 ?
              options1Items.get(options1).getPickerViewText() : "";
          city = options2Items.size() > 0
              && options2Items.get(options1).size() > 0 ?
              options2Items.get(options1).get(options2) : "";
          // The district name is taken from options3Items, but the picker is given only two levels
          // below, so options3 comes from the library.
          district = options2Items.size() > 0
              && options3Items.get(options1).size() > 0
              && options3Items.get(options1).get(options2).size() > 0 ?
              options3Items.get(options1).get(options2).get(options3).getPickerViewText() : "";
          String tx = province + city + district;
          tv_city.setText(city);
        }
      }).setSubmitText("完成")//确定按钮文字
          .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
          .setSubCalSize(14)//确定按钮文字大小
          .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
          .setTitleBgColor(Color.WHITE)//标题背景颜色
          .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
          .build();
      // Two-level picker: provinces from options1Items and cities from options2Items at the
      // matching province index.
      pvDistrictOptions.setPicker(options1Items, options2Items);//二级选择器
    }
    // Reopens at the last chosen or restored province and city.
    pvDistrictOptions.setSelectOptions(position_province, position_city);
    if (!pvDistrictOptions.isShowing()) {
      pvDistrictOptions.show();
    }
  }

  /**
   * 打开文件
   */
  private void openGallery() {
    // Opens a video picker for slot 1 and an image picker for all other slots, with single
    // selection, compression into getPath() and a 10-second limit on video length and recording.
    PictureSelector.create(this)
        .openGallery(license_no == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
        .theme(R.style.picture_default_style)
        .maxSelectNum(1) // 最大图片选择数量 int
        .minSelectNum(1)
        .imageSpanCount(4) //每行显示个数
        .selectionMode(PictureConfig.SINGLE)
        .previewImage(true)
        .previewVideo(true)
        .enablePreviewAudio(true)
        .isCamera(true)
        .isZoomAnim(true)
        .imageFormat(".png")
        .enableCrop(false)
        .compress(true)// 是否压缩
        .synOrAsy(true)// 同步true或异步false 压缩
        .compressSavePath(getPath())//压缩图片保存地址
        .glideOverride(160, 160)// int glide 加载宽高
        .hideBottomControls(true)
        .isGif(true)
        .freeStyleCropEnabled(true)
        .circleDimmedLayer(false) // 是否圆形裁剪
        .showCropFrame(false)
        .showCropGrid(false) // 是否显示裁剪矩形网格
        .openClickSound(false) // 是否开启点击声音
        .videoMaxSecond(10)
        .minimumCompressSize(100) // 小于多少kb的图片不压缩
        .recordVideoSecond(10) //秒数
        .forResult(188);
  }

  private void getDistrictList() {
    new SaleRoomCase().getDistrictList()
        .compose(bindToLifecycle())
        .subscribe(new BaseModelSubscriber<DistrictModel>(this, true) {
          // On failure the edit-mode fetch still runs, so saved text and slots still load; with
          // empty lists initData leaves province and city empty.
          @Override public void onError(String msg) {
            Log.e(TAG, "onError: " + msg);
            ToastUtil.showToast(msg);
            if (isEdit) {
              getCreditManagerInfo();
            }
          }

          // Parsing happens here, and initJsonData then starts the edit-mode fetch, so the lists
          // exist before initData searches them.
          @Override public void onSuccessData(String msg, DistrictModel data) {
            initJsonData(data);
          }
        });
  }

  /**
   * 解析省市区数据
   *
   * @param data
   */
  private void initJsonData(DistrictModel data) {
    // options1Items is replaced, while options2Items and options3Items are appended to, one entry
    // per province. Example: a province with cities A and B adds ["A","B"] and [areas of A, areas
    // of B].
    options1Items = data.getList();
    for (int i = 0; i < data.getList().size(); i++) {
      ArrayList<String> cityList = new ArrayList<>();
      ArrayList<ArrayList<ProvinceBean.CityListEntity.AreaListEntity>> province_AreaList = new ArrayList<>();
      for (int c = 0; c < data.getList().get(i).getCityList().size(); c++) {
        String cityName = data.getList().get(i).getCityList().get(c).getName();
        cityList.add(cityName);
        ArrayList<ProvinceBean.CityListEntity.AreaListEntity> city_AreaList = new ArrayList<>();
        city_AreaList.addAll(data.getList().get(i).getCityList().get(c).getAreaList());
        province_AreaList.add(city_AreaList);
      }
      options2Items.add(cityList);
      options3Items.add(province_AreaList);
    }
    if (isEdit) {
      // The fetch is posted 100 ms later on this thread's looper instead of being called directly.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          getCreditManagerInfo();
        }
      }, 100);
    }
  }

  /**
   * 输入框文字限制
   */
  private class EditLimit implements TextWatcher {

    /**
     * EditLimit watches one field and removes the newest input once the text grows past limit
     * characters, then shows the cap in a toast.
     */
    private EditText et;
    private int limit;
    /**
     * 记录剩余数
     */
    private int enteredWords;
    /**
     * 输入的文字
     */
    private CharSequence enterWords;

    private int selectionStart;
    private int selectionEnd;

    public EditLimit(EditText et, int limit) {
      this.et = et;
      this.limit = limit;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 记录当前输入的文字
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // Holds the whole text after the change; afterTextChanged compares its length with limit.
      enterWords = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
      /**
       * 获取剩余文字数量
       */
      enteredWords = limit - editable.length();
      // The cursor is read after the edit, so deleting from one before the start up to the end
      // removes the character just typed; example: limit 50 and a 51st character typed at the end
      // gives a cursor at 51 and deletes 50 to 51.
      selectionStart = et.getSelectionStart();
      selectionEnd = et.getSelectionEnd();

      /**
       * 判断用户输入的文字大于限制文字
       */
      if (enterWords.length() > limit) {
        /**
         * 删除光标前一个字符到光标位置的文字
         */
        editable.delete(selectionStart - 1, selectionEnd);
        int tempSelection = selectionEnd;
        // setText fires this watcher again; after a single-character trim the text is back within
        // limit, so that second pass changes nothing.
        et.setText(editable);//将文字存进输入框
        et.setSelection(tempSelection);//设置光标位置
        ToastUtil.showToast("最多可输入" + limit + "个文字");
      }
    }
  }

  private String getPath() {
    // Compressed pictures are saved under this external storage folder; mkdirs creates it when
    // missing, and the same path with its trailing slash is returned either way.
    String path =
        Environment.getExternalStorageDirectory() + "/pokemoonqd/";
    File file = new File(path);
    if (file.mkdirs()) {

    }
    return path;
  }
}
