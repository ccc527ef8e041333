/*
 * Lets the user either update an order's tracking status or file a give-back request for it: pick
 * a reason from a wheel picker, attach images in up to six slots, and add an optional remark of at
 * most 120 characters. The intent's "type" extra, read in iniView, sets the titles, the picker
 * list and the key the choice is sent under. Slot i ties together images[i], add_images[i],
 * clear_images[i] and picUri.get(i). On commit, each filled slot is uploaded on its own, and only
 * after every upload succeeds does commit() send the order number, the chosen index, the remark
 * and the joined image URLs in one request. On success the screen closes after one second.
 */
package com.fenranex.jnqd.ui.activities.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.cases.ADPlanCase;
import com.fenranex.jnqd.net.cases.SaleRoomCase;
import com.fenranex.jnqd.net.cases.UploadCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.EmptyModel;
import com.fenranex.jnqd.net.models.ImageUpload;
import com.fenranex.jnqd.net.models.UploadModel;
import com.fenranex.jnqd.ui.activities.personal.UserAgreementActivity;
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

/**
 * Screen driven by BaseActivity hooks: the layout comes from getLayoutResId, and iniView runs once
 * the views are bound, so it is where the slot arrays and picUri are built.
 */
public class UpdateStatusActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.fiv1)
    SquareImage fiv1;
    @BindView(R.id.fiv2)
    SquareImage fiv2;
    @BindView(R.id.fiv3)
    SquareImage fiv3;
    @BindView(R.id.fiv4)
    SquareImage fiv4;
    @BindView(R.id.fiv5)
    SquareImage fiv5;
    @BindView(R.id.fiv6)
    SquareImage fiv6;
    /**
     * Filled in iniView in slot order, so index 0 is fiv1. Null until then, like the other two
     * view arrays.
     */
    SquareImage[] images;
    @BindView(R.id.tip_image1)
    ImageView tip_image1;
    @BindView(R.id.tip_image2)
    ImageView tip_image2;
    @BindView(R.id.tip_image3)
    ImageView tip_image3;
    @BindView(R.id.tip_image4)
    ImageView tip_image4;
    @BindView(R.id.tip_image5)
    ImageView tip_image5;
    @BindView(R.id.tip_image6)
    ImageView tip_image6;
    ImageView[] add_images;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.iv_clear1)
    ImageView iv_clear1;
    @BindView(R.id.iv_clear2)
    ImageView iv_clear2;
    @BindView(R.id.iv_clear3)
    ImageView iv_clear3;
    @BindView(R.id.iv_clear4)
    ImageView iv_clear4;
    @BindView(R.id.iv_clear5)
    ImageView iv_clear5;
    @BindView(R.id.iv_clear6)
    ImageView iv_clear6;
    ImageView[] clear_images;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_title1)
    TextView tv_status_title1;
    @BindView(R.id.tv_status_title)
    TextView tv_status_title;
    @BindView(R.id.tv_status_title2)
    TextView tv_status_title2;
    @BindView(R.id.tv_status_title3)
    TextView tv_status_title3;

    /**
     * Picker labels from Tools. The index picked from this list, not its text, is what gets sent.
     */
    private List<String> options1Items;
    /**
     * Built lazily on the first showStatusPop call and reused afterwards, so options1Items must be
     * set before the first tap on tv_status.
     */
    private OptionsPickerView pvDateOptions;
    /**
     * Always exactly six entries, one per slot, created in iniView. Clearing a slot blanks its url
     * instead of removing the entry, so indices stay aligned with the view arrays.
     */
    private List<ImageUpload> picUri = new ArrayList<>();//选择的照片的路径（本地路径）
    /**
     * Filled by upload callbacks in the order they finish, not in slot order. Its size is compared
     * with count to tell when the last upload is in.
     */
    private List<ImageUpload> imageUploadModels = new ArrayList<>();//上传图片后服务器返回的Model
    /**
     * Slot the gallery was opened for. Set by the add buttons and read later by onActivityResult
     * and showPic.
     */
    private int pic_no = 0;
    /**
     * imgUrl collects each uploaded photo URL followed by a comma. For example, "a,b," is sent by
     * commit as "a,b".
     */
    private String order_id, orderNo, imgUrl = "";
    private int type;//type为0时：更新状态   type为1 ：退单
    /**
     * Index of the picked option; it is 0 until a pick is made. commit is reached only once
     * tv_status has text, which the picker sets together with this field.
     */
    int one_level;

    /**
     * Created in iniView and dismissed from showPic and onDestroy.
     */
    ImageSlideFromBottomPopup popup;
    /**
     * Limit used by the remark watcher, both for trimming and for the toast text.
     */
    int wordLimitNum = 120;

    /**
     * The null and isShowing checks make this safe to call whether or not the popup was ever
     * shown.
     */
    public void dissmissPop() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    protected void iniView() {
        // Falls back to 0, the status-update mode, when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            initToolBar("更新状态");
            tv_status_title.setText("跟单状态");
            tv_status_title1.setText("上传图片资料");
            tv_status_title3.setText("备注");
            options1Items = Tools.getUpdateStatus();
            // Hides the rules link in status-update mode only; give-back mode keeps it.
            tv_right.setVisibility(View.INVISIBLE);
        } else {
            initToolBar("退单");
            tv_status_title.setText("退单原因");
            tv_status_title1.setText("上传通话记录截图等图片证明");
            // Give-back mode hides this title, which status-update mode leaves as it is in the
            // layout.
            tv_status_title2.setVisibility(View.GONE);
            tv_status_title3.setText("文字说明");
            options1Items = Tools.getGiveBackReason();
        }
        popup = new ImageSlideFromBottomPopup(this);
        order_id = getIntent().getStringExtra("order_id");
        orderNo = getIntent().getStringExtra("orderNo");
        // Built after view binding, in slot order, so each array index matches the position passed
        // to removepicUri, showBigPic and pic_no.
        images = new SquareImage[]{fiv1, fiv2, fiv3, fiv4, fiv5, fiv6};
        add_images = new ImageView[]{tip_image1, tip_image2, tip_image3, tip_image4, tip_image5, tip_image6};
        clear_images = new ImageView[]{iv_clear1, iv_clear2, iv_clear3, iv_clear4, iv_clear5, iv_clear6};
        // Six empty entries, each tagged with its slot index, so picUri.get(i) never goes out of
        // range.
        for (int i = 0; i < 6; i++) {
            ImageUpload imageUpload = new ImageUpload();
            imageUpload.setLicense_no(i);
            picUri.add(imageUpload);
        }
        // Runtime permissions exist only on Android M and up. The first ungranted permission
        // triggers one request for the whole array with code 101, and the loop then breaks so the
        // request is made only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
            int REQUEST_CODE_CONTACT = 101;
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //这里是申请权限
                    requestPermissions(permissions, REQUEST_CODE_CONTACT);
                    break;
                }
            }
        }

        // Keeps the remark within wordLimitNum characters by deleting extra input after each
        // change.
        et_remark.addTextChangedListener(new TextWatcher() {
            private CharSequence enterWords; //输入的内容
            private int enteredWords;//还可以输入的字数
            private int selectionStart;//输入框光标起始位置
            private int selectionEnd;//输入框光标结束位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the new text so afterTextChanged can compare its length with the limit.
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //计算还可以输入多少字符
                enteredWords = wordLimitNum - s.length();
                // The cursor is read before setText, because setText moves it.
                selectionStart = et_remark.getSelectionStart();//输入框光标起始位置
                selectionEnd = et_remark.getSelectionEnd();//输入框光标结束位置

                //如果字符超过限制字数的时候

                if (enterWords.length() > wordLimitNum) {
                    //移除多余输入的字符，这里注意一下获取光标位置,要写到TextView.setText之前
                    s.delete(selectionStart - 1, selectionEnd);//删除多出部分的字符
                    // Keeps the end position read before setText, so the cursor can be put back
                    // after the text is replaced.
                    int tempSelection = selectionEnd;
                    et_remark.setText(s);//显示最终记录的字符
                    et_remark.setSelection(tempSelection);//光标移动到最终位置
                    // Tells the user the limit whenever input was trimmed.
                    ToastUtil.showToast("最多可输入" + wordLimitNum + "个文字");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup when the activity is destroyed so it is not left open.
        dissmissPop();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_status;
    }

    @OnClick({R.id.bt_commit, R.id.tv_status, R.id.tv_right, R.id.fiv1, R.id.fiv2, R.id.fiv3, R.id.fiv4, R.id.fiv5, R.id.fiv6,
            R.id.iv_clear1, R.id.iv_clear2, R.id.iv_clear3, R.id.iv_clear4, R.id.iv_clear5, R.id.iv_clear6,
            R.id.tip_image1, R.id.tip_image2, R.id.tip_image3, R.id.tip_image4, R.id.tip_image5, R.id.tip_image6})
    public void onClick(View view) {
        // Taps that come too close together are dropped here, so every button below ignores double
        // taps.
        if (!Utility.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_right:
                    // Opens the give-back rules page inside UserAgreementActivity, using the title
                    // and url extras.
                    Intent intent = new Intent(this, UserAgreementActivity.class);
                    intent.putExtra("title", "退单规则");
                    intent.putExtra("url", "http://www.rules-host.example/qd/rule/chargebackRule.html");
                    startActivity(intent);
                    break;
                case R.id.bt_commit:
                    // A status or reason must be picked first; the message depends on type.
                    if (Tools.isNull(tv_status.getText().toString())) {
                        ToastUtil.showToast(type == 0 ? "请选择跟单状态" : "请选择退单原因");
                        return;
                    }
                    // Counts the slots that hold a local path; emptied slots have a blank url and
                    // are skipped.
                    int count = 0;
                    for (int i = 0; i < picUri.size(); i++) {
                        if (!Tools.isNull(picUri.get(i).getLicense_url())) {
                            count++;
                        }
                    }
                    // Give-back needs at least one image. A status update with no images goes
                    // straight to commit without uploading.
                    if (count == 0 && type == 1) {
                        ToastUtil.showToast("请至少上传一张图片");
                        return;
                    }
                    if (count == 0) {
                        commit();
                    } else {
                        // Stored in the field so upload callbacks know when they are done. For
                        // example, if slots 0 and 3 are filled, count is 2, two uploads start, and
                        // commit runs after the second success.
                        this.count = count;
                        // Reset on each attempt so a retry after a failed upload starts empty.
                        imageUploadModels.clear();
                        imgUrl = "";
                        // The dialog is closed by the upload callbacks, on an error or after the
                        // last success.
                        waitDialogShow("正在上传图片...");
                        // Starts every upload at once; they finish in any order.
                        for (int i = 0; i < picUri.size(); i++) {
                            if (!Tools.isNull(picUri.get(i).getLicense_url())) {
                                imageUpload(i, picUri.get(i).getLicense_url());
                            }
                        }
                    }
                    break;
                // Each add button records its slot before opening the gallery, so the result lands
                // in that slot.
                case R.id.tip_image1:
                    pic_no = 0;
                    openGallery();
                    break;
                case R.id.tip_image2:
                    pic_no = 1;
                    openGallery();
                    break;
                case R.id.tip_image3:
                    pic_no = 2;
                    openGallery();
                    break;
                case R.id.tip_image4:
                    pic_no = 3;
                    openGallery();
                    break;
                case R.id.tip_image5:
                    pic_no = 4;
                    openGallery();
                    break;
                case R.id.tip_image6:
                    pic_no = 5;
                    openGallery();
                    break;
                // Each clear button blanks its own slot.
                case R.id.iv_clear1:
                    removepicUri(0);
                    break;
                case R.id.iv_clear2:
                    removepicUri(1);
                    break;
                case R.id.iv_clear3:
                    removepicUri(2);
                    break;
                case R.id.iv_clear4:
                    removepicUri(3);
                    break;
                case R.id.iv_clear5:
                    removepicUri(4);
                    break;
                case R.id.iv_clear6:
                    removepicUri(5);
                    break;
                // Tapping a preview opens it full screen.
                case R.id.fiv1:
                    showBigPic(0);
                    break;
                case R.id.fiv2:
                    showBigPic(1);
                    break;
                case R.id.fiv3:
                    showBigPic(2);
                    break;
                case R.id.fiv4:
                    showBigPic(3);
                    break;
                case R.id.fiv5:
                    showBigPic(4);
                    break;
                case R.id.fiv6:
                    showBigPic(5);
                    break;
                // Opens the reason/status picker.
                case R.id.tv_status:
                    showStatusPop();
                    break;
            }
        }
    }

    /**
     * Uploads one slot's file. commit() is called only when the number of successful results
     * reaches count; an error or a non-success message closes the wait dialog and stops that for
     * this attempt.
     */
    private void imageUpload(final int _license_no, final String path) {
        // Sends the file as a multipart part named "file". bindToLifecycle ties the subscription
        // to this activity's lifecycle.
        new ADPlanCase().uploadFile(0, UploadCase.upload("file", new File(path)))
                .compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<UploadModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                        waitDialogClose();
                    }

                    @Override
                    public void onNext(UploadModel data) {
                        // These two response codes are passed to the BaseActivity handlers
                        // isLoginToken and isMustUpdate. Only other codes are checked for the
                        // "success" message.
                        if ("20002".equals(data.getCode())) {
                            isLoginToken();
                        } else if ("-9999".equals(data.getCode())) {
                            isMustUpdate();
                            waitDialogClose();
                        } else {
                            if (data.getMessage().equals("success")) {
                                ImageUpload imageUpload = new ImageUpload();
                                imageUpload.setLicense_no(_license_no);
                                // Slot index 1 is stored with type 1 and the video URL; every
                                // other slot gets type 0 and the photo URL.
                                imageUpload.setLicense_type(_license_no == 1 ? 1 : 0);
                                imageUpload.setLicense_url(_license_no == 1 ? data.getData().getData1().getVideoUrl() : data.getData().getData1().getPhotoUrl()); //并将相应的URL传给服务器
                                imageUpload.setLicense_thumbnail_url(data.getData().getData1().getThumbnailUrl());
                                imageUploadModels.add(imageUpload);
                                // Appends the photo URL whatever the slot, in completion order.
                                imgUrl += data.getData().getData1().getPhotoUrl() + ",";
                                // Fires once, when the last expected upload succeeds. If any
                                // upload failed, the size never reaches count, so nothing is sent
                                // for this attempt.
                                if (imageUploadModels.size() == count) {
                                    waitDialogClose();
                                    commit();
                                }
                            } else {
                                ToastUtil.showToast(data.getMessage());
                                waitDialogClose();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the order track request. It runs either directly from onClick or from the last upload
     * callback.
     */
    private void commit() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // The key is "trackStatus" in status-update mode and "giveBackReason" in give-back mode;
        // the value is the picked index as text, such as "2".
        map.put(type == 0 ? "trackStatus" : "giveBackReason", one_level + "");
        // The remark is optional. If it contains emoji, the whole submit stops before any request;
        // uploaded URLs stay in imgUrl until the next tap resets them.
        if (!Tools.isNull(et_remark.getText().toString())) {
            if (Tools.containsEmoji(et_remark.getText().toString())) {
                ToastUtil.showToast("文本中不能含有表情符号");
                return;
            }
            map.put("remark", et_remark.getText().toString());
        }
        if (!Tools.isNull(imgUrl)) {
            // Drops the trailing comma left by the upload callbacks.
            map.put("imgUrl", imgUrl.substring(0, imgUrl.length() - 1));
        }
        // type is passed along with the map.
        new SaleRoomCase().addOrderTrack(type, map)
                .compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<EmptyModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(EmptyModel model) {
                        if ("20002".equals(model.getCode())) {
                            isLoginToken();
                        } else if ("-9999".equals(model.getCode())) {
                            isMustUpdate();
                        } else if ("0".equals(model.getCode())) {
                            ToastUtil.showToast(type == 0 ? "更新状态成功！" : "退单申请已成功提交！");
                            // Waits 1000 ms so the toast is visible before this screen closes. In
                            // give-back mode it also finishes OrderTarackDetailsActivity through
                            // its static mInstance.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                    if (type != 0) {
                                        OrderTarackDetailsActivity.mInstance.finish();
                                    }
                                }
                            }, 1000L);
                        } else {
                            ToastUtil.showToast(model.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    String path;
                    // Takes only the first item, since openGallery allows a single selection.
                    LocalMedia media = localMedias.get(0);
                    // Checked in this order: cropped but not compressed gives the cut path, any
                    // compressed result gives the compress path, and anything else gives the
                    // original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    // Stores the local path in the slot chosen before the gallery opened; it is
                    // uploaded only on commit.
                    picUri.get(pic_no).setLicense_url(path);
                    showPic();
                    break;
            }
        }
    }

    /**
     * Hides the slot's preview and clear button and blanks its url, so the commit count and the
     * uploads skip it. The add button is left as it is.
     */
    private void removepicUri(int position) {
        images[position].setVisibility(View.GONE);
        clear_images[position].setVisibility(View.GONE);
        picUri.get(position).setLicense_url("");
    }

    /**
     * Shows the preview and clear button for slot pic_no and loads the stored local path into it.
     */
    private void showPic() {
        images[pic_no].setVisibility(View.VISIBLE);
        clear_images[pic_no].setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.fsix)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide shows the placeholder colour while the file loads and caches both source and
        // resized data on disk.
        Glide.with(this).load(picUri.get(pic_no).getLicense_url()).apply(options).into(images[pic_no]);
        dissmissPop();
    }

    /**
     * Wraps the slot's path in a single LocalMedia so the external preview opens on it at index 0.
     */
    private void showBigPic(int position) {
        List<LocalMedia> selectList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(picUri.get(position).getLicense_url());
        selectList.add(media);
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectList);
    }

    /**
     * Number of uploads expected in the current commit attempt. It is written in onClick, where a
     * local variable of the same name holds the tally first, and read in the upload callbacks.
     */
    int count = 0;

    /**
     * Builds the picker on first use and then only shows it.
     */
    protected void showStatusPop() {
        if (pvDateOptions == null) {
            //条件选择器初始化
            pvDateOptions = new OptionsPickerBuilder(UpdateStatusActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Keeps the index for commit and the label for display; the non-empty label is
                    // what lets commit proceed.
                    one_level = options1;
                    tv_status.setText(options1Items.get(options1));
                }
            })
                    .setSubmitText("完成") //确定按钮文字
                    .setSubmitColor(Color.parseColor("#00A1FF"))//确定按钮文字颜色
                    .setSubCalSize(14)//确定和取消按钮文字大小
                    .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.parseColor("#F8F9F9"))//滚轮背景颜色
                    .build();
            pvDateOptions.setPicker(options1Items);//添加数据 一级效果
        }
        // Avoids showing the picker twice.
        if (!pvDateOptions.isShowing()) {
            pvDateOptions.show();
        }
    }

    /**
     * Opens a single-image gallery with the camera available and compression on, writing
     * compressed files to getPath(). The result comes back to onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void openGallery() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)//动画效果 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步or异步压缩  true or false
                .compressSavePath(getPath())//压缩图片保存地址
                .glideOverride(160, 160)// glide 加载宽高
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .videoMaxSecond(10)//显示多少秒以内的视频or音频也可适用
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .recordVideoSecond(10)//录制视频秒数 多少秒 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Builds the compression folder under external storage. mkdirs returns false when the folder
     * already exists, and the empty if body ignores the result either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/pokemoonqd/";
        File file = new File(path);
        if (file.mkdirs()) {// 创建文件夹
        }
        return path;
    }
}
