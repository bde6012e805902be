/*
 * Sends an InvoiceTitle model as the whole parameter of a saveCustomerInvoicesHead request.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p>
 * 保存发票抬头请求参数
 * </p>
 * 
 */
public class SaveCustomerInvoicesHeadParams extends AbsSyveRoRequestParams {

    /**
     * Null at construction, so a caller must assign a title before the request is used.
     */
    public InvoiceTitle parameter;

    static final long serialVersionUID = -229854365611765629L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.saveCustomerInvoicesHead;
    }

}
