package com.syvero.libs.base.m.enumeration;

/** The load state of a page that shows data from the network. */
public enum NetEnumPageStatus {
    loading,
    success,
    error
}
