/*
 * Response for points details: getContent returns a serializable content holding a record count
 * and a list of IntegrationRecord entries.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.model.IntegrationRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 积分明细
 *
 */
public class ScoreDetailResponse extends BaseResponse {
    static final long serialVersionUID = -8672210033547746395L;

    public ScoreDetailContent content;

    @Override
    public ScoreDetailContent getContent() {
        return content;
    }

    public static class ScoreDetailContent implements Serializable {
        static final long serialVersionUID = 7272357657930079088L;
        /**
         * The count is a separate field and is not derived from the list size here.
         */
        public int count;
        public List<IntegrationRecord> list;
    }
}
