// Stand-in for the MSA OAID SDK's listener (the SDK is not to be had here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
