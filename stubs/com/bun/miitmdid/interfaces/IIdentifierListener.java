// A plain stand-in for the MSA OAID SDK's listener, so the project's device-id code runs.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
