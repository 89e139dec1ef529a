/*
 * Drives the SDK's login dialog, which holds four panels: the login panel, registration, password
 * reset and an agreement web page. Only one panel is visible at a time. Clicks are sent through
 * onClick, interfaceSwitchingEvent and otherLogin to three presenter fields, and the presenters
 * report back through the LoginView, RegisterView and AccountInformationView callbacks further
 * down. Fields such as recordAccount, isRestrictedFunction and isRestrictedTokenCreateAccount are
 * set when a request starts and read when its callback arrives. Successful logins and
 * registrations save an entry to the stored account list. They then hand the user data to the SDK
 * singleton, which also closes this dialog.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.adapter.OptionalAccountAdapter;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ScreenshotCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.persenter.RegisterPresenter;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.ScreenshotUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.RegisterView;

/**
 * Serves as the click listener for the action buttons and as the callback target for every
 * presenter request it starts.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, LoginView, RegisterView, AccountInformationView {

    private ImageView ivPhoneIcon;
    private ImageView ivWXIcon;

    private EditText editLoginCodeInputBox;
    private EditText editVerificationCodeInputBox;

    private AccountEditText editUserName;
    private PasswordEditText editPassword;

    private ClearButtonEditText editUserNameRegistered;
    private PasswordEditText editPasswordRegistered;

    private ClearButtonEditText editPhoneLogin;

    private ClearButtonEditText editPhoneNumber;
    private PasswordEditText editNewPassword;

    private LinearLayout linVisitorLogin;
    private LinearLayout linUserNameRegistered;
    private LinearLayout linResetPassword;
    private LinearLayout linUserAgreement;
    private LinearLayout linUserLoginBox;
    private LinearLayout linPhoneLoginBox;
    private VerificationCodeTextView btnPhoneLogin;
    private VerificationCodeTextView btnRegisteredVerificationCode;

    private TextView tvUserAgreementTitle;

    Button btnLogin;

    private WebView wvUserAgreement;
    private PayRadioButton rbtnLoginPrivacyOptionalBox;
    private PayRadioButton rbtnRegisterPrivacyOptionalBox;

    private Activity activity;
    private Context context;
    /**
     * Remembers whether an agreement page was opened from the login panel (true) or from the
     * registration panel (false), so that iv_return2 can go back to the right place.
     */
    private boolean isLoginEnter;

    private LoginPresenter loginPresenter;
    private RegisterPresenter registerPresenter;
    private AccountInformationPresenter accountInformationPresenter;

    private IWXAPI api;

    /**
     * Tracks whether the login panel shows the phone/SMS box (true) or the account/password box
     * (false). Both btn_login and the text watchers branch on it.
     */
    private boolean isPhoneLoginBox = false;
    /**
     * Starts true and becomes false once the WeChat API has been created, so that creation and
     * receiver registration run at most once over repeated show() calls.
     */
    private boolean isShowWXIcon = true;
    /**
     * Holds the credentials captured when a login or registration is sent. addLogin and
     * addRegistration read them to save the stored account entry.
     */
    private String recordAccount = "";
    private String recordPassword = "";
    /**
     * Set by the token, random-registration and reset-password callbacks, which save their own
     * account entry. The next addLogin or addRegistration then skips saving
     * recordAccount/recordPassword once and clears the flag.
     */
    private boolean isRestrictedFunction = false;

    /**
     * Set true only for a quick login that uses a stored account's token. While it is true,
     * addTokenLoginFailure does not create a replacement random account.
     */
    private boolean isRestrictedTokenCreateAccount = false;
    /**
     * The stored entry picked from the dropdown when that entry has no saved password. Its token
     * replaces the password on login.
     */
    private AccountDataBean accountDataBean;

    private ScreenshotShowDialog screenshotShowDialog;

    /**
     * Keeps context and activity apart: resource lookups, presenters and system services use
     * activity, while toasts and the layout manager use context.
     */
    public LoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's configured orientation picks the layout. Both layouts must provide every id
        // that bindView looks up, or findViewById returns null and the listener setup fails.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(MappingDerUtil.getResource(activity, "layout", "login_landscape_layout"));
        } else {
            setContentView(MappingDerUtil.getResource(activity, "layout", "login_portrait_layout"));
        }

        // init and bindView must run before initOptionalAccountView, because the dropdown
        // callbacks write into editUserName and editPassword, which bindView assigns.
        init();
        bindView();
        initOptionalAccountView();
        // Back presses and outside touches cannot close the dialog; it closes only through
        // dismiss(), for example after a successful login.
        setCancelable(false);
    }

    private void init() {
        // Creates three separate PresenterImpl instances, one for each presenter interface, all
        // built on the same activity.
        loginPresenter = new PresenterImpl(activity);
        registerPresenter = new PresenterImpl(activity);
        accountInformationPresenter = new PresenterImpl(activity);

        // Shows a new random account's name and password after the screenshot step in
        // addRandomRegistration.
        screenshotShowDialog = new ScreenshotShowDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
    }

    private void bindView() {
        linVisitorLogin = findViewById(MappingDerUtil.getResource(activity, "id", "lin_visitor_login"));
        linUserNameRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_name_registered"));
        linResetPassword = findViewById(MappingDerUtil.getResource(activity, "id", "lin_reset_password"));
        linUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_agreement"));

        TextView tvSignUpNow = findViewById(MappingDerUtil.getResource(activity, "id", "tv_sign_up_now"));
        // Each call returns a new lambda, but every lambda dispatches on the clicked view's id, so
        // all panel-switching views share the same logic.
        tvSignUpNow.setOnClickListener(interfaceSwitchingEvent());

        TextView tvForgetPassword = findViewById(MappingDerUtil.getResource(activity, "id", "tv_forget_password"));
        tvForgetPassword.setOnClickListener(interfaceSwitchingEvent());

        ImageView ivReturn = findViewById(MappingDerUtil.getResource(activity, "id", "iv_return"));
        ivReturn.setOnClickListener(interfaceSwitchingEvent());

        ImageView ivReturn1 = findViewById(MappingDerUtil.getResource(activity, "id", "iv_return1"));
        ivReturn1.setOnClickListener(interfaceSwitchingEvent());

        ImageView ivReturn2 = findViewById(MappingDerUtil.getResource(activity, "id", "iv_return2"));
        ivReturn2.setOnClickListener(interfaceSwitchingEvent());


        editUserName = findViewById(MappingDerUtil.getResource(activity, "id", "edit_user_name"));
        editUserName.addTextChangedListener(inputMonitoringEvent());
        // Tapping the account field's dropdown control runs optionalAccountEvent, which opens the
        // popup built in initOptionalAccountView.
        editUserName.setOptionalAccount(optionalAccountEvent());
        editPassword = findViewById(MappingDerUtil.getResource(activity, "id", "edit_password"));
        editPassword.addTextChangedListener(inputMonitoringEvent());

        btnLogin = findViewById(MappingDerUtil.getResource(activity, "id", "btn_login"));
        btnLogin.setOnClickListener(this);

        Button btnTryTheGame = findViewById(MappingDerUtil.getResource(activity, "id", "btn_try_the_game"));
        btnTryTheGame.setOnClickListener(this);

        editUserNameRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "edit_user_name_registered"));
        editPasswordRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "edit_password_registered"));

        Button btnRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "btn_registered"));
        rbtnRegisterPrivacyOptionalBox = findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_register_privacy_optional_box"));
        btnRegistered.setOnClickListener(this);

        editPhoneNumber = findViewById(MappingDerUtil.getResource(activity, "id", "edit_phone_number"));
        editVerificationCodeInputBox = findViewById(MappingDerUtil.getResource(activity, "id", "edit_verification_code_input_box"));
        editNewPassword = findViewById(MappingDerUtil.getResource(activity, "id", "edit_new_password"));

        Button btnDetermine = findViewById(MappingDerUtil.getResource(activity, "id", "btn_determine"));
        btnDetermine.setOnClickListener(this);

        ivPhoneIcon = findViewById(MappingDerUtil.getResource(activity, "id", "iv_phone_icon"));
        ivPhoneIcon.setOnClickListener(otherLogin());

        ivWXIcon = findViewById(MappingDerUtil.getResource(activity, "id", "iv_wx_icon"));
        ivWXIcon.setOnClickListener(otherLogin());

        ImageView ivSWIcon = findViewById(MappingDerUtil.getResource(activity, "id", "iv_sw_icon"));
        ivSWIcon.setOnClickListener(otherLogin());

        editLoginCodeInputBox = findViewById(MappingDerUtil.getResource(activity, "id", "edit_login_code_input_box"));
        editLoginCodeInputBox.addTextChangedListener(inputMonitoringEvent());

        linUserLoginBox = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_login_box"));
        linPhoneLoginBox = findViewById(MappingDerUtil.getResource(activity, "id", "lin_phone_login_box"));

        editPhoneLogin = findViewById(MappingDerUtil.getResource(activity, "id", "edit_phone_login"));
        editPhoneLogin.addTextChangedListener(inputMonitoringEvent());

        btnPhoneLogin = findViewById(MappingDerUtil.getResource(activity, "id", "btn_phone_login_sms_code"));
        btnPhoneLogin.setOnClickListener(this);

        btnRegisteredVerificationCode = findViewById(MappingDerUtil.getResource(activity, "id", "btn_registered_verification_code"));
        btnRegisteredVerificationCode.setOnClickListener(this);

        TextView tvUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "tv_user_agreement"));
        tvUserAgreement.setOnClickListener(interfaceSwitchingEvent());

        TextView tvPrivacyPolicy = findViewById(MappingDerUtil.getResource(activity, "id", "tv_privacy_policy"));
        tvPrivacyPolicy.setOnClickListener(interfaceSwitchingEvent());

        wvUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "wv_user_agreement"));

        WebSettings webSettings = wvUserAgreement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // LOAD_NO_CACHE fetches each agreement URL from the network every time instead of reusing
        // a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        rbtnLoginPrivacyOptionalBox = findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_login_privacy_optional_box"));
        rbtnLoginPrivacyOptionalBox.setOnClickListener(interfaceSwitchingEvent());
        TextView tvLoginUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "tv_login_user_agreement"));
        tvLoginUserAgreement.setOnClickListener(interfaceSwitchingEvent());

        TextView tvLoginPrivacyPolicy = findViewById(MappingDerUtil.getResource(activity, "id", "tv_login_privacy_policy"));
        tvLoginPrivacyPolicy.setOnClickListener(interfaceSwitchingEvent());

        tvUserAgreementTitle = findViewById(MappingDerUtil.getResource(activity, "id", "tv_user_agreement_title"));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == MappingDerUtil.getResource(activity, "id", "btn_login")) {
            // Login needs the login consent box checked. Without it, a toast appears and no
            // request is sent.
            if (!rbtnLoginPrivacyOptionalBox.isChecked()) {
                userAgreementPrompt();
                return;
            }

            // In phone mode, the SMS code goes into recordPassword as an empty string, so the
            // saved entry keeps only the phone number.
            if (isPhoneLoginBox) {//手机登录
                BrabeVelSDK.getInstance().loadDialog.show();
                loginPresenter.loadPhoneCodeLogin(String.valueOf(editPhoneLogin.getText()).trim(), String.valueOf(editLoginCodeInputBox.getText()).trim(), this);
                recordAccount = String.valueOf(editPhoneLogin.getText()).trim();
                recordPassword = "";
            } else {//普通登录

                // The password field holds the cipher_text resource string only when a
                // password-less stored account was picked from the dropdown. In that case it logs
                // in with that account's token, not with typed credentials.
                if (String.valueOf(editPassword.getText()).trim().equals(activity.getResources().getString(MappingDerUtil.getResource(activity, "string", "cipher_text")).trim())) {//说明是可选账号的快捷登录
                    isRestrictedTokenCreateAccount = true;
                    // This branch shows no loading dialog and leaves recordAccount/recordPassword
                    // untouched. addTokenLogin saves the entry itself and sets
                    // isRestrictedFunction.
                    loginPresenter.loadTokenLogin(accountDataBean.getToken(), this);
                }else{
                    BrabeVelSDK.getInstance().loadDialog.show();
                    loginPresenter.loadOrdinaryLogin(String.valueOf(editUserName.getText()).trim(), String.valueOf(editPassword.getText()).trim(), this);
                    recordAccount = String.valueOf(editUserName.getText()).trim();
                    recordPassword = String.valueOf(editPassword.getText()).trim();
                }

            }

            // Hides the keyboard after any of the three login paths has been sent.
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (vId == MappingDerUtil.getResource(activity, "id", "btn_try_the_game")) { //试玩游戏
            tryTheGame();
        } else if (vId == MappingDerUtil.getResource(activity, "id", "btn_phone_login_sms_code")) { //手机登录发送验证码
            if (!rbtnLoginPrivacyOptionalBox.isChecked()) {
                userAgreementPrompt();
                return;
            }

            // The raw text must be exactly 11 characters. A 10-character entry only shows the
            // format toast, and the countdown does not start.
            if (String.valueOf(editPhoneLogin.getText()).length() == 11) {
                btnPhoneLogin.countdown();

                loginPresenter.loadSMSCode(String.valueOf(editPhoneLogin.getText()).trim(), "login", this);
            } else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (vId == MappingDerUtil.getResource(activity, "id", "btn_registered")) {
            // Registration checks its own consent box, which tv_sign_up_now clears every time the
            // registration panel opens.
            if (!rbtnRegisterPrivacyOptionalBox.isChecked()) {
                userAgreementPrompt();
                return;
            }

            BrabeVelSDK.getInstance().loadDialog.show();
            registerPresenter.loadOrdinaryRegistration(String.valueOf(editUserNameRegistered.getText()).trim(), String.valueOf(editPasswordRegistered.getText()).trim(), this);

            recordAccount = String.valueOf(editUserNameRegistered.getText()).trim();
            recordPassword = String.valueOf(editPasswordRegistered.getText()).trim();
        } else if (vId == MappingDerUtil.getResource(activity, "id", "btn_registered_verification_code")) {
            // The reset panel has no consent check, unlike the login and registration buttons.
            if (String.valueOf(editPhoneNumber.getText()).length() == 11) {
                btnRegisteredVerificationCode.countdown();
                // "modify" marks the SMS code as being for a password reset, while the login panel
                // sends "login".
                loginPresenter.loadSMSCode(String.valueOf(editPhoneNumber.getText()).trim(), "modify", this);
            } else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (vId == MappingDerUtil.getResource(activity, "id", "btn_determine")) {
            // The reset request sends the phone number, the new password and the SMS code. Only
            // the phone length is checked on the client.
            if (String.valueOf(editPhoneNumber.getText()).length() == 11) {
                BrabeVelSDK.getInstance().loadDialog.show();
                loginPresenter.loadForgetPassword(String.valueOf(editPhoneNumber.getText()).trim(), String.valueOf(editNewPassword.getText()).trim(), String.valueOf(editVerificationCodeInputBox.getText()).trim(), this);
            } else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 界面切换操作
     * 1:注册界面跳转。2:重置密码界面跳转。3:返回界面操作。4:用户协议
     */
    private View.OnClickListener interfaceSwitchingEvent() {
        // Every branch that changes panels calls hideLayout first, so exactly one of the four
        // panels ends up visible.
        return (v) -> {
            int vId = v.getId();
            if (vId == MappingDerUtil.getResource(activity, "id", "tv_sign_up_now")) {
                // Opening registration clears both consent boxes, so the user must agree again on
                // the new panel.
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                rbtnRegisterPrivacyOptionalBox.setChecked(false);
                hideLayout();
                linUserNameRegistered.setVisibility(View.VISIBLE);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "tv_forget_password")) {
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                hideLayout();
                linResetPassword.setVisibility(View.VISIBLE);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "iv_return")) {
                hideLayout();
                linVisitorLogin.setVisibility(View.VISIBLE);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "iv_return1")) {
                hideLayout();
                linVisitorLogin.setVisibility(View.VISIBLE);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "iv_return2")) {
                hideLayout();
                // iv_return2 goes back to the login panel when the agreement was opened from
                // there, and otherwise to the registration panel.
                if (isLoginEnter) {
                    linVisitorLogin.setVisibility(View.VISIBLE);
                } else {
                    linUserNameRegistered.setVisibility(View.VISIBLE);
                }
            } else if (vId == MappingDerUtil.getResource(activity, "id", "tv_user_agreement")) {
                // The agreement links on the registration panel leave the registration consent box
                // as it is. The login-panel links below clear the login box instead.
                isLoginEnter = false;
                agreementLayout(BrabeVelSDK.getInstance().userAgreement, 1);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "tv_privacy_policy")) {
                isLoginEnter = false;
                agreementLayout(BrabeVelSDK.getInstance().privacyAgreement, 2);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "tv_login_user_agreement")) {
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                isLoginEnter = true;
                agreementLayout(BrabeVelSDK.getInstance().userAgreement, 1);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "tv_login_privacy_policy")) {
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                isLoginEnter = true;
                agreementLayout(BrabeVelSDK.getInstance().privacyAgreement, 2);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "rbtn_login_privacy_optional_box")) {
                // Each click on the login consent box saves the register-protocol status as true
                // in shared preferences.
                SharedPreferencesUtil.setRegisterProtocolStatus(true);
            }
        };
    }


    private void agreementLayout(String url, int type) {
        hideLayout();
        // Type 1 shows the user-agreement title and type 2 the privacy-policy title. Any other
        // value keeps whatever title was last set.
        if (type == 1) {
            tvUserAgreementTitle.setText(MappingDerUtil.getResource(activity, "string", "user_agreement"));
        } else if (type == 2) {
            tvUserAgreementTitle.setText(MappingDerUtil.getResource(activity, "string", "privacy_policy"));
        }
        linUserAgreement.setVisibility(View.VISIBLE);
        wvUserAgreement.loadUrl(url);

    }

    /**
     * 隐藏所有布局
     */
    private void hideLayout() {
        // Only the four top-level panels are hidden. The user/phone login boxes inside the login
        // panel keep their state.
        linVisitorLogin.setVisibility(View.GONE);
        linUserNameRegistered.setVisibility(View.GONE);
        linResetPassword.setVisibility(View.GONE);
        linUserAgreement.setVisibility(View.GONE);
    }

    private void userAgreementPrompt() {
        Toast toast = Toast.makeText(activity, "需同意用户协议与隐私政策", Toast.LENGTH_SHORT);
        // Moves the toast 140 pixels up from the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, -140);//设置Toast在屏幕正中间
        toast.show();
    }

    /**
     * 其他登录方式
     */
    private View.OnClickListener otherLogin() {
        return (v) -> {
            int vId = v.getId();
            if (vId == MappingDerUtil.getResource(activity, "id", "iv_phone_icon")) {
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                // Switching mode clears the login consent box. The icon is then swapped to show
                // the mode the user can switch to next.
                if (isPhoneLoginBox) {
                    isPhoneLoginBox = false;
                    // Passes 0 when both fields of the mode being switched to are empty, and 1
                    // otherwise. The text watcher uses 2 for the empty case instead.
                    if (editUserName.getText().length() <= 0 && editPassword.getText().length() <= 0) {
                        changeLoginBoxBackground(0);
                    } else {
                        changeLoginBoxBackground(1);
                    }

                    linUserLoginBox.setVisibility(View.VISIBLE);
                    linPhoneLoginBox.setVisibility(View.GONE);
                    ivPhoneIcon.setImageDrawable(context.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_login_phone")));
                } else {
                    isPhoneLoginBox = true;

                    if (editPhoneLogin.getText().length() <= 0 && editLoginCodeInputBox.getText().length() <= 0) {
                        changeLoginBoxBackground(0);
                    } else {
                        changeLoginBoxBackground(1);
                    }

                    linUserLoginBox.setVisibility(View.GONE);
                    linPhoneLoginBox.setVisibility(View.VISIBLE);
                    ivPhoneIcon.setImageDrawable(context.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_user_login_icon")));
                }
            } else if (vId == MappingDerUtil.getResource(activity, "id", "iv_wx_icon")) {
                // The WeChat request needs consent. api is created in showWXIcon when the server
                // config enables the icon.
                if (!rbtnLoginPrivacyOptionalBox.isChecked()) {
                    userAgreementPrompt();
                    return;
                }
                BrabeVelSDK.getInstance().loadDialog.show();

                // The loading dialog stays open until a presenter callback dismisses it. The code
                // and state from the WeChat reply go to thirdPartyLogin.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";//对应着在回调页面获取到的state
                api.sendReq(req);
            } else if (vId == MappingDerUtil.getResource(activity, "id", "iv_sw_icon")) {
                tryTheGame();
            }
        };
    }

    /**
     * 监听登录输入框内容长度
     */
    private TextWatcher inputMonitoringEvent() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single watcher shape is attached to all four login fields. Each change checks
                // both fields of the active mode, not just the field that changed.
                if (isPhoneLoginBox) {
                    if (editPhoneLogin.getText().length() <= 0 && editLoginCodeInputBox.getText().length() <= 0) {
                        changeLoginBoxBackground(2);
                    } else {
                        changeLoginBoxBackground(1);
                    }
                } else {
                    if (editUserName.getText().length() <= 0 && editPassword.getText().length() <= 0) {
                        changeLoginBoxBackground(2);
                    } else {
                        changeLoginBoxBackground(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    BasePopupWindow optionalAccountPopupWindow;

    private void initOptionalAccountView() {
        // Built once at creation and reused each time the dropdown opens.
        optionalAccountPopupWindow = new BasePopupWindow(activity);

        View layout;
        // Picks the popup layout by orientation, the same way onCreate picks the dialog layout.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            layout = LayoutInflater.from(activity).
                    inflate(MappingDerUtil.getResource(activity, "layout", "optional_account_landscape_layout"), null);
        }else{
            layout = LayoutInflater.from(activity).
                    inflate(MappingDerUtil.getResource(activity, "layout", "optional_account_layout"), null);
        }
        RecyclerView recyclerView = layout.findViewById(MappingDerUtil.getResource(activity, "id", "rv_optional_account"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        //给RecyclerView绑定适配器
        OptionalAccountAdapter optionalAccountAdapter = new OptionalAccountAdapter(activity, new ViewOnClickCallback() {
            @Override
            public void onClick(AccountDataBean accountDataBean) {
                editUserName.setText(accountDataBean.getAccount());
                // An entry with a saved password fills it in directly and is sent as an ordinary
                // login.
                if (accountDataBean.getPassword() != null && accountDataBean.getPassword().length() > 0) {
                    editPassword.setText(accountDataBean.getPassword());
                } else {
                    // An entry with no saved password is remembered. The field is filled with the
                    // cipher_text resource so that btn_login takes the token branch.
                    LoginDialog.this.accountDataBean = accountDataBean;
                    editPassword.setText(MappingDerUtil.getResource(activity, "string", "cipher_text"));
                }
                optionalAccountPopupWindow.dismiss();
            }

            @Override
            public void noItem() {
                // When the adapter reports no items, the account field's dropdown is turned off
                // and the popup closes.
                editUserName.setIsOptionalAccount(false);
                optionalAccountPopupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(optionalAccountAdapter);

        optionalAccountPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        optionalAccountPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        optionalAccountPopupWindow.setContentView(layout);
        // Each time the popup closes, the account field's arrow is reset through
        // setIsDownBottom(false).
        optionalAccountPopupWindow.setOnDismissListener(() -> editUserName.setIsDownBottom(false));
    }

    private ViewOnClickCallback optionalAccountEvent() {
        return new ViewOnClickCallback() {
            @Override
            public void onClick() {
                //先隐藏键盘
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so the dropdown is not covered when it opens below
                // the account icon.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                optionalAccountPopupWindow.showAsDropDown(findViewById(MappingDerUtil.getResource(activity, "id", "iv_login_user_name_icon")));
            }
        };
    }

    private void changeLoginBoxBackground(int type) {
    }

    /**
     * 试玩游戏
     */
    private void tryTheGame() {
        if (!rbtnLoginPrivacyOptionalBox.isChecked()) {
            userAgreementPrompt();
            return;
        }
        BrabeVelSDK.getInstance().loadDialog.show();

        // A stored random-account token shorter than 5 characters, including an empty one,
        // triggers a new random registration. A longer one is used for a token login.
        if (SharedPreferencesUtil.getRandomAccount().length() < 5) {
            registerPresenter.loadRandomRegistration(this);
        } else {
            loginPresenter.loadTokenLogin(SharedPreferencesUtil.getRandomAccount(), this);
        }
    }


    public void thirdPartyLogin(String code, String state) {
        // Ignores a null code or one of 5 characters or fewer; for example, "abcde" is dropped.
        // Otherwise it passes the code on with the "wechat" type.
        if (code == null || code.length() <= 5)
            return;

        loginPresenter.loadThirdPartyLogin(code, state, "wechat", this);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the check uses the current stored accounts: the dropdown is
        // enabled only when at least one entry is saved.
        editUserName.setIsOptionalAccount(SharedPreferencesUtil.getOptionalAccount().size() > 0);
        showWXIcon();
    }

    /**
     * 根据配置是否显示微信登录图标
     */
    public void showWXIcon() {
        // After the icon has been set up once, later calls return at once and do not check
        // wxIconStatus again.
        if (!isShowWXIcon) return;

        if (BrabeVelSDK.wxIconStatus == 1) {
            // A status of 1 shows the icon and registers the app with the WeChat API. Any other
            // status hides the icon and leaves the flag true, so the next show() checks again.
            isShowWXIcon = false;
            ivWXIcon.setVisibility(View.VISIBLE);

            api = WXAPIFactory.createWXAPI(activity, BrabeVelSDK.wxAppId, true);

            // 将该app注册到微信
            api.registerApp(BrabeVelSDK.wxAppId);

            // The app is registered again each time the WeChat client sends its refresh broadcast.
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信
                    api.registerApp(BrabeVelSDK.wxAppId);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        } else {
            ivWXIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Every way of closing the dialog, including the successful-login path in
        // modifyCacheInformation, resets the SDK's login status to false.
        BrabeVelSDK.getInstance().setLoginStatus(false);
    }

    @Override
    public void onSuccess() {
        // Both presenter outcomes close the loading dialog shown when the request was sent.
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void addTokenLoginFailure(int code) {
        // A quick login with a stored account's token that fails only clears the flag. For the
        // random-account token, one of the three codes clears the saved token and random account
        // and registers a new random account.
        if(!isRestrictedTokenCreateAccount) {
            if (code == 1101 || code == 1102 || code == 1103) {
                SharedPreferencesUtil.setToken("");
                SharedPreferencesUtil.setRandomAccount("");
                //重新调用创建账号,并登录
                registerPresenter.loadRandomRegistration(this);
                Toast.makeText(context, "重新生成新账号", Toast.LENGTH_SHORT).show();
            }
        }else{
            isRestrictedTokenCreateAccount = false;
        }
    }

    @Override
    public void addLogin(UserDataBean userDataBean) {
        // A successful login also counts as agreeing to the protocol.
        SharedPreferencesUtil.setRegisterProtocolStatus(true);
        modifyCacheInformation(userDataBean);

        // The SDK token handling is posted to the UI thread. modifyCacheInformation before it has
        // already closed this dialog.
        activity.runOnUiThread(() -> BrabeVelSDK.getInstance().loginOauthToken(userDataBean));
        // Saves the typed credentials unless an earlier token, random-registration or reset
        // callback set isRestrictedFunction. That case skips saving once and clears the flag.
        if (!isRestrictedFunction) {
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(recordAccount, recordPassword, userDataBean.getAccess_token()));
        }else {
            isRestrictedFunction = false;
        }

        //如果配置开启登录弹窗，则执行
        if (BrabeVelSDK.getInstance().popupConfigBean != null && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
            BrabeVelSDK.getInstance().checkPopup("after_login", BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
        }
    }

    @Override
    public void addTokenLogin(UserDataBean userDataBean) {
        // Sets isRestrictedFunction so the next addLogin does not overwrite this entry with
        // recordAccount, and clears the quick-login flag because the token worked.
        isRestrictedFunction = true;
        isRestrictedTokenCreateAccount = false;

        // Looks up the stored accounts by user name, then by mobile. If neither matches, it adds a
        // new entry with an empty password and the new access token.
        if (SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName()) == null
                && SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile()) == null) {
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getName(), "", userDataBean.getAccess_token()));
        }else{
            // When a matching entry exists, that stored entry is saved again as it is, preferring
            // the name match over the mobile match.
            AccountDataBean stored = SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName());
            SharedPreferencesUtil.setOptionalAccount(stored != null ? stored : SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile()));
        }
    }

    @Override
    public void addRandomRegistration(UserDataBean userDataBean) {
        // The access token is stored as the random account, so tryTheGame later uses a token login
        // instead of registering again.
        SharedPreferencesUtil.setRandomAccount(userDataBean.getAccess_token());

        // The screenshot callback shows its message as a toast and then opens the dialog with the
        // generated name and password.
        ScreenshotUtil.doAccountScreenshot(activity, userDataBean.getName(), userDataBean.getPassword(), new ScreenshotCallBack() {
            @Override
            public void screenshotStatusInformation(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                screenshotShowDialog.show(message, userDataBean.getName(), userDataBean.getPassword());
            }
        });

        // Unlike token logins, random accounts are saved with their password, so choosing one from
        // the dropdown sends an ordinary login.
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getName(), userDataBean.getPassword(), userDataBean.getAccess_token()));

        // Keeps the following addLogin or addRegistration from replacing this entry with the empty
        // recordAccount/recordPassword.
        isRestrictedFunction = true;
    }

    @Override
    public void addThirdPartyLogin() {
        // Third-party and phone logins report the same "ordinary_registration" event label as
        // normal registration.
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    @Override
    public void addPhoneLogin() {
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    @Override
    public void addRegistration(UserDataBean userDataBean) {
        // Works like addLogin without the protocol flag and the popup check, and also reports a
        // registration event.
        modifyCacheInformation(userDataBean);

        activity.runOnUiThread(() -> BrabeVelSDK.getInstance().loginOauthToken(userDataBean));
        if (!isRestrictedFunction) {
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(recordAccount, recordPassword, userDataBean.getAccess_token()));
        }else {
            isRestrictedFunction = false;
        }

        YYStatistics.getInstance().registered("ordinary_registration");
    }

    @Override
    public void addForgetPassword(UserDataBean userDataBean) {
        // addLogin follows and logs in.
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getMobile(), "", userDataBean.getAccess_token()));

        // The saved entry uses the mobile number and the new token with an empty password, and the
        // flag keeps the next success callback from overwriting it.
        isRestrictedFunction = true;
    }

    private void modifyCacheInformation(UserDataBean userDataBean) {
        // Passes the user data to the SDK, closes this dialog, which also resets the login status
        // through dismiss(), and then shows the floating windows.
        BrabeVelSDK.getInstance().modifyCacheInformation(userDataBean);
        dismiss();
        BrabeVelSDK.getInstance().showFloatWindows();
    }


}
