package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;
import java.io.Serializable;
import java.util.List;

/**
 * The reply to GetUnitsByHotelId: a page of a landlord's houses and how many there are in all.
 */
public class GetUnitsByHotelIdResponse extends AbsSyveRoResponse<GetUnitsByHotelIdResponse.Content> {
    static final long serialVersionUID = 3025009310795063137L;

    public Content content;

    @Override
    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        static final long serialVersionUID = 784250772196075666L;
        public int totalCount;
        public List<unitBrief> units;
        /** Whether the landlord has houses beyond this page. */
        public boolean hasMore;
        /** The houses already sent, which the next page's request hands back to be left out. */
        public List<Long> excludeUnitIdSet;

        public int getTotalCount() {
            return totalCount;
        }

        public List<unitBrief> getUnits() {
            return units;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public List<Long> getExcludeUnitIdSet() {
            return excludeUnitIdSet;
        }
    }
}
