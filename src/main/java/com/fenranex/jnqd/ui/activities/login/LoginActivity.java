/*
 * Drives a phone-number login screen where the user enters a mobile number, requests an SMS code
 * after solving a four-character image captcha, ticks an agreement box and signs in. Text watchers
 * on the phone and code fields recompute which buttons are enabled, while the captcha dialog's
 * four single-character boxes move focus forward and send the SMS request once the last box is
 * filled. A successful SMS request starts a Timer countdown that keeps the get-code button
 * disabled through the isTimeCount flag. Network calls go through LoginCase and are bound to the
 * activity lifecycle, with a loading dialog shown before each call and closed in both result
 * callbacks.
 */
package com.fenranex.jnqd.ui.activities.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenranex.jnqd.R;
import com.fenranex.jnqd.net.cases.LoginCase;
import com.fenranex.jnqd.net.extension.BaseSubscriber;
import com.fenranex.jnqd.net.models.GetCodeModel;
import com.fenranex.jnqd.net.models.LoginModel;
import com.fenranex.jnqd.ui.activities.main.HomeActivity;
import com.fenranex.jnqd.ui.activities.personal.UserAgreementActivity;
import com.fenranex.jnqd.utils.Constant;
import com.fenranex.jnqd.utils.ImageTools;
import com.fenranex.jnqd.utils.PreferenceUtil;
import com.fenranex.jnqd.utils.StringUtil;
import com.fenranex.jnqd.utils.ToastUtil;
import com.fenranex.jnqd.utils.Tools;
import com.fenranex.jnqd.utils.Utility;
import com.fenranex.jnqd.widget.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Agreement state is kept only in the cb_agree image, so every login-enable check reads it back
 * through judgeImage.
 */
