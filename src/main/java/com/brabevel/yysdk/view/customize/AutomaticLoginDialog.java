/*
 * Shows a non-cancelable dialog with the saved account name and a countdown, then logs in
 * automatically with the saved token. It counts down four seconds and refreshes the seconds label
 * every half second. When the timer ends, it sends the token to a presenter, passes itself as the
 * LoginView, and closes. Tapping the switch-account text stops the timer and opens the login box
 * instead. The presenter reports back through addLogin on success or addTokenLoginFailure on
 * failure.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.LoginView;

/*
 * Description :自动登录弹窗
 */
public class AutomaticLoginDialog extends BaseDialog implements View.OnClickListener, LoginView {

    private Context context;
    private Activity activity;
    private LoginCallBack loginCallBack;
    //总时长,毫秒
    private final long TOTAL_TIME = 4000;
    //间隔时长,毫秒
    private final long INTERVAL_TIME = 500;
    /**
     * 倒计时组件
     */
    private CountDownTimer countDownTimer;
    private LoginPresenter loginPresenter;

    public AutomaticLoginDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by name at runtime through MappingDerUtil.
        setContentView(MappingDerUtil.getResource(activity, "layout", "automatic_login_layout"));
        // The back key cannot close it, so only the timer or the switch-account tap closes it.
        setCancelable(false);
        // The views must be bound here, because onStart writes to the name and countdown labels.
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();

        tvAutomaticUserName.setText("账号：" + SharedPreferencesUtil.getName());

        // A new timer is made on each onStart, and onClick cancels only the last one made.
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 3500 ms left shows "3s" and 900 ms shows
                // "0s".
                String countdown = String.valueOf((int) (millisUntilFinished / 1000));
                tvCountdown.setText(countdown + "s");
            }

            @Override
            public void onFinish() {
                //如果没有点击切换为其他账号表示无需操作,则进行弹窗自动登录
                loginPresenter = new PresenterImpl(activity);
                // Passing this dialog as the view routes the result back to addLogin or
                // addTokenLoginFailure below.
                loginPresenter.loadTokenLogin(SharedPreferencesUtil.getToken(), AutomaticLoginDialog.this);
                // The dialog closes right after the request is sent and does not wait for the
                // result.
                dismiss();
            }
        }.start();
    }

    private TextView tvAutomaticUserName;

    private TextView tvCountdown;

    private TextView tvSwitchAccount;

    private void init() {
        loginPresenter = new PresenterImpl(activity);
    }

    private void bindView() {
        tvAutomaticUserName = findViewById(MappingDerUtil.getResource(activity, "id", "tv_automatic_user_name"));
        tvCountdown = findViewById(MappingDerUtil.getResource(activity, "id", "tv_countdown"));
        tvSwitchAccount = findViewById(MappingDerUtil.getResource(activity, "id", "tv_switch_account"));
        tvSwitchAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancelling stops onFinish from firing, so no token login starts once the user switches
        // account.
        countDownTimer.cancel();
        dismiss();
        BrabeVelSDK.getInstance().loginBox();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        // If super.dismiss throws, the login status is not reset and the exception is only
        // printed.
        try {
            super.dismiss();
            BrabeVelSDK.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is outside the try, so the callback is stored even if super.show threw.
        loginCallBack = BrabeVelSDK.getInstance().loginCallBack;
    }

    @Override
    public void addTokenLoginFailure(int code) {
        // Only these three codes clear the saved token and random account. Any other code keeps
        // them. The login box opens for every code.
        if (code == 1101 || code == 1102 || code == 1103) {
            SharedPreferencesUtil.setToken("");
            SharedPreferencesUtil.setRandomAccount("");
        }
        BrabeVelSDK.getInstance().loginBox();
    }

    @Override
    public void addLogin(UserDataBean userDataBean) {
        // The cached user data is updated before the OAuth token step and before the dialog
        // closes.
        BrabeVelSDK.getInstance().modifyCacheInformation(userDataBean);
        BrabeVelSDK.getInstance().loginOauthToken(userDataBean);
        dismiss();

        //显示浮标
        BrabeVelSDK.getInstance().showFloatWindows();
        /**
         * 检查登录后弹窗
         */
        if (BrabeVelSDK.getInstance().popupConfigBean != null
                && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
            // The after-login popup check runs only when both the popup config and its after_login
            // entry are non-null.
            BrabeVelSDK.getInstance().checkPopup("after_login",
                    BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
        }
    }
}
