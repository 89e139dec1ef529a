/*
 * Holds the SDK's shared state. This covers the static ids and flags, per-instance domains and
 * agreements, purchase and role details, configuration data and the listener that receives SDK
 * events. Fields start with fixed defaults, and most are read and written directly by other code.
 * Only the float-window list, the login status and the listener have accessors.
 */
package com.brabevel.yysdk.base;

import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.bean.PopupConfigBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.listener.YYSDKListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: SDK属性的基类
 */
public class BaseSDKAttributes {

    /**
     * These statics are shared by every instance, so a value set through one instance is seen by
     * all of them.
     */
    public static String gameId = "1000";
    public static String deviceId = "1000";
    public static String uId="1";
    public static String Mobile="1";
    public static int isIdCard = 0;
    public static int wxIconStatus = 0;
    public static String wxAppId = "1";
    public String domain;
    public String pay_domain;

    public String userAgreement;
    public String privacyAgreement;
    public String orderId="1";
    public String roleId;

    private ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList = new ArrayList<>();

    private boolean loginStatus = false;

    protected boolean activationPopupStatus = true;

    protected String goodsId;
    protected String goodsName;
    protected String amount;
    protected int level;
    protected String roleName;
    protected String serverId;
    protected String serverName;
    protected String cpOrderId;
    protected String certificate;
    protected String extendParams;
    public String payChannel;
    public PopupConfigBean popupConfigBean;
    protected boolean isInit = false;

    protected boolean isInitLogin = false;
    protected boolean isAgreementNotice = true;

    public String channelId="1";
    public String channelSonId="1";
    public int isWelfare=0;

    protected String welfareUrl = "1";

    protected String oauthToken ="";

    /**
     * Starts as an anonymous instance with no overrides, so the field is non-null before
     * addListener is ever called.
     */
    public YYSDKListener yysdkListener = new YYSDKListener() {
    };

    public String shareUrl;

    public String adPrivacy = "";

    protected UserDataBean configurationUserDataBean;
    protected String toponAppId= "";
    protected String toponAppKey= "";

    protected String toponRewardVideoId= "";

    public boolean isCloseDeviceReport = false;

    protected int brabevel_p = 0;
    protected ArrayList<Integer> originalLevelList = new ArrayList<>();
    protected ArrayList<Integer> levelList = new ArrayList<>();

    protected HashMap<Integer,String> originalLevelHashMap = new HashMap<>();



    /**
     * The setter may store null. In that case a fresh empty list is returned but not stored, so
     * anything added to it is lost.
     */
    public ArrayList<FloatWindowDataBean> getFloatWindowDataBeanArrayList() {
        if(floatWindowDataBeanArrayList==null){
            return new ArrayList<>();
        }
        return floatWindowDataBeanArrayList;
    }

    public void setFloatWindowDataBeanArrayList(ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList) {
        this.floatWindowDataBeanArrayList = floatWindowDataBeanArrayList;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Replaces the current listener rather than adding one, so only the last listener passed
     * receives events.
     */
    public void addListener(YYSDKListener listener){
        this.yysdkListener = listener;
    }





}
