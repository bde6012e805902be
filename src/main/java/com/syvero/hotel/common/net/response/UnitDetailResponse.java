/*
 * Unit detail reply bundling a unit's detail and extra detail models, a numeric status, service
 * guarantee data and product listing content. The listing reuses the content type nested in
 * GetProductResponse. getContent returns the public field, which stays null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.ServiceEnsureModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitExtraDetailModel;

import java.io.Serializable;

public class UnitDetailResponse extends
        AbsSyveRoResponse<UnitDetailResponse.UnitDetailResponseContent> implements Serializable {

    static final long serialVersionUID = -3766532159491521314L;

    public UnitDetailResponseContent content;

    @Override
    public UnitDetailResponseContent getContent() {
        return content;
    }

    /**
     * Inner, non-static class: each instance holds a reference to its enclosing response.
     */
    public class UnitDetailResponseContent {

        static final long serialVersionUID = 8593945478935700169L;

        public UnitDetailModel unitDetail;

        public UnitExtraDetailModel unitExtraDetail;

        public int unitStatus;

        public ServiceEnsureModel serviceEnsure;

        public GetProductResponse.GetProductResponseContent productsData;

    }

}
