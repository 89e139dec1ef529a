/*
 * Holds account, verification, login, payment, order, role, report and display settings for one
 * user as a single mutable object whose state lives only in private fields. Every field is reached
 * through a plain getter and setter pair that stores and returns exactly the value given, with no
 * checks, conversion or copying, so any rule about allowed values lives in the callers. Nested
 * beans and lists carry the structured parts, such as pay options, floating window entries, popup
 * settings and report settings. One constructor leaves everything at defaults and another fills
 * only the error pair, and toString joins most fields into one readable line.
 */
package com.brabevel.yysdk.bean;

import java.util.ArrayList;

/**
 * Instances are mutable and nothing here is synchronized, so when one thread writes fields while
 * another reads them, this class gives no ordering between the two; code that shares one instance
 * across threads has to arrange that itself.
 */
public class UserDataBean {
    /**
     * Kept as a String rather than a number, so an id keeps any leading zeros exactly as received,
     * and two ids must be compared with equals, since == only compares references.
     */
    private String uid;
    private String name;
    private String mobile;
    /**
     * An int with no initializer reads 0 until a setter runs, which equals the first value noted
     * beside it, so a bean that was never filled looks the same as one explicitly set to 0.
     */
    private int is_idcard;//0未实名   1已实名
    /**
     * Like the flag above, it starts at 0, the non-forcing value in its note, so a bean that was
     * never filled behaves as if forcing is off.
     */
    private int force;//是否强制实名   0不强制    1强制实名
    /**
     * The default of 0 matches neither value in its note, so for a bean that was never filled both
     * a test for 1 and a test for 2 come out false; code that checks only one of them puts an
     * unset bean in the other group.
     */
    private int is_adult;//1成人   2未成年
    private String oauth_token;
    private String access_token;
    /**
     * Stored as given, with no processing in this class, and the same text is returned by the
     * getter and also appears inside the toString output.
     */
    private String password;
    /**
     * The three lists share the element type PayTypeBean but are separate fields; each stays null
     * until its setter runs, so code that loops over a getter's result must handle null first.
     */
    private ArrayList<PayTypeBean> pay_type;
    private ArrayList<PayTypeBean> pay_code_type;
    private ArrayList<PayTypeBean> integral_type;
    private String order_id;
    /**
     * This field and cpOrderId further down are distinct, with separate accessors; writing one
     * leaves the other unchanged, so a reader has to use the same one the writer filled.
     */
    private String cp_order_id;
    private String goods_id;
    private String goods_name;
    private String cp_uid;
    private String url;
    /**
     * This and pay_amount are Strings while money further down is an int, so arithmetic needs a
     * parse first, and Integer.parseInt("12.50") throws NumberFormatException because of the
     * decimal point.
     */
    private String amount;
    private String pay_amount;
    private int pay_status;
    /**
     * Defaults to 0, the non-reporting value in its note, so reporting stays off until a setter
     * explicitly stores 1.
     */
    private int ad_report;//0表示不上报，1表示上报
    private int display;
    private String privacy;
    private String ad_privacy;
    private String channel;
    /**
     * Its accessors sit apart from the other pairs, right after the fields, and it is one of the
     * few fields that toString leaves out.
     */
    private int is_new;
    private int is_privacy;
    /**
     * This and the report bean below stay null until set, so a chained call such as getConfig()
     * followed by a method on the result throws NullPointerException when the field was never
     * filled.
     */
    private ThirdPartyLoginDataBean config;
    private ThirdPartyStatisticsSDKDataBean report;
    private String payChannel;//支付渠道
    private String unique_code;

    //错误信息
    private int code;
    /**
     * The only field besides code that the two-argument constructor fills; both values are
     * included in toString.
     */
    private String message;
    //取消授权协议地址
    private String cancel_auth_agreement;
    /**
     * Both floating window lists start as null and are returned by reference, so an entry a caller
     * adds through the getter becomes part of this bean.
     */
    private ArrayList<FloatWindowDataBean> sdk_list;
    private ArrayList<FloatWindowDataBean> top_sdk_list;
    private int is_update;
    private String update_message;
    private String update_url;
    private PopupConfigBean popup_config;
    /**
     * Unlike the other lists, it holds plain Strings, with no structure or value range enforced
     * here.
     */
    private ArrayList<String> popup_level_config;
    /**
     * The two boolean fields default to false, and following the JavaBean pattern for booleans
     * their getters are named isIs_open and isIs_close_game rather than get.
     */
    private boolean is_open;
    private boolean is_close_game;

