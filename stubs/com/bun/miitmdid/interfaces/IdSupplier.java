// A plain stand-in for the MSA OAID SDK's id supplier, so the project's device-id code runs.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
