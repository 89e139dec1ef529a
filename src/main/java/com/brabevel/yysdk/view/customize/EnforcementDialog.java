/*
 * Shows a non-cancelable blocking dialog built from a UserDataBean. onCreate inflates the layout,
 * binds the views, then init picks one of two button layouts from the bean's code and fills in its
 * message. For code 1027 the real-name layout is shown, and its button opens a
 * MandatoryReaNameDialog that closes this dialog only after a successful real-name callback. Any
 * other code shows the quit layout, whose button finishes the activity and ends the process.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class EnforcementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Supplies both the code that chooses the layout and the message text; init reads it during
     * onCreate, so it must be non-null by the first show.
     */
    private UserDataBean userDataBean;

    private final Activity activity;
    private TextView tvHeartbeatEventMessage;
    private RelativeLayout rlHeartbeatEventRealNameLayout;
    private RelativeLayout rlHeartbeatEventQuitGameLayout;
    private MandatoryReaNameDialog mandatoryReaNameDialog;

    public EnforcementDialog(Activity activity, int themeResId, UserDataBean userDataBean) {
        super(activity, themeResId);
        this.activity = activity;
        this.userDataBean = userDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by type and name through MappingDerUtil; onClick uses the same
        // lookup to recognise which button was pressed.
        setContentView(MappingDerUtil.getResource(activity, "layout", "heartbeat_event_enforcement_layout"));
        // With cancel disabled, the back key and outside taps do nothing, so the two buttons are
        // the only way out.
        setCancelable(false);
        // bindView must run first because init writes to the views it finds.
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init() {
        if (userDataBean.getCode() == 1027) {

            rlHeartbeatEventRealNameLayout.setVisibility(View.VISIBLE);
            rlHeartbeatEventQuitGameLayout.setVisibility(View.GONE);
            // Closes the SDK's shared real-name dialog if it is open, so two real-name dialogs are
            // not stacked; this dialog opens its own instance instead.
            if (BrabeVelSDK.getInstance().mandatoryReaNameDialog.isShowing()) {
                BrabeVelSDK.getInstance().mandatoryReaNameDialog.dismiss();
            }
        } else {
            rlHeartbeatEventRealNameLayout.setVisibility(View.GONE);
            rlHeartbeatEventQuitGameLayout.setVisibility(View.VISIBLE);
        }

        tvHeartbeatEventMessage.setText(userDataBean.getMessage());

        // Created during onCreate with the "common_dialog" style, so the real-name button always
        // finds it ready.
        mandatoryReaNameDialog = new MandatoryReaNameDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

    }

    private void bindView() {
        tvHeartbeatEventMessage = findViewById(MappingDerUtil.getResource(activity, "id", "tv_heartbeat_event_message"));
        rlHeartbeatEventRealNameLayout = findViewById(MappingDerUtil.getResource(activity, "id", "rl_heartbeat_event_real_name_layout"));
        rlHeartbeatEventQuitGameLayout = findViewById(MappingDerUtil.getResource(activity, "id", "rl_heartbeat_event_quit_game_layout"));
        Button btnHeartbeatEventRealName = findViewById(MappingDerUtil.getResource(activity, "id", "btn_heartbeat_event_real_name"));
        btnHeartbeatEventRealName.setOnClickListener(this);
        Button btnHeartbeatEventQuitGame = findViewById(MappingDerUtil.getResource(activity, "id", "btn_heartbeat_event_quit_game"));
        btnHeartbeatEventQuitGame.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_heartbeat_event_real_name")) {
            mandatoryReaNameDialog.show(0, "antiAddiction", new ReaNameCallBack() {
                @Override
                public void onSuccessRealName() {
                    // Only a successful real-name result closes the enforcement dialog; otherwise
                    // it stays on screen.
                    EnforcementDialog.this.dismiss();
                }
            });
        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_heartbeat_event_quit_game")) {
            activity.finish();
            // finish alone would close only the activity; System.exit(0) then ends the whole
            // process.
            System.exit(0);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