    //充值返利页面地址
    private String open_url;
    private int is_welfare;
    private String welfare_url;
    //上报数据需要的
    private String productId;
    private String open_uid;
    private String url_params;
    private String token_id;
    private String product_id;
    private String product_subject;
    private String product_body;
    private String product_unit;
    private String create_time;
    private String sign;
    private String user_info;
    //上报多环境使用
    private String accountId;
    private String notifyUrl;
    private String cpOrderId;
    private String signType;
    //talking_data
    private String game_money;
    private String secret_key;
    /**
     * This field is separate from notifyUrl above, even though the two names differ only in case
     * and underscore.
     */
    private String notify_url;
    private String order_token;
    private String app_uid;
    private String app_uname;
    private String user_id;
    private String app_ext1;
    private String app_ext2;
    private String callback_url;
    private String app_order_id;
    /**
     * Kept as a String, so no unit or format is enforced here; the value is stored and returned
     * exactly as it was set.
     */
    private String ts;
    private String game_sign;
    //神策
    private ChannelDataBean channel_data;
    private String cpSign;
    //topon
    private int is_topon;
    private ToponDataBean topon_config;
    //上报数据借口需要的
    private String share_url;

    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;
    private String product_name;
    private String product_desc;
    /**
     * Unlike amount and pay_amount, this is an int, so it tops out at 2147483647, and a value that
     * has a fractional part cannot be held without first scaling or rounding it.
     */
    private int money;//现价
    private String currency_type;
    private String user_ip;
    private String extension;
    //H5页面地址
    private String h5_sdk_url;
    private String h5_login_url;
    private String h5_center_url;
    private int float_status;//控制切换账号是否显示小红点，0不显示，1显示
    /**
     * Starts at 0 until a setter runs, so by default this indicator counts as off, just like the
     * flag on the line above.
     */
    private int is_red;//控制游戏更新是否显示小红点
    private int brabevel_p;
    private String user_agreement;//用户协议地址
    private String privacy_agreement;//隐私政策地址
    private String oaid_pem;
    private String domain;//游戏服务端支付接口的域名地址
    private String pay_domain;//充值返利接口域名地址
    /**
     * A threshold kept as a String, while its count on the next line is an int, so comparing the
     * two needs a parse of this value first.
     */
    private String report_amount;//游戏服务端在线参数调整阈值配置
    private int report_num;//游戏服务端在线参数上报次数配置
    private String discount;
    /**
     * Defaults to 0, so unless a setter stores another value, an order built from this bean
     * carries 0 in this field.
     */
    private int debug;//游戏服务端创建订单接口debug字段，调试订单需采用
    private int game_addiction;//游戏防沉迷管控  0不管控   1管控
    private int is_welfare_ad;//是否开启福利广告赚钱 0关闭  1开启
    private String welfare_ad_url; //福利广告开启地址
    private int is_welfare_ad_popup;//控制福利广告红点 0不显示  1显示

    /**
     * The getter and setter for is_new are placed here, apart from the other pairs, and is_new is
     * also one of the fields that toString leaves out.
     */
    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Declared after methods, which Java allows; this field and the next one are also left out of
     * toString, so their values never show in its output.
     */
    private String h5_pay_url;
    private String children_privacy_agreement; //未成年承诺书

    public String getH5_pay_url() {
        return h5_pay_url;
    }

    public void setH5_pay_url(String h5_pay_url) {
        this.h5_pay_url = h5_pay_url;
    }

    public String getChildren_privacy_agreement() {
        return children_privacy_agreement;
    }

    public void setChildren_privacy_agreement(String children_privacy_agreement) {
        this.children_privacy_agreement = children_privacy_agreement;
    }

    /**
     * Sets only code and message, leaving every other field at its Java default (null, 0 or
     * false), so a bean built this way carries no user or order data.
     */
    public UserDataBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves every field at its default, because no field has an initializer; values arrive
     * afterwards through the setters, one call per field.
     */
    public UserDataBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_idcard() {
        return is_idcard;
    }

