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
    private AlertDialog builder;
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permission = getIntent().getStringArrayExtra("permission");
        List<String> strings = Arrays.asList(permission);
        LogUtil.d("申请权限：" + strings.toString());
        //权限
        if (strings.contains(Manifest.permission.READ_PHONE_STATE)) {
            message = "用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能";
        } else if (strings.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message = "用户协助用户，记录和保存帐号密码的服务";
        }
        initDialog();
        ActivityCompat.requestPermissions(this, permission, 100101);
        showDialog();
    }

    public void initDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // initDialog
                builder = new AlertDialog.Builder(PermissionsActivity.this).create();
                builder.getWindow().setGravity(Gravity.TOP);// 可设置dialog的位置
                builder.setTitle("权限使用说明");
                builder.setMessage(message);
            }
        });

    }

    public void showDialog() {
        if (!isFinishing() && builder != null) {
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (builder != null && builder.isShowing()) {
            builder.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermissionCallBack(1);
                } else {

                    PermissionUtil.requestPermissionCallBack(0);
                }
                finish();
                break;
            }
            default:
                break;
        }
    }
}
