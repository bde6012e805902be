/*
 * Request tagged DeleteReminder, the counterpart of the add-reminder request, with the same three
 * ID fields.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;

/**
 * 删除提醒
 */
public class DeleteReminderRequestParams extends AbsSyveRoRequestParams {
    public DeleteReminderParams parameter = new DeleteReminderParams();
    static final long serialVersionUID = 7266099461384925369L;

    /**
     * Copies the unit ID, product ID and package ID from product when the request is constructed,
     * so the request reflects product as it was at that moment; a null product throws
     * NullPointerException.
     */
    public DeleteReminderRequestParams(ProductParamModel product) {
        this.parameter.unitID = product.getUnitID();
        this.parameter.productID = product.getProductID();
        this.parameter.productPackageID = product.getProductPackageID();
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.DeleteReminder;
    }

    public class DeleteReminderParams implements Serializable {
        public long unitID;
        public long productID;
        public int productPackageID;
        static final long serialVersionUID = -7907984676888548398L;

    }
}
