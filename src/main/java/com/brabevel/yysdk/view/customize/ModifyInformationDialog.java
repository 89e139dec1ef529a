/*
 * Runs four account-editing flows in one dialog: binding a phone, real-name verification, password
 * change and a two-step phone rebind, by switching between three input layouts in one content
 * view. Callers choose the flow with show(type, ...), which stores the type, shows the dialog and
 * then sets the title, layout visibility and fields. The confirm listener dispatches on the stored
 * type to the account presenter and passes this dialog as the view. Replies come back through the
 * add* methods and onSuccess/onFailure. The rebind flow keeps its current step in changeKey across
 * a dismiss and re-show.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.LoginView;

/**
 * Implements both LoginView and AccountInformationView so that one instance can receive the
 * replies of both presenters; it is passed as the view argument in every request it makes.
 */
public class ModifyInformationDialog extends BaseDialog implements View.OnClickListener, LoginView, AccountInformationView {

    private Context context; //自定义Context上下文
    private Activity activity; //自定义Activity窗口
    private TextView tvModifyInformationHeader; //修改信息弹窗标题

    private LinearLayout linModifyInformationBindPhoneLayout; //更换信息布局-绑定手机
    private LinearLayout linModifyInformationVerifiedLayout; //更换信息布局-实名认证
    private LinearLayout linModifyInformationChangePasswordLayout; //更换信息布局-更改密码

    private ClearButtonEditText editModifyInformationPhone; // 绑定手机号
    private SMSCodeEditText editModifyInformationSMSCode; //绑定手机-短信验证码
    private VerificationCodeTextView btnModifyInformationSMSCode; //绑定手机-获取验证码

    private ClearButtonEditText editModifyInformationName; //实名认证-真实姓名
    private ClearButtonEditText editModifyInformationIdentificationNumber; //实名认证-身份证号码

    private PasswordEditText editModifyInformationPassword; //更改密码-新密码
    private PasswordEditText editModifyInformationPassword1; //更改密码-重新输入密码

    private LoginCallBack loginCallBack;
    private MethodPasserCallBack methodPasserCallBack;

    private LoginPresenter loginPresenter; //登录请求管理器
    private AccountInformationPresenter accountInformationPresenter; //账号资料请求管理器

    /**
     * Holds the flow chosen by the last show call. The confirm listener and the SMS button read it
     * when clicked, so it must be set before either is used.
     */
    private int type = 1; //状态筛选器
    public static final int BIND_PHONE = 1; //绑定手机
    public static final int VERIFIED = 2; //实名认证
    public static final int CHANGE_PASSWORD = 3;//更改密码
    public static final int CHANGE_PHONE = 4;//更换绑定手机号
    /**
     * Keeps the new password between submitting it and addChangePassword, which writes it into the
     * saved account entry.
     */
    private String recordPassword = "";
    /**
     * Empty until addChangePhoneKey stores the key returned for the old number. A length of 5 or
     * more is treated as the second step of the rebind, in changePhone, the confirm listener and
     * the SMS type choice.
     */
    private String changeKey = "";


