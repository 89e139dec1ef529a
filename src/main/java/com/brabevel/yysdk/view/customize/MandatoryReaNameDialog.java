/*
 * Real-name form dialog that takes a name and an ID number, sends them with the stored token
 * through the presenter and reports the outcome to a ReaNameCallBack. show(force, type, callback)
 * must be used to open it, since type and force choose the header and decide whether the return
 * button may close it. While the request runs, the SDK's shared loading dialog is shown, and
 * onSuccess or onFailure close it. On success the returned idcard flag is written to
 * BrabeVelSDK.isIdCard, which the float popup reads for its real-name row, and the dialog closes.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;

public class MandatoryReaNameDialog extends BaseDialog implements View.OnClickListener, AccountInformationView {

    /**
     * 记录本类所依赖的活动
     **/
    private Activity activity;
    private Context context;
    /**
     * 输入真实姓名输入框
     */
    private ClearButtonEditText editMandatoryRealName;
    /**
     * 输入身份证号码输入框
     */
    private ClearButtonEditText editMandatoryRealNameIdentificationNumber;
    /**
     * 标题
     */
    private TextView tvMandatoryRealNameHeader;

    /**
     * presenter层
     */
    private AccountInformationPresenter accountInformationPresenter;

    /**
     * 实名认证后回调
     */
    private ReaNameCallBack reaNameCallBack = new ReaNameCallBack() {
    };

    /**
     *  login : 登录，
     *  pay : 充值
     *  antiAddiction : 防沉迷
     */
    private String type;
    /**
     * Only the value 1 means forced.
     */
    private int force;

    public MandatoryReaNameDialog(Context context, Activity activity, int themeStyle) {
        super(context, themeStyle);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "mandatory_rea_name_layout"));
        // The back key cannot close the dialog, so the return button and a successful submit are
        // the ways it closes.
        setCancelable(false);
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init() {
        accountInformationPresenter = new PresenterImpl(activity);
    }

    private void bindView() {
        ImageView ivMandatoryRealNameReturn = findViewById(MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return"));
        ivMandatoryRealNameReturn.setOnClickListener(this);

        tvMandatoryRealNameHeader = findViewById(MappingDerUtil.getResource(activity, "id", "tv_mandatory_real_name_header"));

        editMandatoryRealName = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name"));
        editMandatoryRealNameIdentificationNumber = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name_identification_number"));
        Button btnMandatoryRealNameDetermine = findViewById(MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine"));
        btnMandatoryRealNameDetermine.setOnClickListener(this);
    }


    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    /**
     * super.show() comes first because the first show runs onCreate, which binds
     * tvMandatoryRealNameHeader before setHeader uses it.
     */
    public void show(int force, String type, ReaNameCallBack reaNameCallBack) {
        super.show();
        this.type = type;
        this.force = force;
        // A null callback keeps the one set before, which is the empty default at first.
        if (reaNameCallBack != null) {
            this.reaNameCallBack = reaNameCallBack;
        }
        // Switching on a String throws on a null type; any type other than these three leaves the
        // header as it was.
        switch (type) {
            case "login":
                setHeader(force, "进入游戏需实名");
                break;
            case "pay":
                setHeader(force, "购买需实名");
                break;
            case "antiAddiction":
                setHeader(force, "实名");
                break;
        }
    }

    private void setHeader(int force, String content) {
        // Force 1 shows the reason for that context; any other force value shows the plain
        // heading.
        if (force == 1) {
            tvMandatoryRealNameHeader.setText(content);
        } else {
            tvMandatoryRealNameHeader.setText("实名");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return button always reports failure, but it closes the dialog only for pay or a
        // non-forced request. Example: type "login" with force 1 reports failure and leaves the
        // dialog open.
        if (id == MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return")) {
            reaNameCallBack.failureRealName();
            if ("pay".equals(type)) {
                dismiss();
            } else if (force != 1) {
                dismiss();
            }
        } else if (id == MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine")) {
            // The trimmed ID is checked for 18 characters, and it is what gets sent.
            if (String.valueOf(editMandatoryRealNameIdentificationNumber.getText()).trim().length() == 18) {
                // The shared loading dialog is shown before the request; onSuccess and onFailure
                // close it. The name field is sent trimmed, with no check of its own.
                BrabeVelSDK.getInstance().loadDialog.show();
                accountInformationPresenter.loadRealName(SharedPreferencesUtil.getToken(), String.valueOf(editMandatoryRealNameIdentificationNumber.getText()).trim(), String.valueOf(editMandatoryRealName.getText()).trim(), this);
            } else {
                Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void addRealName(UserDataBean userDataBean) {
        // Called by the presenter with the account data returned for the submitted name and ID.
        modifyCacheInformation(userDataBean);
        reaNameCallBack.onSuccessRealName();
    }

    private void modifyCacheInformation(UserDataBean userDataBean) {
        // The dialog closes only after the flag is stored, and the success callback runs after
        // that.
        BrabeVelSDK.isIdCard = userDataBean.getIs_idcard();
        dismiss();
    }

    @Override
    public void onSuccess() {
        // Closes the loading dialog whatever the request result, so it never stays up after a
        // reply.
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }
}
