// A plain device-id stand-in for the MSA OAID SDK, so the project's device-id code runs: InitSdk answers the listener
// at once with ids made once per run and returns the sync-ok code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230516;
    private static final int INIT_INFO_RESULT_OK = 1008610;
    private static final String OAID = UUID.randomUUID().toString();
    private static final String VAID = UUID.randomUUID().toString().replace("-", "");
    private static final String AAID = UUID.randomUUID().toString();

    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    public static void setGlobalTimeout(long timeout) {
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
            boolean isGetAAID, IIdentifierListener listener) {
        listener.onSupport(new IdSupplierImpl(true, isGetOAID ? OAID : "", isGetVAID ? VAID : "",
                isGetAAID ? AAID : ""));
        return INIT_INFO_RESULT_OK;
    }
}
