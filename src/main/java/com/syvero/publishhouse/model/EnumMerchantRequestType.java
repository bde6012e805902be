package com.syvero.publishhouse.model;

/**
 * The merchant API calls of the publish-house screens. NetAgentBuilder.setApiEnum appends the
 * constant's name to the host's path and uses the constant as the request's tag, so a callback
 * tells its request by comparing the tag with these constants.
 */
public enum EnumMerchantRequestType {
    queryhouseview,
    queryhouseimages,
    updatehouseimages,
    queryhousedescription,
    savehousedescription,
    updatehousedescription,
    updatehousetran,
    updatehousecharacteristic,
    queryhousefacility,
    savehousefacility,
    updatehousefacility,
    nameisunique,
    queryqualification,
    updatequalification
}
