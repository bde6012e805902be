// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): told of the provider's answer.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
