/*
 * Shows a bottom popup of account rows and SDK-supplied float window entries, and turns a tap on a
 * row into a dialog, a web popup or an account switch. getInstance keeps one instance and replaces
 * it when a different activity asks. Construction inflates a landscape or portrait layout by the
 * SDK's orientation, builds the row list and gives the same list object to the adapter. Each
 * show() clears and rebuilds that list in place from BrabeVelSDK's static fields (mobile,
 * isIdCard, uId), so the rows follow the current account. Taps dispatch on the row name, and URL
 * rows open a web popup whose close callback reopens this one.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.adapter.FloatWindowDetailedAdapter;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * Bottom popup listing the account rows (user name, phone binding, real-name status, password
 * change, exit) plus the entries from the SDK's float window list. One instance, for the activity
 * that last asked, is kept through getInstance.
 */
public class FloatViewDetailedPopupWindow {

    /**
     * 记录本类所依赖的活动
     **/
    private final Activity activity;
    /**
     * 初始化本类窗口
     **/
    private BasePopupWindow basePopupWindow;
    /**
     * PopupWindow控件文件
     **/
    private View inflate;
    /**
     * Holds the "UID:" line that addPopData refreshes on each show().
     */
    private TextView tvFloatingUserId;
    /**
     * Tapping it does something only in debug mode, where it reports a test pay event.
     */
    private ImageView ivUserIcon;

    /**
     * Gets the same list object at creation and again through updateData after each rebuild.
     */
    private FloatWindowDetailedAdapter floatWindowDetailedAdapter;


    /**
     * 本类
     **/
    private static FloatViewDetailedPopupWindow instance;

    /**
     * 悬浮列表储存
     */
    public ArrayList<FloatWindowDataBean> list = new ArrayList<>();
    /**
     * Holds the SDK entries that are not one of the two fixed-URL entries, kept so initItemData
     * can place them after the password row.
     */
    public ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList = new ArrayList<>();

    /**
     * Passed on to each ModifyInformationDialog call and used by switchAccount.
     */
    private LoginCallBack loginCallBack;

    /**
     * Built once in the constructor and reused for the bind phone, change phone, real-name and
     * password forms.
     */
    private ModifyInformationDialog modifyInformationDialog;

    /** The heartbeat's voucher row, kept for each rebuild. */
    private FloatWindowDataBean voucherItem;


    /**
     * The first call, and each call from another activity, builds the instance. Later calls from the
     * same activity ignore the callback passed in, so setLoginCallBack is the way to replace it.
     */
    public synchronized static FloatViewDetailedPopupWindow getInstance(Activity activity, LoginCallBack loginCallBack) {
        // Activities are compared by reference, so a call from another activity builds a new popup
        // for it and drops the old one.
        if (instance == null || instance.activity != activity) {
            instance = new FloatViewDetailedPopupWindow(activity, loginCallBack);
        }
        return instance;
    }

