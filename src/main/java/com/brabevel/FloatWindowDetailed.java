/*
 * Builds the account panel that pops up from the floating window and reacts to taps on it. It
 * inflates a portrait or landscape layout into a FloatWindowDialog and fills a RecyclerView with
 * rows built from the SDK's server list and the cached user data. Row taps go to account action
 * dialogs, a web dialog or logout. createInstance keeps one shared panel in a static field. The
 * row list belongs to this class and is handed to the adapter; because loadBeans only appends,
 * every refill clears both lists first.
 */
package com.brabevel;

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
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

public class FloatWindowDetailed {
    public final Activity activity;
    private static final String CUSTOMER_SERVICE_TYPE = "客服中心";//客服中心
    private static final String BIND_PHONE = "绑定手机";
    private static final String PACKET_WELFARE = "礼包福利";
    private static final String REAL_NAME = "实名认证";
    private static final String CHANGE_PASSWORD = "修改密码";
    private static final String SIGN_OUT = "退出登录";
    /**
     * Shared panel; stays null until createInstance runs.
     */
    public static FloatWindowDetailed instance;
    /**
     * Rows the adapter shows, in display order; this same list object is cleared and refilled on
     * every refresh.
     */
    public ArrayList<FloatWindowDataBean> floatWindowBeans = new ArrayList<>();
    /**
     * Holds server rows whose URL matches neither fixed link until they are appended after the
     * built-in account rows.
     */
    public ArrayList<FloatWindowDataBean> extraBeans = new ArrayList<>();
    public TextView uidText;//uid用户ID
    public ImageView userIcon;
    public FloatWindowDialog dialog;
    public View rootView;
    public LoginCallBack loginCallBack;
    public FloatWindowAdapter adapter;
    public AccountActionDialog operationDialog;

    /**
     * The constructor inflates views and loads rows at once, so the SDK's float window list and
     * UserDataHolder.Mobile must already be non-null.
     */
    public FloatWindowDetailed(Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        initialize();
    }

    /**
     * Returns the shared panel, or null before createInstance has run.
     */
    public static FloatWindowDetailed getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    /**
     * Only the first call builds the panel; later calls return it and ignore their arguments, so
     * setLoginCallBack is the way to swap the callback.
     */
    public static synchronized FloatWindowDetailed createInstance(Activity activity, LoginCallBack loginCallBack) {
        if (instance == null) {
            instance = new FloatWindowDetailed(activity, loginCallBack);
        }
        return instance;
    }

    public final void initDialog() {
        operationDialog = new AccountActionDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

    }

    public final void initialize() {
        initDialog();
        initView();
    }


