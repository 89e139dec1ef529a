/*
 * Collects the device advertising identifiers (OAID, VAID, AAID) through the MdidSdkHelper library
 * and hands them to the caller once through IdsCallback. The constructor first probes the CPU ABI
 * and loads the native library, and that result decides whether the identifiers are read at all.
 * getDeviceIds then initialises the certificate, sets a timeout and starts the SDK with this
 * object as its listener. Whether the SDK answers through onSupport or getDeviceIds reports a
 * failure code, both paths end in onIdsCallback.
 */
package com.brabevel.yysdk.other;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.lang.reflect.Method;

public class SupplementIds implements IIdentifierListener {
    public interface IdsInfoCallback {
         void onIdsInfo(SupplementIdsInfo suppInfo);
    }
     public static final String TAG = "SupplementIds";
     public static final String ASSET_FILE_NAME_CERT = "com.example.oaidtest2.cert.pem";
     /**
      * Holds the result of InitCert, so a failed certificate init is retried on every getDeviceIds
      * call until one succeeds.
      */
     private boolean isCertInit = false;
     /**
      * Set only by loadLibrary; when false, onSupport reports null identifiers even if the
      * supplier has values.
      */
     private boolean isArchSupport = false;
     public boolean isSDKLogOn = true;
     private IdsCallback idsCallback;
     /**
      * Guard so idsCallback fires at most once per instance; it is never reset, so a second
      * getDeviceIds call on the same object delivers nothing.
      */
     private volatile boolean isCallback = false;
     String lib = "msaoaidsec";
     private String certificate;
     public static final int HELPER_VERSION_CODE = 20230516;
     private String oaid;
     private String vaid;
     private String aaid;
    /**
     * 构造
     * @param certificate 证书
     */
    public SupplementIds(String certificate,IdsCallback idsCallback) {
        this.idsCallback = idsCallback;
        this.certificate = certificate;
        // Must run before the version check, because isArchSupport is only set here.
        this.loadLibrary(this.lib);
        if(isArchSupport) {
            // A version mismatch is only logged; construction continues.
            if(MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
                Log.w(TAG,"SDK version not match.");
            }
        }
    }
    public String loadLibrary(String libName) {
        try {
            // Reads the CPU ABI through reflection. If the lookup or the load throws, isArchSupport
            // is false.
            String abi = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, "ro.product.cpu.abi", "");
            if(abi.contains("x86")) {
                this.isArchSupport = false;
            } else {
                this.isArchSupport = true;
                System.loadLibrary(libName);
            }
        } catch (Throwable ignored) {
            this.isArchSupport = false;
        }

        return isArchSupport?"Arch: Not x86":"Arch: x86\n";
    }
    /**
     * 获取设备唯一标识
     * @param cxt 上下文对象
     */
    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt,true,true,true);
    }
    /**
     * 获取设备唯一标识
     * @param cxt 上下文对象
     */
    public void getDeviceIds(Context cxt,boolean isGetOAID,boolean isGetVAID,boolean isGetAAID) {
        if (!isCertInit) {
            boolean result = false;
            try {
                result = MdidSdkHelper.InitCert(cxt, this.certificate);
            } catch (Error e) {
                e.printStackTrace();
            }
            isCertInit = result;
            if (!isCertInit) {
                Log.w(TAG,"getDeviceIds: cert init failed");
            }
        }

        int errCode;
        try {
            // Applied before InitSdk so it covers that request; an Error here is swallowed and
            // InitSdk still runs.
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error e) {
            e.printStackTrace();
        }
        try {
            errCode = MdidSdkHelper.InitSdk(cxt,isSDKLogOn,isGetOAID,isGetVAID,isGetAAID, this);
        } catch (Error e) {
            // An Error from InitSdk maps to the sdk call error code, so onSupport still runs.
            errCode = 1008615;
            e.printStackTrace();
        }
        // An empty supplier is passed to onSupport on each failure code, so the caller still gets
        // its single callback.
        IdSupplierImpl idSupplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            Log.w(TAG,"cert not init or check not pass");
            this.onSupport(idSupplier);
        } else if (errCode == 1008612) {
            Log.w(TAG,"device not supported");
            this.onSupport(idSupplier);
        } else if (errCode == 1008613) {
            Log.w(TAG,"failed to load config file");
            this.onSupport(idSupplier);
        } else if (errCode == 1008611) {
            Log.w(TAG,"manufacturer not supported");
            this.onSupport(idSupplier);
        } else if (errCode == 1008614) {
            // No onSupport call here; the result is left to the listener registered with InitSdk.
            Log.i(TAG,"result delay (async)");
        } else if (errCode == 1008615) {
            Log.w(TAG,"sdk call error");
            this.onSupport(idSupplier);
        } else if (errCode == 1008610) {
            Log.i(TAG,"result ok (sync)");
        }else{
            // Unrecognised codes call neither branch, so no callback is produced from this path.
            Log.w(TAG,"getDeviceIds: unknown code: " + errCode);
        }
    }
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier is reported as unsupported with empty strings rather than nulls.
        if(idSupplier == null) {
            Log.w(TAG,"onSupport: supplier is null");
            this.onIdsCallback(false,"","","");
            return;
        }
        // On x86 or after a failed library load, all three identifiers become null.
        if(isArchSupport) {
            oaid = idSupplier.getOAID();
            vaid = idSupplier.getVAID();
            aaid = idSupplier.getAAID();
        }else{
            oaid = null;
            vaid = null;
            aaid = null;
        }
        Log.w(TAG,"oaid=" + oaid);
        Log.w(TAG,"vaid=" + vaid);
        Log.w(TAG,"aaid=" + aaid);
        this.onIdsCallback(idSupplier.isSupported(),oaid,vaid,aaid);
    }
    
    private void onIdsCallback(boolean isSupport,String oaid,String vaid,String aaid) {      
        // If getDeviceIds is called twice, or a failure path and the SDK listener both reach this
        // point, only the first call passes; later ones are dropped.
        if(this.idsCallback != null && !this.isCallback) {
            this.isCallback = true;
            this.idsCallback.onIdsCallback(new SupplementIdsInfo(isSupport,oaid,vaid,aaid));
        }
    }
    public static interface IdsCallback {
        public void onIdsCallback(SupplementIdsInfo idsInfo);
    }
}