    public void setIs_idcard(int is_idcard) {
        this.is_idcard = is_idcard;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this bean's contents.
     */
    public ArrayList<PayTypeBean> getPay_type() {
        return pay_type;
    }

    /**
     * Keeps the caller's list reference, so any later changes the caller makes to that same list
     * also show up through the getter.
     */
    public void setPay_type(ArrayList<PayTypeBean> pay_type) {
        this.pay_type = pay_type;
    }

    public ArrayList<PayTypeBean> getPay_code_type() {
        return pay_code_type;
    }

    public void setPay_code_type(ArrayList<PayTypeBean> pay_code_type) {
        this.pay_code_type = pay_code_type;
    }

    public ArrayList<PayTypeBean> getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(ArrayList<PayTypeBean> integral_type) {
        this.integral_type = integral_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCp_uid() {
        return cp_uid;
    }

    public void setCp_uid(String cp_uid) {
        this.cp_uid = cp_uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getAd_report() {
        return ad_report;
    }

    public void setAd_report(int ad_report) {
        this.ad_report = ad_report;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getAd_privacy() {
        return ad_privacy;
    }

    public void setAd_privacy(String ad_privacy) {
        this.ad_privacy = ad_privacy;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIs_privacy() {
        return is_privacy;
    }

    public void setIs_privacy(int is_privacy) {
        this.is_privacy = is_privacy;
    }

    public ThirdPartyLoginDataBean getConfig() {
        return config;
    }

    public void setConfig(ThirdPartyLoginDataBean config) {
        this.config = config;
    }

    public ThirdPartyStatisticsSDKDataBean getReport() {
        return report;
    }

    public void setReport(ThirdPartyStatisticsSDKDataBean report) {
        this.report = report;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    /**
     * Reads 0 both for a bean built by the empty constructor and for one explicitly given 0, so
     * the two cases cannot be told apart from this value alone.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCancel_auth_agreement() {
        return cancel_auth_agreement;
    }

    public void setCancel_auth_agreement(String cancel_auth_agreement) {
        this.cancel_auth_agreement = cancel_auth_agreement;
    }

    public ArrayList<FloatWindowDataBean> getSdk_list() {
        return sdk_list;
    }

    public void setSdk_list(ArrayList<FloatWindowDataBean> sdk_list) {
        this.sdk_list = sdk_list;
    }

    public ArrayList<FloatWindowDataBean> getTop_sdk_list() {
        return top_sdk_list;
    }

    public void setTop_sdk_list(ArrayList<FloatWindowDataBean> top_sdk_list) {
        this.top_sdk_list = top_sdk_list;
    }


    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public PopupConfigBean getPopup_config() {
        return popup_config;
    }

    public void setPopup_config(PopupConfigBean popup_config) {
        this.popup_config = popup_config;
    }

    public ArrayList<String> getPopup_level_config() {
        return popup_level_config;
    }

    public void setPopup_level_config(ArrayList<String> popup_level_config) {
        this.popup_level_config = popup_level_config;
    }

    /**
     * Returns false for a bean that was never filled, because a boolean field defaults to false,
     * just like is_close_game below.
     */
    public boolean isIs_open() {
        return is_open;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public boolean isIs_close_game() {
        return is_close_game;
    }

    public void setIs_close_game(boolean is_close_game) {
        this.is_close_game = is_close_game;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public int getIs_welfare() {
        return is_welfare;
    }

    public void setIs_welfare(int is_welfare) {
        this.is_welfare = is_welfare;
    }

    public String getWelfare_url() {
        return welfare_url;
    }

    public void setWelfare_url(String welfare_url) {
        this.welfare_url = welfare_url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOpen_uid() {
        return open_uid;
    }

    public void setOpen_uid(String open_uid) {
        this.open_uid = open_uid;
    }

    public String getUrl_params() {
        return url_params;
    }

    public void setUrl_params(String url_params) {
        this.url_params = url_params;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_subject() {
        return product_subject;
    }

    public void setProduct_subject(String product_subject) {
        this.product_subject = product_subject;
    }

    public String getProduct_body() {
        return product_body;
    }

    public void setProduct_body(String product_body) {
        this.product_body = product_body;
    }

    public String getProduct_unit() {
        return product_unit;
    }

    public void setProduct_unit(String product_unit) {
        this.product_unit = product_unit;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getGame_money() {
        return game_money;
    }

    public void setGame_money(String game_money) {
        this.game_money = game_money;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOrder_token() {
        return order_token;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public String getApp_uid() {
        return app_uid;
    }

    public void setApp_uid(String app_uid) {
        this.app_uid = app_uid;
    }

    public String getApp_uname() {
        return app_uname;
    }

    public void setApp_uname(String app_uname) {
        this.app_uname = app_uname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApp_ext1() {
        return app_ext1;
    }

    public void setApp_ext1(String app_ext1) {
        this.app_ext1 = app_ext1;
    }

    public String getApp_ext2() {
        return app_ext2;
    }

    public void setApp_ext2(String app_ext2) {
        this.app_ext2 = app_ext2;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getGame_sign() {
        return game_sign;
    }

    public void setGame_sign(String game_sign) {
        this.game_sign = game_sign;
    }

    public ChannelDataBean getChannel_data() {
        return channel_data;
    }

    public void setChannel_data(ChannelDataBean channel_data) {
        this.channel_data = channel_data;
    }

    public String getCpSign() {
        return cpSign;
    }

    public void setCpSign(String cpSign) {
        this.cpSign = cpSign;
    }

    public int getIs_topon() {
        return is_topon;
    }

    public void setIs_topon(int is_topon) {
        this.is_topon = is_topon;
    }

    public ToponDataBean getTopon_config() {
        return topon_config;
    }

    public void setTopon_config(ToponDataBean topon_config) {
        this.topon_config = topon_config;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    /**
     * The getter returns the raw int with no scaling, so it shows exactly the number that was last
     * stored through setMoney.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getH5_sdk_url() {
        return h5_sdk_url;
    }

    public void setH5_sdk_url(String h5_sdk_url) {
        this.h5_sdk_url = h5_sdk_url;
    }

    public String getH5_login_url() {
        return h5_login_url;
    }

    public void setH5_login_url(String h5_login_url) {
        this.h5_login_url = h5_login_url;
    }

    public String getH5_center_url() {
        return h5_center_url;
    }

    public void setH5_center_url(String h5_center_url) {
        this.h5_center_url = h5_center_url;
    }

    public int getFloat_status() {
        return float_status;
    }

    public void setFloat_status(int float_status) {
        this.float_status = float_status;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getBrabevel_p() {
        return brabevel_p;
    }

    public void setBrabevel_p(int brabevel_p) {
        this.brabevel_p = brabevel_p;
    }

    public String getUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getPrivacy_agreement() {
        return privacy_agreement;
    }

    public void setPrivacy_agreement(String privacy_agreement) {
        this.privacy_agreement = privacy_agreement;
    }

    public String getOaid_pem() {
        return oaid_pem;
    }

    public void setOaid_pem(String oaid_pem) {
        this.oaid_pem = oaid_pem;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPay_domain() {
        return pay_domain;
    }

    public void setPay_domain(String pay_domain) {
        this.pay_domain = pay_domain;
    }

    public String getReport_amount() {
        return report_amount;
    }

    public void setReport_amount(String report_amount) {
        this.report_amount = report_amount;
    }

    /**
     * Returns 0 until set, so a caller that treats this count as a limit sees zero allowed reports
     * on a bean that was never filled.
     */
    public int getReport_num() {
        return report_num;
    }

    public void setReport_num(int report_num) {
        this.report_num = report_num;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getGame_addiction() {
        return game_addiction;
    }

    public void setGame_addiction(int game_addiction) {
        this.game_addiction = game_addiction;
    }

    public int getIs_welfare_ad() {
        return is_welfare_ad;
    }

    public void setIs_welfare_ad(int is_welfare_ad) {
        this.is_welfare_ad = is_welfare_ad;
    }

    public String getWelfare_ad_url() {
        return welfare_ad_url;
    }

    public void setWelfare_ad_url(String welfare_ad_url) {
        this.welfare_ad_url = welfare_ad_url;
    }

    public int getIs_welfare_ad_popup() {
        return is_welfare_ad_popup;
    }

    public void setIs_welfare_ad_popup(int is_welfare_ad_popup) {
        this.is_welfare_ad_popup = is_welfare_ad_popup;
    }

    /**
     * Builds one string by concatenation, putting String fields in single quotes and writing ints,
     * booleans, lists and nested beans without quotes; lists print through ArrayList.toString,
     * which calls each element's own toString.
     */
    @Override
    public String toString() {
        // For new UserDataBean(1, "x") the output begins UserDataBean{uid='null', name='null', and
        // later holds code=1, message='x'; a null String prints as 'null' in quotes, which looks
        // the same as the four-letter text null.
        return "UserDataBean{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", is_idcard=" + is_idcard +
                ", force=" + force +
                ", is_adult=" + is_adult +
                ", oauth_token='" + oauth_token + '\'' +
                ", access_token='" + access_token + '\'' +
                ", password='" + password + '\'' +
                ", pay_type=" + pay_type +
                ", pay_code_type=" + pay_code_type +
                ", integral_type=" + integral_type +
                ", order_id='" + order_id + '\'' +
                ", cp_order_id='" + cp_order_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", cp_uid='" + cp_uid + '\'' +
                ", url='" + url + '\'' +
                ", amount='" + amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", pay_status=" + pay_status +
                ", ad_report=" + ad_report +
                ", display=" + display +
                ", privacy='" + privacy + '\'' +
                ", ad_privacy='" + ad_privacy + '\'' +
                ", channel='" + channel + '\'' +
                ", is_privacy=" + is_privacy +
                ", config=" + config +
                ", report=" + report +
                ", payChannel='" + payChannel + '\'' +
                ", unique_code='" + unique_code + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", cancel_auth_agreement='" + cancel_auth_agreement + '\'' +
                ", sdk_list=" + sdk_list +
                ", top_sdk_list=" + top_sdk_list +
                ", is_update=" + is_update +
                ", update_message='" + update_message + '\'' +
                ", update_url='" + update_url + '\'' +
                ", popup_config=" + popup_config +
                ", popup_level_config=" + popup_level_config +
                ", is_open=" + is_open +
                ", is_close_game=" + is_close_game +
                ", open_url='" + open_url + '\'' +
                ", is_welfare=" + is_welfare +
                ", welfare_url='" + welfare_url + '\'' +
                ", productId='" + productId + '\'' +
                ", open_uid='" + open_uid + '\'' +
                ", url_params='" + url_params + '\'' +
                ", token_id='" + token_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_subject='" + product_subject + '\'' +
                ", product_body='" + product_body + '\'' +
                ", product_unit='" + product_unit + '\'' +
                ", create_time='" + create_time + '\'' +
                ", sign='" + sign + '\'' +
                ", user_info='" + user_info + '\'' +
                ", accountId='" + accountId + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", signType='" + signType + '\'' +
                ", game_money='" + game_money + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", order_token='" + order_token + '\'' +
                ", app_uid='" + app_uid + '\'' +
                ", app_uname='" + app_uname + '\'' +
                ", user_id='" + user_id + '\'' +
                ", app_ext1='" + app_ext1 + '\'' +
                ", app_ext2='" + app_ext2 + '\'' +
                ", callback_url='" + callback_url + '\'' +
                ", app_order_id='" + app_order_id + '\'' +
                ", ts='" + ts + '\'' +
                ", game_sign='" + game_sign + '\'' +
                ", channel_data=" + channel_data +
                ", cpSign='" + cpSign + '\'' +
                ", is_topon=" + is_topon +
                ", topon_config=" + topon_config +
                ", share_url='" + share_url + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_desc='" + product_desc + '\'' +
                ", money=" + money +
                ", currency_type='" + currency_type + '\'' +
                ", user_ip='" + user_ip + '\'' +
                ", extension='" + extension + '\'' +
                ", h5_sdk_url='" + h5_sdk_url + '\'' +
                ", h5_login_url='" + h5_login_url + '\'' +
                ", h5_center_url='" + h5_center_url + '\'' +
                ", float_status=" + float_status +
                ", is_red=" + is_red +
                ", brabevel_p=" + brabevel_p +
                ", user_agreement='" + user_agreement + '\'' +
                ", privacy_agreement='" + privacy_agreement + '\'' +
                ", oaid_pem='" + oaid_pem + '\'' +
                ", domain='" + domain + '\'' +
                ", pay_domain='" + pay_domain + '\'' +
                ", report_amount='" + report_amount + '\'' +
                ", report_num=" + report_num +
                ", discount='" + discount + '\'' +
                ", debug=" + debug +
                ", game_addiction=" + game_addiction +
                ", is_welfare_ad=" + is_welfare_ad +
                ", welfare_ad_url='" + welfare_ad_url + '\'' +
                ", is_welfare_ad_popup=" + is_welfare_ad_popup +
                '}';
    }
}