    /**
     * Appends without clearing, so two calls in a row duplicate every row. Server rows whose URL
     * equals one of two fixed links come first, then user name, phone, real-name status and change
     * password, then the remaining server rows, with sign out always last. Example: a server list
     * [W with a fixed link, C with another URL] yields W, 用户名, phone row, 实名认证, 修改密码, C, 退出登录.
     */
    public final void loadBeans() {
        ArrayList<FloatWindowDataBean> floatWindowDataBeans = BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList();

        for (FloatWindowDataBean userData : floatWindowDataBeans) {
            if ("http://plat.game-portal.example/welfare/".equals(userData.getUrl())) {
                floatWindowBeans.add(userData);
            } else if ("https://act.game-portal.example/card".equals(userData.getUrl())) {
                floatWindowBeans.add(userData);
            } else {
                extraBeans.add(userData);
            }

        }


        floatWindowBeans.add(new FloatWindowDataBean("用户名", null, UserSession.getUserName(), String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_user_name"))));


        // An 11-character mobile counts as bound: the row becomes 换绑手机 showing the number,
        // otherwise 绑定手机 with an empty value; onItemAction reads that value length.
        if (UserDataHolder.Mobile.length() == 11) {
            floatWindowBeans.add(new FloatWindowDataBean("换绑手机", null, UserDataHolder.Mobile, String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        } else {
            floatWindowBeans.add(new FloatWindowDataBean("绑定手机", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_bind_phone"))));
        }
        if (UserDataHolder.isIdCard == 1) {
            floatWindowBeans.add(new FloatWindowDataBean("实名认证", null, "已认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));
        } else {
            floatWindowBeans.add(new FloatWindowDataBean("实名认证", null, "未认证", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_real_name_authentication"))));

        }
        floatWindowBeans.add(new FloatWindowDataBean("修改密码", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_change_password"))));
        if (BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList().size() > 0)

            floatWindowBeans.addAll(extraBeans);
        floatWindowBeans.add(new FloatWindowDataBean("退出登录", null, "", String.valueOf(MappingDerUtil.getResource(activity, "mipmap", "yy_float_window_detailed_exit_login"))));


    }

    /**
     * The layout follows the SDK orientation at construction time; nothing here re-inflates it if
     * the orientation changes later.
     */
    public final void initView() {
        dialog = new FloatWindowDialog(activity);
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_landscape_layout"), null);
        } else {

            rootView = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_portrait_layout"), null);

        }

        dialog.setContentView(rootView);
        uidText = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "tv_floating_user_id"));

        userIcon = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "iv_user_icon"));
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("点击头像");
                // Past this check runs a debug-only test that shows a toast and reports a pay
                // event through YYStatistics. The amount is "6" parsed to 6.0, cast to 6, then
                // raised to at least 1, so 6.
                if (!LogUtil.getDebug()) return;

                String goodsName = "广告付费6元";
                LogUtil.d(goodsName);
                Toast.makeText(activity, goodsName, Toast.LENGTH_LONG).show();
                long timestamp = System.currentTimeMillis() / 1000;
                String payChannelNumber = BrabeVelSDK.getInstance().payChannel;
                YYStatistics.getInstance().pay("goodsName", "1", payChannelNumber, true, Math.max((int) Double.parseDouble("6"), 1));

            }
        });


        RecyclerView recyclerView = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rv_floating_window_detailed"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        floatWindowBeans.clear();
        extraBeans.clear();
        loadBeans();
        // Taps are resolved against floatWindowBeans, the same list the adapter holds, so
        // positions stay aligned after refreshData.
        adapter = new FloatWindowAdapter(activity, floatWindowBeans, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FloatWindowDetailed.this.onItemAction(position, floatWindowBeans);
            }
        });
        recyclerView.setAdapter(adapter);

        bindBackgroundClick(rootView);
        updateUid();
    }

    /**
     * Anchors the panel at the bottom of rootView with no offset; also reopens it when the web
     * dialog closes.
     */
    public void show2() {
        dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Rebuilds the rows with the given bean, if not null, placed first, ahead of the fixed-link
     * rows, then gives the refilled list to the adapter.
     */
    public void refreshData(FloatWindowDataBean floatWindowDataBean) {
        floatWindowBeans.clear();
        extraBeans.clear();
        if (floatWindowDataBean != null) {
            floatWindowBeans.add(floatWindowDataBean);
        }
        loadBeans();
        adapter.setData(floatWindowBeans);

    }

    /**
     * Reads uId only when called, so the label keeps the old value until this runs again.
     */
    public final void updateUid() {
        uidText.setText("UID:" + UserDataHolder.uId);

    }

    /**
     * The login box appears only when isSwitchAccountLogin is set; switchAccount on the callback
     * is called either way, after SDK data is reset and the floating windows are hidden.
     */
    public void logout() {
        BrabeVelSDK.getInstance().resetData();
        BrabeVelSDK.getInstance().hideFloatWindows();
        if (BrabeVelSDK.getInstance().isSwitchAccountLogin)
            BrabeVelSDK.getInstance().loginBox();
        loginCallBack.switchAccount();

    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * A tap on the outer background closes the panel. The inner layout gets an empty listener so
     * that it is clickable and takes the taps on the panel body, which therefore do not close it.
     */
    public final void bindBackgroundClick(View rootView) {
        RelativeLayout backgroundLayout = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_floating_window_background"));
        RelativeLayout dialogLayout = rootView.findViewById(MappingDerUtil.getResource(activity, "id", "rl_float_window_detailed_background"));
        backgroundLayout.setOnClickListener(v -> dismissDialog(v));

        dialogLayout.setOnClickListener(v -> {

        });
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    /**
     * Rows are matched by label, so these strings must equal the ones loadBeans writes. A label
     * with no case does nothing, and a null label throws, since switching on a null String does.
     */
    public final void onItemAction(int position, ArrayList<FloatWindowDataBean> arr) {
        LogUtil.w("position: " + position);
        LogUtil.w("data: " + arr.get(position).toString());


        String rowName = arr.get(position).getName();

        switch (rowName) {
            case CUSTOMER_SERVICE_TYPE:
                LogUtil.d(CUSTOMER_SERVICE_TYPE);
                openUrl(arr.get(position).getUrl());
                break;

            case "换绑手机":
            case BIND_PHONE:
                LogUtil.d(BIND_PHONE);
                // an 11-digit value is an already bound phone number
                if (arr.get(position).getValue().length() != 11) {
                    // Action 1 binds a phone, action 4 changes a bound one; the panel closes in
                    // both cases.
                    operationDialog.showAction(1, loginCallBack);
                } else {
                    operationDialog.showAction(4, loginCallBack);
                }
                dialog.dismiss();
                break;
            case REAL_NAME:
                LogUtil.d(REAL_NAME);
                // Already verified: a toast only, and the panel stays open.
                if (UserDataHolder.isIdCard == 1) {
                    Toast.makeText(activity, "已实名认证", Toast.LENGTH_SHORT).show();
                } else {
                    operationDialog.showAction(2, loginCallBack);
                    dialog.dismiss();
                }
                break;
            case CHANGE_PASSWORD:
                LogUtil.d(CHANGE_PASSWORD);

                operationDialog.showAction(3, loginCallBack);
                dialog.dismiss();
                break;
            case PACKET_WELFARE:
                LogUtil.d(PACKET_WELFARE);
                openUrl(arr.get(position).getUrl());
                break;
            case "代金券":
                LogUtil.d("代金券");
                openUrl(arr.get(position).getUrl());
                break;
            case "用户名":
                LogUtil.d("用户名");
                break;

            case SIGN_OUT:
                LogUtil.d(SIGN_OUT);
                dialog.dismiss();
                logout();
                break;
        }

    }

    /**
     * A null URL, or one of 5 characters or fewer, is ignored and the panel stays up. Otherwise
     * the panel hides while the web dialog shows, and the dialog's onClose brings it back through
     * show2.
     */
    public void openUrl(String url) {
        if (url != null && url.length() > 5) {
            new UrlDialog(activity, new ItemClickListener() {
                @Override
                public void onClose() {
                    show2();
                }
            }).loadUrl(url);
            dialog.dismiss();
        }

    }

}
