/*
 * Request parameters whose public parameter field starts as a new HouseImageModel, so it is
 * non-null until a caller replaces it.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.publishhouse.model.business.HouseImageModel;

/**
 * <p> 更新房源图片和导入图片
 */

public class UpdateHouseImagesRequestParams extends AbsRequestParams {

    static final long serialVersionUID = -5364502515016265611L;

    public HouseImageModel parameter = new com.syvero.publishhouse.model.business.HouseImageModel();
}
