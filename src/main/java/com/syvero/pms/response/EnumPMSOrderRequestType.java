package com.syvero.pms.response;

/** The PMS order API calls; each name is the path of its call. */
public enum EnumPMSOrderRequestType {
    savepmsorder,
    getpmsorderdetail,
    generatelockpassword,
    getlockpassword,
    sendlockpassword,
    getmerchantemail,
    orderpaymentexport,
    judgectripchannel,
    housedetailinfobypmsorderid,
    delorderbookingdebit,
    setinstancestatus,
    getproductroompickeroptions,
    getbudgetdata
}
