package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.business.HouseImageContent;

/**
 * <p> 图片信息保存
 */

public class SaveHouseImagesRequestParams extends AbsRequestParams {

    static final long serialVersionUID = -7292369311054530536L;

    /**
     * Starts as an empty content object, so parameter is non-null until reassigned.
     */
    public HouseImageContent parameter = new HouseImageContent();


    /**
     * Reports updatehouseimages, the call that saves a house's images, as the request type, and
     * callers reading getRequestType act on that value.
     */
    @Override
    public EnumMerchantRequestType getRequestType() {
        return EnumMerchantRequestType.updatehouseimages;
    }
}
