/*
 * Blacklist check result: limit flags as an int (bits from EnumBlackLimitFlags), a blacklist type
 * code and a voice switch.
 */
package com.syvero.hotel.business.order.model;

public class CheckBlackListResponseContent {

    static final long serialVersionUID = -1865746616088522352L;

    /**
     * @see EnumBlackLimitFlags
     */
    public int enumBlackLimitFlags;
    /**
     * @see EnumBlackType
     */
    public int enumBlackType;
    public boolean isOpenVoice;
}
