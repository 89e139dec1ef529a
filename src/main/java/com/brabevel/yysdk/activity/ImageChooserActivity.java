/*
 * Opens the system picker for any image type as soon as it is created. Whatever comes back is
 * handed, with both codes, to the ImageTransfer singleton, and the activity then closes, so it
 * lives only for a single pick.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.yysdk.other.ImageTransfer;

/**
 * 选择图片，结果通过 ImageTransfer 交回网页
 */
public class ImageChooserActivity extends Activity {

    /**
     * Request code sent with the chooser and passed on unchanged to ImageTransfer.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 100100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser wraps the content request so the user can pick which app supplies the image.
        startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded without checking the codes, so a cancelled pick arrives here too; the receiver
        // must check resultCode and a possibly null intent.
        ImageTransfer.getInstance().setImageUri(requestCode, resultCode, data);
        finish();
    }
}
