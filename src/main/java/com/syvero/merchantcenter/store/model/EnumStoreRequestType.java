package com.syvero.merchantcenter.store.model;

/** The requests of the merchant home, used as the tags that tell their answers apart. */
public enum EnumStoreRequestType {
    getconfig,
    getstorehomeinfo,
    getstorepunishstatus,
    getappscreen,
    savemodules
}
