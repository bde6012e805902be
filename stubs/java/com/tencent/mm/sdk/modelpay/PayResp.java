package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old-package WeChat SDK's pay answer (outside code): its type is the pay
 * command (5) and errCode tells the outcome (0 paid, -2 cancelled by the user).
 */
public class PayResp extends BaseResp {

    public static final int COMMAND_PAY_BY_WX = 5;
    public static final int ERR_USER_CANCEL = -2;

    public String prepayId;

    @Override
    public int getType() {
        return COMMAND_PAY_BY_WX;
    }
}
