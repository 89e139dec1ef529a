/*
 * Handles one runtime-permission request at a time. requestPermissionsFromUnity answers at once
 * when the permissions are already held. Otherwise it stores the callback and the permission text,
 * installs its adapter as the facade's activity callback, and asks the activity. The adapter
 * answers when the result with the matching request code arrives, then drops the callback.
 */
package com.fast.mixsdk.plugin

import android.app.Activity
import android.content.pm.PackageManager

import com.fast.mixsdk.FastMixSDK
import com.fast.mixsdk.adapter.FastActivityCallbackAdapter
import com.fast.mixsdk.utils.PermissionUtil

import org.json.JSONObject

/**
 * Runtime permissions Unity asks for (several may be given comma-separated). The answer is
 * {"code":191,"msg":permission} when all are granted, else {"code":192,"msg":permission}. It asks
 * with the SDK's request code 170, so the answer also runs EvvoNorImpl's permission loop.
 */
class FastPermission private constructor() {

    /**
     * Only one pending request is held, so a new request replaces the earlier callback and
     * permission text.
     */
    private var mCallback: PermissionCallback? = null
    private var mPermission = ""

    /**
     * One adapter instance is reused for every request.
     */
    private val activityCallback = object : FastActivityCallbackAdapter() {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
            if (requestCode == REQUEST_CODE) {
                // An empty grantResults, which a cancelled request delivers, counts as denied. One
                // denial among several permissions denies the whole request: for example, "a,b"
                // with GRANTED and DENIED answers {"code":192,"msg":"a,b"}.
                val granted = grantResults != null && grantResults.isNotEmpty()
                        && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                mCallback?.onResult(result(mPermission, granted))
                // Cleared so that a later result with code 170 does not answer the same caller
                // twice.
                mCallback = null
            }
        }
    }

    fun requestPermissionsFromUnity(activity: Activity, permission: String, callback: PermissionCallback) {
        // Granted already (always so before Android 6): answered at once.
        if (checkPermission(activity, permission)) {
            callback.onResult(result(permission, true))
            return
        }
        mCallback = callback
        mPermission = permission
        // Replaces the facade's stored activity callback, and the adapter stays installed after
        // the answer.
        FastMixSDK.getInstance().setActivityCallback(activityCallback)
        // Activity.requestPermissions exists from API 23, and PermissionUtil turns the permission
        // text into the array it needs.
        activity.requestPermissions(PermissionUtil.getPermissions(permission), REQUEST_CODE)
    }

    fun checkPermission(activity: Activity, permission: String): Boolean =
        PermissionUtil.checkPermission(activity, PermissionUtil.getPermissions(permission))

    /**
     * For example, result("android.permission.CAMERA", false) gives
     * {"code":192,"msg":"android.permission.CAMERA"}; msg repeats the whole requested text.
     */
    private fun result(permission: String, granted: Boolean): String =
        JSONObject().put("code", if (granted) 191 else 192).put("msg", permission).toString()

    fun interface PermissionCallback {
        fun onResult(result: String)
    }

    companion object {
        private const val REQUEST_CODE = 170
        private var instance: FastPermission? = null

        /**
         * Created on first use, with no locking.
         */
        fun getInstance(): FastPermission {
            if (instance == null) {
                instance = FastPermission()
            }
            return instance!!
        }
    }
}
