/*
 * Requests the runtime permissions passed in the "permission" extra while a top-aligned dialog
 * explains what they are used for, then reports the outcome to PermissionUtil and closes. onCreate
 * picks the dialog text from the requested list, builds the dialog, starts the request with code
 * 100101 and shows the dialog. onRequestPermissionsResult reports 1 or 0 from the first result
 * only and finishes, and onDestroy dismisses the dialog if it is still showing.
 */
package com.brabevel.yysdk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.utils.PermissionUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionsActivity extends Activity {

    private String[] permission;
    private AlertDialog dialog;
    /**
     * Stays empty when neither phone-state nor storage permission is requested, so the dialog then
     * shows only its title.
     */
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = getIntent().getStringArrayExtra("permission");
        List<String> permissionList = Arrays.asList(permission);
        LogUtil.d("申请权限：" + permissionList.toString());
        //权限
        if (permissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
            message = "用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能";
        } else if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message = "用户协助用户，记录和保存帐号密码的服务";
        }
        // onCreate already runs on the UI thread, so runOnUiThread runs the builder at once and
        // the dialog exists before showDialog checks it.
        initDialog();
        ActivityCompat.requestPermissions(this, permission, 100101);
        showDialog();
    }

    public void initDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initDialog
                dialog = new AlertDialog.Builder(PermissionsActivity.this).create();
                dialog.getWindow().setGravity(Gravity.TOP);// 可设置dialog的位置
                dialog.setTitle("权限使用说明");
                dialog.setMessage(message);
            }
        });

    }

    public void showDialog() {
        if (!isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity after finish.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100101: {
                // Only the first result is read; with two permissions where the first is granted
                // and the second denied, 1 is reported. An empty result array reports 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermissionCallBack(1);
                } else {

                    PermissionUtil.requestPermissionCallBack(0);
                }
                // Finishes after either outcome; onDestroy then closes the explanation dialog.
                finish();
                break;
            }
            default:
                break;
        }
    }
}
