/*
 * Renders the given account and password into an inflated layout and draws it into a 415 by 332
 * bitmap. It then saves that bitmap as a JPEG in the Pictures folder of external storage and asks
 * the media scanner to index the file. The outcome text goes back through the callback. Without
 * the storage write permission, it requests the permission instead. On grant it runs the same
 * method again with the same arguments, and on refusal it reports and toasts a failure message.
 */
package com.brabevel.yysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.base.BaseMethodPasser;
import com.brabevel.yysdk.callback.ScreenshotCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotUtil {
    /**
     * 截图账号密码
     *
     * @param activity            Activity
     * @param account             帐号
     * @param password            密码
     * @param screenshotCallBack  结果返回回调
     */
    public static void doAccountScreenshot(final Activity activity, final String account, final String password,ScreenshotCallBack screenshotCallBack) {
       if (PermissionUtil.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
           // The layout and ids are resolved by resource type and name at runtime. The view is
           // inflated with a null parent, so it is never attached to a window and is only drawn
           // into the bitmap.
           View view = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity,"layout","screenshot_layout"),null);
           TextView textAccount = view.findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_account"));
           TextView textPassword = view.findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_password"));
           textAccount.setText(String.format("账号:%s",account));
           textPassword.setText(String.format("密码:%s",password));
           Bitmap bitmap = GalleryUtil.takeScreenshotForView(activity,view,415,332);
           // The file name is the account plus a fixed suffix, so saving the same account again
           // overwrites the earlier image.
           File f=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures", account + "账号密码"+ ".jpg");
           // The folder has to exist before the FileOutputStream below is opened, or opening the
           // stream throws and the failure path runs.
           if (! new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Pictures").exists()) {
               new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Pictures").mkdirs() ;
           }
           boolean saved = false;
           try {
               // The bitmap is written at JPEG quality 50. saved becomes true only if compress
               // reports success and close does not throw; any exception leaves it false.
               BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(f));
               boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG,50,fos);
               fos.close();
               saved = compressed;
           } catch (Exception e) {
               e.printStackTrace();
           }
           if (!saved) {
               screenshotCallBack.screenshotStatusInformation("保存失败，未能截图账号密码");
               return;
           }
           screenshotCallBack.screenshotStatusInformation("帐号密码已截图保存");
           // The scan broadcast lets gallery apps see the new file. It is sent only after a
           // successful save.
           Intent scanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) ;
           Uri uri=Uri.fromFile(f) ;
           scanIntent.setData(uri) ;
           activity.sendBroadcast(scanIntent) ;
       } else {
           BaseMethodPasser methodPasser = new BaseMethodPasser(){
               @Override
               public void onPass() {
                   // On grant, the method re-enters and checks the permission again, which now
                   // passes and takes the save branch.
                   ScreenshotUtil.doAccountScreenshot(activity,account,password,screenshotCallBack);
               }
               @Override
               public void onFail() {
                   screenshotCallBack.screenshotStatusInformation("无权限，未能截图账号密码");
                   Toast.makeText(activity,"无权限，未能截图账号密码",Toast.LENGTH_SHORT).show();
               }
           };
           PermissionUtil.requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},"我们需要存储权限以将您的账号以图片形式存储在您的设备中，若无此权限，您将无账户密码的备份",methodPasser);
       }
    }
}
