/*
 * Request tagged calcvirtalpay for the values needed to open the virtual payment page. Its
 * parameter is a final VPayCalcModel, so callers fill that instance rather than replace it.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.order.model.VPayCalcModel;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 计算拉起虚拟支付页面参数
 */
public class CalcVirtualPayParams extends AbsSyveRoRequestParams {

    public final VPayCalcModel parameter = new VPayCalcModel();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.calcvirtalpay;
    }
    static final long serialVersionUID = 7072835455632559323L;

}