    /**
     * context is used for Toasts; activity is used for resource lookup by name and to build the
     * presenters.
     */
    public ModifyInformationDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);

        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and every view id are looked up by name through MappingDerUtil rather than by
        // generated constants, so these names must match resources the activity can resolve.
        setContentView(MappingDerUtil.getResource(activity,"layout","modify_information_layout")); //自定义的布局文件
        // With this off, the back key and outside touches do not close the dialog. It closes only
        // through the return button or a success handler.
        setCancelable(false); // 可否点击弹窗以外的部分
        bindView(); //载入布局
        init(); //初始化
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     *全局数据初始化
     */
    private void init() {
        // Two separate PresenterImpl instances are created, one held as each presenter interface.
        // loginPresenter is used here only for SMS codes.
        loginPresenter = new PresenterImpl(activity); //初始化登录请求管理器
        accountInformationPresenter = new PresenterImpl(activity); //初始化账号资料请求管理器
    }

    /*
     *获取并载入布局
     */
    private void bindView() {
        ImageView ivModifyInformationReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_modify_information_return")); //返回按钮
        ivModifyInformationReturn.setOnClickListener(this);

        tvModifyInformationHeader = findViewById(MappingDerUtil.getResource(activity,"id","tv_modify_information_header")); //修改信息弹窗标题

        linModifyInformationBindPhoneLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_bind_phone_layout")); //更换信息布局-绑定手机
        linModifyInformationVerifiedLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_verified_layout")); //更换信息布局-实名认证
        linModifyInformationChangePasswordLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_change_password_layout")); //更换信息布局-更改密码

        editModifyInformationPhone = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_phone")); //绑定手机-绑定手机号
        editModifyInformationSMSCode = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_sms_code")); //绑定手机-验证码
        btnModifyInformationSMSCode = findViewById(MappingDerUtil.getResource(activity,"id","btn_modify_information_sms_code"));
        btnModifyInformationSMSCode.setOnClickListener(this); //设置监听

        Button btnModifyInformationDetermine = findViewById(MappingDerUtil.getResource(activity,"id","btn_modify_information_determine")); //修改信息-确定
        // The confirm button gets its own listener from determineEvent. The return and SMS buttons
        // go through onClick.
        btnModifyInformationDetermine.setOnClickListener(determineEvent()); //设置监听

        editModifyInformationName = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_name")); //实名认证-真实姓名
        editModifyInformationIdentificationNumber = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_identification_number")); //实名认证-身份证号码

        editModifyInformationPassword = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_password")); //更改密码-新密码
        editModifyInformationPassword1 = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_password1")); //更改密码-再次输入新密码
    }

    /*
     *设置弹窗是否可以被关闭
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    //按类型显示弹窗
    public void show(int type, LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        this.type = type;
        // super.show() must come before the switch, because the first show triggers onCreate,
        // which binds the views that bindPhone and the others then touch. There is no default
        // case, so an unknown type shows whatever layout was configured last.
        super.show();
        switch (type) {
            case BIND_PHONE:
                bindPhone();
                break;
            case VERIFIED:
                verified();
                break;
            case CHANGE_PASSWORD:
                changePassword();
                break;
            case CHANGE_PHONE:
                changePhone();
                break;
        }
    }

    //按类型显示弹窗，并设置回调
    public void show(int type, LoginCallBack loginCallBack, MethodPasserCallBack methodPasserCallBack) {
        this.loginCallBack = loginCallBack;
        this.methodPasserCallBack = methodPasserCallBack;
        this.type = type;
        super.show();
        switch (type) {
            case BIND_PHONE:
                bindPhone();
                break;
            case VERIFIED:
                verified();
                break;
            case CHANGE_PASSWORD:
                changePassword();
                break;
            case CHANGE_PHONE:
                changePhone();
                break;
        }
    }

    /*
     *更换信息布局显示-绑定手机
     */
    private void bindPhone() {
        tvModifyInformationHeader.setText("绑定手机"); //修改信息弹窗标题
        linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE); //更换信息布局-绑定手机 显示可见
        linModifyInformationVerifiedLayout.setVisibility(View.GONE); //更换信息布局-实名认证 隐藏不可见
        linModifyInformationChangePasswordLayout.setVisibility(View.GONE); //更换信息布局-更改密码

        editModifyInformationPhone.setText(""); //清空手机号码编辑框
        // Re-enabled here because the first step of changePhone disables the phone field and the
        // same view is reused.
        editModifyInformationPhone.setEnabled(true); //手机号可以编辑
        editModifyInformationPhone.setFocusableInTouchMode(true);
        editModifyInformationSMSCode.setText(""); //清空验证码编辑框
    }

    /*
     *更换信息布局显示-实名认证
     */
    private void verified() {
        tvModifyInformationHeader.setText("实名认证"); //修改信息弹窗标题
        linModifyInformationBindPhoneLayout.setVisibility(View.GONE); //更换信息布局-绑定手机 隐藏不可见
        linModifyInformationVerifiedLayout.setVisibility(View.VISIBLE); //更换信息布局-实名认证 显示可见
        linModifyInformationChangePasswordLayout.setVisibility(View.GONE); //更换信息布局-更改密码

        editModifyInformationIdentificationNumber.setText(""); //清空身份证编辑框
        editModifyInformationName.setText(""); //清空名字编辑框
    }

    /*
     *更换信息布局显示-更改密码
     */
    private void changePassword() {
        tvModifyInformationHeader.setText("修改密码"); //修改信息弹窗标题
        linModifyInformationBindPhoneLayout.setVisibility(View.GONE); //更换信息布局-绑定手机 隐藏不可见
        linModifyInformationVerifiedLayout.setVisibility(View.GONE); //更换信息布局-实名认证 隐藏不可见
        linModifyInformationChangePasswordLayout.setVisibility(View.VISIBLE); //更换信息布局-更改密码

        editModifyInformationPassword.setText(""); //清空更改密码-新密码
        editModifyInformationPassword1.setText(""); //清空更改密码-重新输入密码
        // Cleared so a password from an earlier attempt cannot be written into the saved account.
        recordPassword = ""; //清空新密码的临时存放位置
    }

    /**
     * Chooses the rebind step from changeKey. With changeKey "" the current number is shown
     * read-only so an unbind code can be sent to it. Once addChangePhoneKey has stored a key of
     * length 5 or more, the field is cleared and made editable for the new number.
     */
    private void changePhone() {
        if (changeKey.length() < 5) {
            tvModifyInformationHeader.setText("换绑手机"); //修改信息弹窗标题
            linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE); //更换信息布局-绑定手机 显示可见
            linModifyInformationVerifiedLayout.setVisibility(View.GONE); //更换信息布局-实名认证 隐藏不可见
            linModifyInformationChangePasswordLayout.setVisibility(View.GONE); //更换信息布局-更改密码

            editModifyInformationPhone.setText(BrabeVelSDK.Mobile); //填入当前绑定的手机号
            editModifyInformationPhone.setEnabled(false); //手机号不可编辑
            editModifyInformationPhone.setFocusable(false);
            editModifyInformationSMSCode.setText(""); //清空验证码编辑框

            // Resets a short leftover key, for example "abc", to empty, so the step stays clearly
            // at one.
            changeKey = "";
        } else {
            tvModifyInformationHeader.setText("新绑手机"); //修改信息弹窗标题
            linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE); //更换信息布局-绑定手机 显示可见
            linModifyInformationVerifiedLayout.setVisibility(View.GONE); //更换信息布局-实名认证 隐藏不可见
            linModifyInformationChangePasswordLayout.setVisibility(View.GONE); //更换信息布局-更改密码

            editModifyInformationPhone.setEnabled(true); //手机号可以编辑
            editModifyInformationPhone.setFocusable(true);
            editModifyInformationPhone.setFocusableInTouchMode(true);
            editModifyInformationPhone.setText(""); //清空手机号码编辑框
            editModifyInformationSMSCode.setText(""); //清空验证码编辑框
            // Stops the countdown started for the old number's code, so a code for the new number
            // can be requested at once.
            btnModifyInformationSMSCode.closeCountdown();
        }
    }

    /*
     *确定按钮-监听事件
     */
    private View.OnClickListener determineEvent() {
        return v -> {
            switch (type) {
                case BIND_PHONE:
                    // Only the untrimmed length is checked here (11 characters), while the value
                    // sent is trimmed.
                    if (String.valueOf(editModifyInformationPhone.getText()).length() == 11) { //判断是否是格式正确的手机号
                        BrabeVelSDK.getInstance().loadDialog.show(); //加载等待弹窗显示
                        accountInformationPresenter.loadBindPhone(SharedPreferencesUtil.getToken(), String.valueOf(editModifyInformationPhone.getText()).trim(), String.valueOf(editModifyInformationSMSCode.getText()).trim(), this); //执行绑定手机
                    } else {
                        Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case VERIFIED:
                    // Unlike the phone check, this length test uses the trimmed text and requires
                    // exactly 18 characters. No other format rule is applied.
                    if (String.valueOf(editModifyInformationIdentificationNumber.getText()).trim().length() == 18) { //判断用户输入的身份证号是否合规
                        BrabeVelSDK.getInstance().loadDialog.show(); //加载等待弹窗显示
                        accountInformationPresenter.loadRealName(SharedPreferencesUtil.getToken(), String.valueOf(editModifyInformationIdentificationNumber.getText()).trim(), String.valueOf(editModifyInformationName.getText()).trim(), this);
                    } else {
                        Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CHANGE_PASSWORD:
                    // Only equality of the two trimmed entries is checked, with no length rule.
                    if (String.valueOf(editModifyInformationPassword.getText()).trim().equals(String.valueOf(editModifyInformationPassword1.getText()).trim())) {
                        BrabeVelSDK.getInstance().loadDialog.show(); //加载等待弹窗显示
                        // Saved before the request so that addChangePassword can update the stored
                        // account with the same value.
                        recordPassword = String.valueOf(editModifyInformationPassword.getText()).trim();
                        accountInformationPresenter.loadChangePassword(SharedPreferencesUtil.getToken(), String.valueOf(editModifyInformationPassword.getText()).trim(), this);
                    } else {
                        Toast.makeText(context, "输入密码不一致，请重新输入密码!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CHANGE_PHONE:
                    // The loading dialog is shown before the branch, and this case applies no
                    // length check to the phone field.
                    BrabeVelSDK.getInstance().loadDialog.show(); //加载等待弹窗显示
                    // Step one sends the current number and its unbind code to obtain a key. Step
                    // two sends the new number, its code, the stored key and BrabeVelSDK.Mobile as
                    // the old number.
                    if (changeKey.length() < 5) {
                        accountInformationPresenter.loadChangePhoneKey(SharedPreferencesUtil.getToken(), String.valueOf(editModifyInformationPhone.getText()).trim(),
                                String.valueOf(editModifyInformationSMSCode.getText()).trim(), this);
                    } else {
                        accountInformationPresenter.loadChangePhone(SharedPreferencesUtil.getToken(), String.valueOf(editModifyInformationPhone.getText()).trim(),
                                String.valueOf(editModifyInformationSMSCode.getText()).trim(), changeKey, BrabeVelSDK.Mobile, this);
                    }
                    break;
            }
        };
    }

    /*
     *关闭弹窗实现
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared by looking the same resource names up again, because there are no
        // generated constants to switch on.
        if (v.getId() == MappingDerUtil.getResource(activity,"id","iv_modify_information_return")) {
            dismiss();
            // Closing by hand returns the user to the detailed floating window with the stored
            // loginCallBack.
            BrabeVelSDK.getInstance().showFloatWindowsDetailedLayout(loginCallBack); //唤起详细悬浮窗
        } else if (v.getId() == MappingDerUtil.getResource(activity,"id","btn_modify_information_sms_code")) {
            if (String.valueOf(editModifyInformationPhone.getText()).length() == 11) {
                // The countdown starts before the request is sent, and only once the field holds
                // exactly 11 characters.
                btnModifyInformationSMSCode.countdown(); //开启验证码倒计时
                String smsType = "";
                // Picks the SMS purpose. Type 4 with changeKey "" gives "unbind". Type 4 after a
                // key of length 5 or more, or type 1, gives "bind". Any other case sends "".
                if (type == BIND_PHONE || changeKey.length() >= 5) {
                    smsType =  "bind";
                } else if (type == CHANGE_PHONE) {
                    smsType =  "unbind";
                }
                loginPresenter.loadSMSCode(String.valueOf(editModifyInformationPhone.getText()), smsType, this); //请求短信验证码
            } else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empty because this dialog makes no login requests. The method exists only to satisfy
     * LoginView.
     */
    @Override
    public void addLogin(UserDataBean userDataBean) {

    }

    @Override
    public void addBindPhone(UserDataBean userDataBean) {
        Toast.makeText(context, "手机绑定成功", Toast.LENGTH_SHORT).show(); //手机绑定成功
        // modifyCacheInformation dismisses the dialog first, and the callback is invoked
        // afterwards.
        modifyCacheInformation(userDataBean); //修改缓存信息,并关闭更换信息弹窗
        if (methodPasserCallBack != null) {
            methodPasserCallBack.onPass(); //执行回调
        }
    }

    @Override
    public void addRealName(UserDataBean userDataBean) {
        Toast.makeText(context, "认证成功", Toast.LENGTH_SHORT).show(); //实名认证成功
        modifyCacheInformation(userDataBean);
    }

    @Override
    public void addChangePassword(UserDataBean userDataBean) {
        // The cache is updated and the dialog closed before the saved account list is touched.
        Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show(); //密码修改成功
        modifyCacheInformation(userDataBean);

        AccountDataBean accountDataBean = null;
        // Looks up the saved account by user name first and falls back to the mobile number. If
        // neither key is present, nothing is stored.
        if (SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName()) != null) {
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName());
        } else if (SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile()) != null) {
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile());
        }
        if (accountDataBean != null) {
            accountDataBean.setPassword(recordPassword);
            // The token is replaced too, presumably because the response carries a new access
            // token; the saved entry keeps working only if both values are updated.
            accountDataBean.setToken(userDataBean.getAccess_token());
            SharedPreferencesUtil.setOptionalAccount(accountDataBean);
        }
    }

    /**
     * Completes step one of the rebind. Storing the key and calling show(CHANGE_PHONE) again makes
     * changePhone take its second branch, with an editable field for the new number.
     */
    @Override
    public void addChangePhoneKey(UserDataBean userDataBean) {
        changeKey = userDataBean.getUnique_code();

        dismiss();

        // The two-argument show is used, so methodPasserCallBack keeps whatever value it already
        // had.
        show(CHANGE_PHONE, loginCallBack);
    }

    @Override
    public void addChangePhone(UserDataBean userDataBean) {
        Toast.makeText(context, "手机换绑成功", Toast.LENGTH_SHORT).show(); //手机换绑成功
        // Cleared so that the next rebind starts again at step one.
        changeKey = "";

        AccountDataBean accountDataBean = null;
        // BrabeVelSDK.Mobile is read here as the number being replaced, and the saved entry is
        // looked up under it.
        if (SharedPreferencesUtil.getOptionalAccount().get(BrabeVelSDK.Mobile) != null) {
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(BrabeVelSDK.Mobile);
        }
        if (accountDataBean != null) {
            // The entry is deleted under the old number before it is stored again with the new
            // mobile as its account.
            SharedPreferencesUtil.deleteOptionalAccount(BrabeVelSDK.Mobile);
            accountDataBean.setAccount(userDataBean.getMobile());
            SharedPreferencesUtil.setOptionalAccount(accountDataBean);
        }

        modifyCacheInformation(userDataBean);
    }

    /**
     * Shared success path. It keeps the stored random-account value equal to the token when the
     * two already matched, pushes the new user data into the SDK cache, then closes the dialog.
     */
    private void modifyCacheInformation(UserDataBean userDataBean) {
        if (SharedPreferencesUtil.getToken().equals(SharedPreferencesUtil.getRandomAccount())) {
            SharedPreferencesUtil.setRandomAccount(userDataBean.getAccess_token());
        }
        BrabeVelSDK.getInstance().modifyCacheInformation(userDataBean); //修改缓存信息

        dismiss();
        // With no methodPasserCallBack the detailed floating window reopens. Otherwise the caller
        // takes over, and only addBindPhone invokes onPass.
        if (methodPasserCallBack == null) {
            BrabeVelSDK.getInstance().showFloatWindowsDetailedLayout(loginCallBack); //唤起详细悬浮窗
        }
    }

    /**
     * Every request shows the shared loading dialog before it is sent, except SMS codes. It is
     * hidden here whether the request succeeds or fails.
     */
    @Override
    public void onSuccess() {
        BrabeVelSDK.getInstance().loadDialog.dismiss(); //加载等待弹窗隐藏
    }

    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss(); //加载等待弹窗隐藏
    }
}
