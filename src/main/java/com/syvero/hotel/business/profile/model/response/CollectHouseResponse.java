/*
 * Response listing collected houses: getContent returns a content object that holds a total count
 * and a list of unitBrief items, each readable and settable through accessors.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class CollectHouseResponse extends AbsSyveRoResponse {
    static final long serialVersionUID = 4580490486383922952L;

    /**
     * Created eagerly, so getContent starts out returning a non-null object even before any count
     * or items are set.
     */
    CollectHouseContent content = new CollectHouseContent();

    @Override
    public Object getContent() {
        return content;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing response instance.
     */
    public class CollectHouseContent {
        static final long serialVersionUID = 3928530643609697039L;

        private int totalCount;

        private List<unitBrief> items;


        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<unitBrief> getItems() {
            return items;
        }

        public void setItems(List<unitBrief> items) {
            this.items = items;
        }
    }
}