public class LoginActivity extends RxAppCompatActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etCode;
    @BindView(R.id.im_delete)
    ImageView im_delete;
    @BindView(R.id.cb_agree)
    ImageView cb_agree;
    @BindView(R.id.tv_yhxy)
    TextView tv_yhxy;
    @BindView(R.id.bt_get_code)
    Button btGetCode;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * Captcha dialog; it is recreated on each get-code click and dismissed by sendSmsCode on most
     * server replies.
     */
    private Dialog dialog;
    /**
     * Non-null only while a countdown runs; onDestroy cancels it so ticks stop posting to the
     * button.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Seconds left in the countdown; it is reset to 60 when the countdown ends.
     */
    int count = 60;
    /**
     * True while the countdown runs, which stops the phone watcher from re-enabling the get-code
     * button mid-countdown.
     */
    boolean isTimeCount = false;
    private LoadingDialog loadingDialog;

    private ImageView iv_kaptcha;
    private EditText vcodeOne, vcodeTwo, vcodeThree, vcodeFour;
    /**
     * One watcher per captcha box, built by initWatcher before the boxes exist; they are attached
     * in showCodeValidationDialog.
     */
    private TextWatcher watcherOne, watcherTwo, watcherThree, watcherFour;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Both fields share one watcher class, and the id tells it which field changed, so typing
        // in either one re-evaluates the login button.
        etPhone.addTextChangedListener(new EditPhonePassword(R.id.et_phone));
        etCode.addTextChangedListener(new EditPhonePassword(R.id.et_verification_code));

    }

    @OnClick(
            {R.id.iv_close, R.id.bt_get_code, R.id.bt_login, R.id.cb_agree, R.id.im_delete, R.id.tv_jlgy, R.id.tv_yhxy}
    )
    public void onClick(View view) {
        // When Utility.isFastDoubleClick() reports true, the whole click is ignored, including
        // close and login.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.im_delete:
                etPhone.setText("");
                break;
            case R.id.bt_get_code:
                //弹出图形验证码对话框
                showCodeValidationDialog();
                break;
            case R.id.cb_agree:
                // Toggles the agreement image; turning it off always disables login, while turning
                // it on re-applies the same phone and code rule used in EditPhonePassword.
                if (judgeImage(cb_agree, R.mipmap.user_agent_isselect)) {
                    cb_agree.setImageResource(R.mipmap.user_agent_not_select);
                    btLogin.setEnabled(false);
                } else {
                    cb_agree.setImageResource(R.mipmap.user_agent_isselect);
                    // The login button needs an 11-character number that passes
                    // StringUtil.isMobileNumber and a non-empty SMS code.
                    if (etPhone.getText().toString().length() == 11
                            && StringUtil.isMobileNumber(etPhone.getText().toString())
                            && !Tools.isNull(etCode.getText().toString())) {
                        btLogin.setEnabled(true);
                    } else {
                        btLogin.setEnabled(false);
                    }
                }
                break;
            case R.id.tv_yhxy:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://www.loanapp.example/qd/rule/agreement.html");
                startActivity(intent);
                break;
            case R.id.tv_jlgy:
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                intent1.putExtra("title", "信贷经理公约");
                intent1.putExtra("url", "http://www.loanapp.example/qd/rule/convention.html");
                startActivity(intent1);
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }

    //展示图形验证码，连续4组验证码
    public void showCodeValidationDialog() {
        // A fresh dialog and fresh captcha boxes are created on every call, so the vcode fields
        // and watchers always refer to the latest dialog.
        dialog = new Dialog(this, R.style.dialog);
        View view = View.inflate(this, R.layout.dialog_sms_code_validation, null);

        LinearLayout dialog_bg = view.findViewById(R.id.dialog_bg);
        dialog_bg.setFocusableInTouchMode(true);

        // The watchers must exist before addTextChangedListener below, because they are attached
        // right after each box is looked up.
        initWatcher();
        iv_kaptcha = view.findViewById(R.id.iv_kaptcha);
        vcodeOne = view.findViewById(R.id.vcodeOne);
        vcodeOne.addTextChangedListener(watcherOne);

        vcodeTwo = view.findViewById(R.id.vcodeTwo);
        vcodeTwo.addTextChangedListener(watcherTwo);

        vcodeThree = view.findViewById(R.id.vcodeThree);
        vcodeThree.addTextChangedListener(watcherThree);

        vcodeFour = view.findViewById(R.id.vcodeFour);
        vcodeFour.addTextChangedListener(watcherFour);

        // Touch and delete-key listeners are attached after all four boxes are assigned, since
        // clearAll touches every box.
        initOnclick();

        // The captcha image URL carries the phone number currently typed, so the captcha is
        // requested for that number.
        ImageTools.showImageByGlide(LoginActivity.this, iv_kaptcha, Constant.BaseUrl + "user/kaptcha?phone=" + etPhone.getText().toString());

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the image loads a new captcha and empties all four boxes, because the old
        // characters no longer match.
        view.findViewById(R.id.iv_kaptcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTools.showImageByGlide(LoginActivity.this, iv_kaptcha, Constant.BaseUrl + "user/kaptcha?phone=" + etPhone.getText().toString());
                clearAll(1);
            }
        });

        // With cancelable off, the back key does not close the dialog; only the close icon or an
        // SMS reply dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // Sizes the dialog window to 270 by 260 dp, converted to pixels by Utility.dp2px.
        dialog.getWindow().setLayout(Utility.dp2px(this, 270), Utility.dp2px(this, 260));


    }

    public void initWatcher() {
        watcherOne = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the box holds exactly one character, so the empty text set by
                // clearAll does not move focus. It then hands focus to box two and makes box one
                // unfocusable.
                if (s.length() == 1) {
                    vcodeTwo.setFocusable(true);
                    vcodeTwo.setFocusableInTouchMode(true);
                    vcodeTwo.requestFocus();
                    vcodeOne.setFocusable(false);
                }

            }
        };

        watcherTwo = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    vcodeThree.setFocusable(true);
                    vcodeThree.setFocusableInTouchMode(true);
                    vcodeThree.requestFocus();
                    vcodeTwo.setFocusable(false);
                }

            }
        };

        watcherThree = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    vcodeFour.setFocusable(true);
                    vcodeFour.setFocusableInTouchMode(true);
                    vcodeFour.requestFocus();
                    vcodeThree.setFocusable(false);
                }
            }
        };

        watcherFour = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fourth character completes the code, and the four boxes are joined in order
                // and sent. Clearing this box gives length 0, so clearAll never triggers a send.
                if (s.length() == 1) {
                    sendSmsCode(vcodeOne.getText().toString() + vcodeTwo.getText().toString() + vcodeThree.getText().toString() +
                            vcodeFour.getText().toString());
                }
            }
        };
    }

    public void initOnclick() {
        // Touching a box clears it and every later box, then refocuses it. Returning false lets
        // the EditText still handle the touch itself.
        vcodeOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearAll(1);
                return false;
            }
        });

        vcodeTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearAll(2);
                return false;
            }
        });

        vcodeThree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearAll(3);
                return false;
            }
        });

        vcodeFour.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The focusable flag is dropped here, but clearAll(4) makes the box focusable
                // again straight away.
                vcodeFour.setFocusable(false);
                clearAll(4);
                return false;
            }
        });

        //监听验证码，清空所有EditText
        vcodeOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down half of a delete press clears, so one press does not clear
                // twice. Returning false keeps the normal delete behaviour.
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) { //监听删除键
                    clearAll(1);
                }
                return false;
            }
        });
        vcodeTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) { //监听删除键
                    clearAll(2);
                }
                return false;
            }
        });
        vcodeThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) { //监听删除键
                    clearAll(3);
                }
                return false;
            }
        });
        vcodeFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) { //监听删除键
                    clearAll(4);
                }
                return false;
            }
        });
    }

    /**
     * Position is 1 to 4; it empties that box and all later boxes, then makes that box focusable
     * and focused again. Other values do nothing. Example: clearAll(3) empties boxes three and
     * four and leaves one and two.
     */
    private void clearAll(int position) {
        switch (position) {
            case 1:
                vcodeOne.setText("");
                vcodeTwo.setText("");
                vcodeThree.setText("");
                vcodeFour.setText("");
                vcodeOne.setFocusable(true);
                vcodeOne.setFocusableInTouchMode(true);
                vcodeOne.requestFocus();
                vcodeOne.requestFocusFromTouch();
                break;
            case 2:
                vcodeTwo.setText("");
                vcodeThree.setText("");
                vcodeFour.setText("");
                vcodeTwo.setFocusable(true);
                vcodeTwo.setFocusableInTouchMode(true);
                vcodeTwo.requestFocus();
                vcodeTwo.requestFocusFromTouch();
                break;
            case 3:
                vcodeThree.setText("");
                vcodeFour.setText("");
                vcodeThree.setFocusable(true);
                vcodeThree.setFocusableInTouchMode(true);
                vcodeThree.requestFocus();
                vcodeThree.requestFocusFromTouch();
                break;
            case 4:
                vcodeFour.setText("");
                vcodeFour.setFocusable(true);
                vcodeFour.setFocusableInTouchMode(true);
                vcodeFour.requestFocus();
                vcodeFour.requestFocusFromTouch();
                break;
            default:
                break;
        }
    }

    private void delayMessage() {
        // A new Timer is made per successful SMS request; the task posts each tick to the button
        // so UI changes run on the main thread.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                btGetCode.post(new Runnable() {
                    @Override
                    public void run() {
                        isTimeCount = true;
                        // The label shows count before it is decremented. Ticks show 60s down to
                        // 1s, and on the tick that shows 0s count reaches -1, so the label is
                        // replaced at once with the get-code text, about 60.5 seconds after
                        // scheduling.
                        btGetCode.setText(String.valueOf(count) + "s");
                        count--;
                        if (count == -1) {
                            isTimeCount = false;
                            mTimer.cancel();
                            mTimer = null;
                            count = 60;
                            btGetCode.setText("获取验证码");
                            btGetCode.setEnabled(StringUtil.isMobileNumber(etPhone.getText().toString()));
                            btGetCode.setEnabled(true);
                        }
                    }
                });
            }
        };
        // First tick after 500 ms, then one tick every 1000 ms until the task cancels its own
        // timer.
        mTimer.schedule(mTimerTask, 500, 1000);
    }

    /**
     * 登录
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        String loginName = "";
        try {
            // If decoding throws, loginName stays the empty string and is sent as the phone
            // number.
            loginName = URLDecoder.decode(etPhone.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        map.put("smsCode", etCode.getText().toString());

        waitDialogShow();

        // bindToLifecycle ties the subscription to this activity, so results that arrive after it
        // is destroyed are not delivered.
        new LoginCase().getLoginNamePassword(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<LoginModel>() {
                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(LoginModel data) {
                        waitDialogClose();
                        // Login succeeds only when the message is exactly "success"; the model is
                        // saved through PreferenceUtil before HomeActivity opens and this screen
                        // finishes.
                        if (data.getMessage().equals("success")) {
                            PreferenceUtil.getInstance(LoginActivity.this).setLogin(data);
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            // Any other message is shown as a toast, and the user stays on this
                            // screen.
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    public void waitDialogShow() {
        waitDialogShow(null, false);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Each call replaces
     * loadingDialog with a new instance, and any exception while creating or showing it is
     * swallowed.
     */
    public void waitDialogShow(final CharSequence msg, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadingDialog = LoadingDialog.createLoadingDialog(LoginActivity.this, msg);
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Closes only the dialog held in loadingDialog, and only if it is showing; exceptions are
     * ignored.
     */
    public void waitDialogClose() {
        runOnUiThread(new Runnable() {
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


    private void sendSmsCode(String validCode) {
        Map<String, String> map = new HashMap<>();
        String loginName = "";
        try {
            loginName = URLDecoder.decode(etPhone.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("phoneNumber", loginName);
        // Type 2 is sent with the captcha text as validCode, so the server checks the captcha
        // before sending the SMS.
        map.put("type", "2");
        map.put("validCode", validCode);

        waitDialogShow();

        new LoginCase().sendSmsCode(map)
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<GetCodeModel>() {

                    @Override
                    public void onError(Throwable e) {
                        waitDialogClose();
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(GetCodeModel data) {
                        waitDialogClose();
                        // Code 0 closes the captcha dialog, locks the get-code button, moves focus
                        // to the code field and starts the countdown.
                        if (data.getCode() == 0) {
                            dialog.dismiss();
                            btGetCode.setEnabled(false);
                            etCode.requestFocus();
                            ToastUtil.showToast("短信验证码发送成功！");
                            delayMessage();
                        } else if (data.getCode() == 20025 || data.getCode() == 20026) {
                            ToastUtil.showToast(data.getMessage());
                        } else {
                            dialog.dismiss();
                            ToastUtil.showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no more ticks are posted to the button after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 判断图片是否相等
     *
     * @return true相等
     */
    private boolean judgeImage(ImageView iv, int drawable) {
        //  直接Resources对象获取Drawable对象，调用getConstantState()方法直接可以获取ConstantState；
        Drawable.ConstantState buttonConstantState = iv.getDrawable().getCurrent().getConstantState();
        // ConstantState values are equal when both drawables come from the same resource, so this
        // tells which agreement image is currently set.
        Drawable.ConstantState resourceConstantState = getResources().getDrawable(drawable).getConstantState();
        return buttonConstantState.equals(resourceConstantState);
    }

    /**
     * Shared watcher for the phone and SMS-code fields, told apart by the view id given to the
     * constructor.
     */
    private class EditPhonePassword implements TextWatcher {
        private int id;

        public EditPhonePassword(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (id == R.id.et_phone) {
                // The delete icon is visible only while the phone field has text.
                im_delete.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
                // 首先判断手机号格式验证码

                if (s.toString().length() == 11 && StringUtil.isMobileNumber(s.toString()) && !isTimeCount) {
                    // The get-code button is enabled only for a valid 11-character number and when
                    // no countdown is running.
                    btGetCode.setEnabled(true);
                } else {
                    btGetCode.setEnabled(false);
                }
            } else if (id == R.id.et_verification_code) {
            }

            // Runs after a change in either field: login needs a valid 11-character phone number,
            // a non-empty code and the agreement image set to the selected state.
            if (etPhone.getText().toString().length() == 11 && StringUtil.isMobileNumber(etPhone.getText().toString())
                    && !Tools.isNull(etCode.getText().toString()) && judgeImage(cb_agree, R.mipmap.user_agent_isselect)) {

                btLogin.setEnabled(true);
            } else {
                btLogin.setEnabled(false);
            }
        }
    }
}