    /**
     * Returns whatever getInstance(Activity, LoginCallBack) last built, or null before the first
     * such call, with no check of the activity.
     */
    public static FloatViewDetailedPopupWindow getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }


    /**
     * 构建这个类，同时调用内部init()方法
     *
     * @param activity  活动(必传)
     * @param loginCallBack 回调接口(必传)
     */
    public FloatViewDetailedPopupWindow(Activity activity, LoginCallBack loginCallBack) {
        // Both fields are set before init(), because initPop inflates views with the activity and
        // row clicks pass the callback on.
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        init();
    }


    /**
     * 公共初始化
     */
    private void init() {
        bindView();
        initPop();
    }

    /**
     * 创建修改信息弹窗
     */
    private void bindView() {
        // The theme is looked up by resource name through MappingDerUtil rather than by a
        // generated R id.
        modifyInformationDialog = new ModifyInformationDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
    }

    /**
     * 新增需要显示自定义的悬浮项
     */

    public void addItemData(FloatWindowDataBean floatWindowDataBean) {
        // Stored so that show() can pass the same row again on each rebuild; null is allowed and
        // adds no row.
        voucherItem = floatWindowDataBean;
        // Both lists are emptied first; without this, each call would add another copy of every
        // row.
        list.clear();
        floatWindowDataBeanArrayList.clear();
        if (floatWindowDataBean != null) {
            // The voucher row, when given, is always the first row.
            list.add(floatWindowDataBean);
        }
        initItemData();
        LogUtil.w("悬浮列表：" + list.toString());
        floatWindowDetailedAdapter.updateData(list);
    }


    /**
     * 构建悬浮列表项
     */

    private void initItemData() {
        // Entries whose URL equals one of the two fixed addresses go into the list right away,
        // after the voucher row; all others wait in floatWindowDataBeanArrayList. Example: SDK
        // entries [A(first fixed URL), B(other), C(second fixed URL)] put A and C here and B after
        // the password row.
        for (FloatWindowDataBean floatWindowDataBean : BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList()) {
            if ("http://plat.platform.example/welfare/".equals(floatWindowDataBean.getUrl())) {
                list.add(floatWindowDataBean);
            } else if ("https://act.platform.example/card".equals(floatWindowDataBean.getUrl())) {
                list.add(floatWindowDataBean);
            } else {
                floatWindowDataBeanArrayList.add(floatWindowDataBean);
            }
        }
        // Icons are passed as resource ids turned into strings.
        list.add(new FloatWindowDataBean("用户名", null, SharedPreferencesUtil.getName(), String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_user_name"))));
        // A mobile value of exactly 11 characters counts as bound and shows the change row with
        // the number; any other length shows the bind row with an empty value, which the click
        // handler checks again.
        if (BrabeVelSDK.Mobile.length() == 11) {
            list.add(new FloatWindowDataBean("换绑手机", null, BrabeVelSDK.Mobile, String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        } else {
            list.add(new FloatWindowDataBean("绑定手机", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        }
        // Only the value 1 counts as verified; any other value shows the unverified text.
        if (BrabeVelSDK.isIdCard == 1) {
            list.add(new FloatWindowDataBean("实名认证", null, "已认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));
        } else {
            list.add(new FloatWindowDataBean("实名认证", null, "未认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));
        }
        list.add(new FloatWindowDataBean("修改密码", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_change_password"))));
        // Final order: voucher, fixed-URL entries, user name, phone, real name, password, other
        // SDK entries, exit.
        if (BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList().size() > 0) {
            list.addAll(floatWindowDataBeanArrayList);
        }
        // The exit row is always last.
        list.add(new FloatWindowDataBean("退出登录", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_exit_login"))));
    }


    /**
     * 初始化悬浮窗详情弹窗
     */
    private void initPop() {
        basePopupWindow = new BasePopupWindow(activity);
        // The layout is chosen once here; show() only rebuilds rows and does not inflate again, so
        // a later orientation change keeps this layout.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            inflate = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_landscape_layout"), null);
        } else {
            inflate = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_portrait_layout"), null);
        }
        basePopupWindow.setContentView(inflate);
        // View ids are looked up by name, so the inflated layout must contain these ids.
        tvFloatingUserId = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "tv_floating_user_id"));
        ivUserIcon = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "iv_user_icon"));
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("点击头像");
                // Runs only when LogUtil debug mode is on.
                if (LogUtil.getDebug()) {
                    LogUtil.d("广告付费6元");
                    Toast.makeText(activity, "广告付费6元", Toast.LENGTH_LONG).show();
                    String orderID = System.currentTimeMillis() / 1000 + "";
                    String goodsCount = "6";
                    String goodsId = "1";
                    String goodsName = "goodsName";
                    String payChannel = BrabeVelSDK.getInstance().payChannel;
                    // The count "6" parses to 6, and Math.max keeps the reported count at least 1.
                    YYStatistics.getInstance().pay(goodsName, goodsId, payChannel, true, Math.max((int) Double.parseDouble(goodsCount), 1));
                }
            }
        });
        RecyclerView rvFloatingWindowDetailed = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "rv_floating_window_detailed"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvFloatingWindowDetailed.setLayoutManager(linearLayoutManager);
        // At construction voucherItem is still null, so this first build has no voucher row until
        // addItemData or show() runs.
        list.clear();
        floatWindowDataBeanArrayList.clear();
        initItemData();
        // The callback reads the shared list at tap time, so positions match the rows as last
        // rebuilt.
        floatWindowDetailedAdapter = new FloatWindowDetailedAdapter(activity, list, new ViewOnClickCallback() {
            @Override
            public void onClick(int position) {
                setOnPopupPositionClick(position, list);
            }
        });
        rvFloatingWindowDetailed.setAdapter(floatWindowDetailedAdapter);

        // Sets the outside-tap dismissal before the first show.
        setOnPopupViewClick(inflate);
        addPopData();
    }

    /**
     * 添加弹窗资料信息
     */
    private void addPopData() {
        // uId is read at call time, which is why show() calls this again.
        tvFloatingUserId.setText("UID:" + BrabeVelSDK.uId);
    }

    /**
     * 添加自定义LoginCallback回调接口
     *
     * @param callback 回调接口
     */
    public void setLoginCallBack(LoginCallBack callback) {
        this.loginCallBack = callback;
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Order: clear SDK account data, hide the float windows, open the login box only if
        // isSwitchAccountLogin is set, then tell the callback.
        BrabeVelSDK.getInstance().resetData();
        BrabeVelSDK.getInstance().hideFloatWindows();
        if (BrabeVelSDK.getInstance().isSwitchAccountLogin) {
            BrabeVelSDK.getInstance().loginBox();
        }
        loginCallBack.switchAccount();
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // UID and rows follow the account as it is now (a new login, a bind or a real name).
        addPopData();
        // Passes the stored voucher row back in so the rebuild keeps it while refreshing every
        // other row.
        addItemData(voucherItem);
        // Anchored at the bottom of the window with no offset.
        basePopupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置悬浮点击界面监听器
     *
     * @param view 监听的控件
     */
    private void setOnPopupViewClick(View view) {
        //初始化控件
        //资源ID
        RelativeLayout rlFloatingWindowBackground = view.findViewById(MappingDerUtil.getResource(activity, "id", "rl_floating_window_background"));
        // The inner panel gets an empty listener so taps on it are handled there and do not reach
        // the outer layout, whose listener dismisses the popup.
        RelativeLayout rlFloatWindowDetailedBackground = view.findViewById(MappingDerUtil.getResource(activity, "id", "rl_float_window_detailed_background"));


        //窗口其余部位点击
        rlFloatingWindowBackground.setOnClickListener(v -> basePopupWindow.dismiss());

        //空白处点击无反应
        rlFloatWindowDetailedBackground.setOnClickListener(v -> {
        });
    }

    /**
     * Dispatch uses the row name, not the position, because positions shift with the voucher and
     * fixed-URL entries.
     */
    private void setOnPopupPositionClick(int position, ArrayList<FloatWindowDataBean> listData) {
        LogUtil.w("position: " + position);
        LogUtil.w("data: " + listData.get(position).toString());
        switch (listData.get(position).getName()) {
            case "用户名":
                LogUtil.d("用户名");
                break;
            case "换绑手机":
            case "绑定手机":
                LogUtil.d("绑定手机");
                // The choice rests on the row's value. Example: the bind row holds "" (length 0)
                // and opens BIND_PHONE, while a bound row holds the 11-character number and opens
                // CHANGE_PHONE; both then dismiss the popup.
                if (listData.get(position).getValue().length() != 11) {
                    modifyInformationDialog.show(ModifyInformationDialog.BIND_PHONE, loginCallBack);
                    basePopupWindow.dismiss();
                } else {
                    modifyInformationDialog.show(ModifyInformationDialog.CHANGE_PHONE, loginCallBack);
                    basePopupWindow.dismiss();
                }
                break;
            case "实名认证":
                LogUtil.d("实名认证");
                // Checks the static isIdCard at tap time rather than the row text, and a verified
                // account only gets a toast, with the popup left open.
                if (BrabeVelSDK.isIdCard != 1) {
                    modifyInformationDialog.show(ModifyInformationDialog.VERIFIED, loginCallBack);
                    basePopupWindow.dismiss();
                } else {
                    Toast.makeText(activity, "已实名认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case "修改密码":
                LogUtil.d("修改密码");
                modifyInformationDialog.show(ModifyInformationDialog.CHANGE_PASSWORD, loginCallBack);
                basePopupWindow.dismiss();
                break;
            // The named URL rows are handled the same way as the default branch.
            case "代金券": {
                LogUtil.d("代金券");
                String url = listData.get(position).getUrl();
                openURL(url);
                break;
            }
            case "客服中心": {
                LogUtil.d("客服中心");
                String url = listData.get(position).getUrl();
                openURL(url);
                break;
            }
            case "隐私协议": {
                LogUtil.d("隐私协议");
                String url = listData.get(position).getUrl();
                openURL(url);
                break;
            }
            case "礼包福利": {
                LogUtil.d("礼包福利");
                String url = listData.get(position).getUrl();
                openURL(url);
                break;
            }
            case "退出登录":
                LogUtil.d("退出登录");
                // The popup is dismissed before the account data is reset and the login box may
                // open.
                basePopupWindow.dismiss();
                switchAccount();
                break;
            // Every other name, such as an SDK entry, opens its URL.
            default: {
                String url = listData.get(position).getUrl();
                openURL(url);
                break;
            }
        }
    }

    public void openURL(String url) {
        // A null URL or one of 5 characters or fewer does nothing, and this popup stays open.
        if (url != null && url.length() > 5) {
            // A new web popup is made on each call; its close callback calls show(), which
            // rebuilds the rows and reopens this popup.
            FloatViewDetailedCustomerServicePopupWindow floatViewDetailedCustomerServicePopupWindow = new FloatViewDetailedCustomerServicePopupWindow(activity, new ViewOnClickCallback() {
                @Override
                public void onClick() {
                    show();
                }
            });
            floatViewDetailedCustomerServicePopupWindow.show(url);
            // This popup is dismissed only after the web popup has been shown.
            basePopupWindow.dismiss();
        }
    }

}
