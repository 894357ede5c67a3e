// Stand-in for the MSA OAID SDK's id supplier (the SDK is not to be had here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
