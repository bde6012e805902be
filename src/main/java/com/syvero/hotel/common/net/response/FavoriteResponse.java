/*
 * Raw-typed response whose content holder is created when the response is, so getContent returns a
 * non-null object unless the field is reassigned; the holder keeps a count, a list of unitBrief
 * entries and a list of unit IDs behind plain getters and setters.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class FavoriteResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = -5356537669741890633L;
    /**
     * Because this is created eagerly, callers can use its setters at once, but both lists inside
     * still start null and count starts at 0.
     */
    public FavoriteUnitsContent content = new FavoriteUnitsContent();

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing FavoriteResponse.
     */
    public class FavoriteUnitsContent {
        static final long serialVersionUID = -6594013243753474649L;
        private int count;

        private List<unitBrief> list;
        private List<Long> totalUnitIdList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<unitBrief> getList() {
            return list;
        }

        public void setList(List<unitBrief> list) {
            this.list = list;
        }

        public List<Long> getTotalUnitIdList() {
            return totalUnitIdList;
        }

        public void setTotalUnitIdList(List<Long> totalUnitIdList) {
            this.totalUnitIdList = totalUnitIdList;
        }

    }
}
