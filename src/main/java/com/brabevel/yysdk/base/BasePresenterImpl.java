/*
 * Routes model results to the view interfaces. Each success callback forwards the UserDataBean to
 * the matching view; register, login and account results call the view's onSuccess first, while
 * pay and game results do not. onFailure always shows the message as a long toast, then picks a
 * view call by interface id. The context and view fields are protected and never assigned here, so
 * a subclass must set every view whose callbacks can fire before the results arrive, or those
 * calls throw NullPointerException.
 */
package com.brabevel.yysdk.base;

import android.content.Context;
import android.widget.Toast;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.model.OnAccountInformationDetailListener;
import com.brabevel.yysdk.model.OnDataLogDetailListener;
import com.brabevel.yysdk.model.OnGameConfigurationDetailListener;
import com.brabevel.yysdk.model.OnGameReportDetailListener;
import com.brabevel.yysdk.model.OnLoginDetailListener;
import com.brabevel.yysdk.model.OnPayDetailListener;
import com.brabevel.yysdk.model.OnRegistrationDetailListener;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.GameConfigurationView;
import com.brabevel.yysdk.view.GameReportView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.PayView;
import com.brabevel.yysdk.view.RegisterView;

/**
 * Description: Presenter 成功与失败的基类
 */
public class BasePresenterImpl implements OnGameConfigurationDetailListener, OnGameReportDetailListener,
        OnRegistrationDetailListener, OnLoginDetailListener, OnAccountInformationDetailListener,
        OnPayDetailListener, OnDataLogDetailListener {

    /**
     * Used only as the context of the failure toast.
     */
    protected Context context;
    protected RegisterView registerView;
    protected LoginView loginView;
    protected AccountInformationView accountInformationView;
    protected PayView payView;
    /**
     * Also receives heartbeat, popup-check and 5003 failure results.
     */
    protected GameConfigurationView gameConfigurationView;
    protected GameReportView gameReportView;

    @Override
    public void onSuccessGameConfiguration(UserDataBean userDataBean) {
        gameConfigurationView.addGameConfiguration(userDataBean);
    }

    @Override
    public void onSuccessGameReport(UserDataBean userDataBean) {
        gameReportView.addGameReport(userDataBean);
    }

    @Override
    public void onSuccessOrdinaryRegisterAnAccount(UserDataBean userDataBean) {
        registerView.onSuccess();
        registerView.addRegistration(userDataBean);
    }

    /**
     * The random-registration hook runs first, then the generic registration hook, so code that
     * handles any new account sees this one too.
     */
    @Override
    public void onSuccessRandomRegistration(UserDataBean userDataBean) {
        registerView.onSuccess();
        registerView.addRandomRegistration(userDataBean);
        registerView.addRegistration(userDataBean);
    }

    @Override
    public void onSuccessOrdinaryLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
    }

    /**
     * Calls the token-specific hook before the generic addLogin.
     */
    @Override
    public void onSuccessTokenLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addTokenLogin(userDataBean);
        loginView.addLogin(userDataBean);
    }

    /**
     * Unlike token login, addLogin runs before the phone hook, which takes no bean.
     */
    @Override
    public void onSuccessPhoneLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
        loginView.addPhoneLogin();
    }

    /**
     * Does not call addLogin; only the mobile-auth hook gets the bean.
     */
    @Override
    public void onSuccessMobileAuthLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addMobileAuthLogin(userDataBean);
    }

    @Override
    public void onSuccessThirdPartyLogin(UserDataBean userDataBean) {
        loginView.onSuccess();
        loginView.addLogin(userDataBean);
        loginView.addThirdPartyLogin();
    }

    @Override
    public void onSuccessChangePassword(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePassword(userDataBean);
    }

    @Override
    public void onSuccessRealName(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addRealName(userDataBean);
    }

    @Override
    public void onSuccessCheckRealName(UserDataBean userDataBean, String source) {
        // "pay".equals is null-safe, so a null source takes the else branch. For "pay", only the
        // display and force values reach the view. Any other source passes the whole bean.
        // onSuccess is not called on either path.
        if ("pay".equals(source)) {
            accountInformationView.addPayCheckRealName(userDataBean.getDisplay(), userDataBean.getForce());
        } else {
            accountInformationView.addCheckRealName(userDataBean);
        }
    }

    @Override
    public void onSuccessBindPhone(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addBindPhone(userDataBean);
    }

    @Override
    public void onSuccessChangePhoneKey(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePhoneKey(userDataBean);
    }

    @Override
    public void onSuccessChangePhone(UserDataBean userDataBean) {
        accountInformationView.onSuccess();
        accountInformationView.addChangePhone(userDataBean);
    }

    @Override
    public void onSuccessForgetPassword(UserDataBean userDataBean) {
        // After a reset, the returned bean is also handed to addLogin, so the user ends up logged
        // in.
        loginView.onSuccess();
        loginView.addForgetPassword(userDataBean);
        loginView.addLogin(userDataBean);
    }

    /**
     * No onSuccess call here, unlike the other login results.
     */
    @Override
    public void onSuccessChannelLogin(UserDataBean userDataBean) {

        loginView.addLogin(userDataBean);

    }

    /**
     * Pay results skip onSuccess and go straight to their own hook.
     */
    @Override
    public void onSuccessCreateOrder(UserDataBean userDataBean) {
        payView.addCreateOrder(userDataBean);
    }

    @Override
    public void onSuccessPullUpPayment(UserDataBean userDataBean) {
        payView.addPullUpPayment(userDataBean);
    }

    @Override
    public void onSuccessQRCodePullUpPayment(UserDataBean userDataBean) {
        payView.addQRCodePullUpPayment(userDataBean);
    }

    @Override
    public void onSuccessPlatformCurrencyPayment(UserDataBean userDataBean) {
        payView.addPlatformCurrencyPayment(userDataBean);
    }

    @Override
    public void onSuccessCheckingOrder(UserDataBean userDataBean) {
        payView.addCheckingOrder(userDataBean);
    }

    @Override
    public void onSuccessChannelCreateOrder(UserDataBean userDataBean) {
        payView.addChannelCreateOrder(userDataBean);
    }

    @Override
    public void onSuccessChannelOrderVerification(UserDataBean userDataBean) {
        payView.addChannelOrderVerification(userDataBean);
    }

    @Override
    public void onSuccessADPayOrder(UserDataBean userDataBean) {
        payView.addADPayOrder(userDataBean);
    }

    @Override
    public void onSuccessADPayOrderUpdate(UserDataBean userDataBean) {
        payView.addADPayOrderUpdate(userDataBean);
    }

    /**
     * Empty body: this result is received and dropped.
     */
    @Override
    public void onSuccessADPayOrderUpdateAppId(UserDataBean userDataBean) {

    }

    @Override
    public void onSuccessADPaySDKNotify(UserDataBean userDataBean) {
        payView.addADPaySDKNotify(userDataBean);
    }

    @Override
    public void onSuccessChannelPayConfig(UserDataBean userDataBean) {
        payView.addChannelPayConfig(userDataBean);
    }

    /**
     * The toast comes before the switch, for every id. Ids not listed below get only the toast.
     * For example, id 2005 passes its error code to addTokenLoginFailure before the generic
     * onFailure, while 2007 calls only addMobileAuthLoginFailure.
     */
    @Override
    public void onFailure(int interfaceId, int code, String message) {
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
        switch (interfaceId){
            case 1001:
                registerView.onFailure();
                break;
            case 2001:
            case 2002:
            case 2004:
            case 3002:
                loginView.onFailure();
                break;
            case 2005:
                loginView.addTokenLoginFailure(code);
                loginView.onFailure();
                break;
            case 2007:
                loginView.addMobileAuthLoginFailure();
                break;
            case 3001:
            case 3003:
            case 3004:
            case 3006:
                accountInformationView.onFailure();
                break;
            // A failed check goes on as one that asks nothing: 3005 (pay) and 3007 (login).
            case 3005:
                accountInformationView.addPayCheckRealName(0,0);
                break;
            case 3007:
                accountInformationView.addCheckRealName(new UserDataBean());
                break;
            // An order failure uses orderFailed instead of the generic onFailure.
            case 4002:
                payView.orderFailed();
                break;
            // Popup-check failure goes to gameConfigurationView, not to a login or pay view.
            case 5003:
                gameConfigurationView.checkPopupOnFailure();
                break;

        }
    }

    @Override
    public void onSuccessHeartbeatEvent(UserDataBean userDataBean) {
        gameConfigurationView.addHeartbeatEvent(userDataBean);
    }

    @Override
    public void onSuccessCheckPopup(UserDataBean userDataBean) {
        gameConfigurationView.addCheckPopup(userDataBean);
    }
}
