/*
 * Shows a form that cannot be cancelled, asking for a name and an 18-character ID number. The form
 * submits through RequestDispatcher while the SDK's loading dialog is up. On success it stores the
 * new verification flag, closes and notifies the RealNameCallBack. showDialog sets the header from
 * scene and mode, and these two values also decide whether the return button may close the form.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.ClearButtonEditText;

/**
 * 实名认证弹窗
 */
public class RealNameDialog extends BaseDialog2 implements View.OnClickListener, AccountCallBack {
    public AccountModel requestHandler;
    public Context context;
    public Activity activity;
    public TextView headerText;
    public ClearButtonEditText nameEdit;
    public ClearButtonEditText idCardEdit;
    /**
     * A placeholder with no overrides stays here until showDialog receives a non-null listener, so
     * calls on callback need no null check.
     */
    public RealNameCallBack callback = new RealNameCallBack() {
    };
    public String scene;
    public int mode;

    public RealNameDialog(Context context, Activity activity, int style) {
        super(context, style);
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param mode    1 -> header of the given scene, otherwise the plain header
     * @param type    "antiAddiction", "pay" or "login"
     */
    public void showDialog(int mode, String type, RealNameCallBack listener) {
        // show must come first: the first show runs onCreate, which finds headerText, and
        // setHeader before that would meet a null view. An unknown type leaves the header as it
        // was.
        super.show();
        this.scene = type;
        this.mode = mode;
        if (listener != null)
            this.callback = listener;
        switch (type) {
            case "login":
                setHeader(mode, "进入游戏需实名");
                break;
            case "antiAddiction":
                setHeader(mode, "实名");
                break;
            case "pay":
                setHeader(mode, "购买需实名");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "mandatory_rea_name_layout"));
        // Back presses and outside taps cannot close the form; only the code paths that call
        // dismiss can.
        setCancelable(false);
        initViews();
        initRequester();

    }

    @Override
    public void setCancelable(boolean cancel) {
        super.setCancelable(cancel);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initViews() {
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return")).setOnClickListener(this);
        this.headerText = findViewById(MappingDerUtil.getResource(activity, "id", "tv_mandatory_real_name_header"));
        this.nameEdit = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name"));
        this.idCardEdit = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name_identification_number"));
        findViewById(MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine")).setOnClickListener(this);
    }

    public final void initRequester() {
        this.requestHandler = new RequestDispatcher(this.activity);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In the login or antiAddiction scene with mode 1, the form stays open after onReturn; the
        // pay scene, or any mode other than 1, closes it.
        if (id == MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return")) {
            callback.onReturn();
            if ("pay".equals(this.scene) || this.mode != 1)
                this.dismiss();
        } else if (id == MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine")) {

            // The 18-character check counts the trimmed text, which is what is sent.
            if (String.valueOf(idCardEdit.getText()).trim().length() == 18) {
                // The SDK loading dialog opened here is closed by onSuccess or onFailure.
                BrabeVelSDK.getInstance().loadDialog.show();
                this.requestHandler.submitRealName(UserSession.getToken(), String.valueOf(idCardEdit.getText()).trim(),
                        String.valueOf(nameEdit.getText()).trim(), this);
            } else Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    public final void applyUserData(UserDataBean bean) {
        UserDataHolder.isIdCard = bean.getIs_idcard();
        dismiss();
    }

    /**
     * The flag is stored and the form closed before the callback runs, so the callback already
     * sees the updated isIdCard.
     */
    @Override
    public void addRealName(UserDataBean bean) {
        applyUserData(bean);
        this.callback.onRealNameAdded();
    }

    /**
     * Mode 1 shows the scene text, e.g. the pay scene gives 购买需实名; any other mode shows 实名.
     */
    public final void setHeader(int mode, String name) {
        if (mode == 1) {
            this.headerText.setText(name);
        } else this.headerText.setText("实名");
    }
}
