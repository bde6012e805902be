package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ids of all that the user keeps as favourites: houses, hotels, themes and articles.
 */
public class CollectFavoriteResponse extends AbsSyveRoResponse<CollectFavoriteResponse.CollectFavoriteContent> {

    public CollectFavoriteContent content;

    @Override
    public CollectFavoriteContent getContent() {
        return content;
    }

    public static class CollectFavoriteContent implements Serializable {
        static final long serialVersionUID = 1L;

        private List<Long> houseIdList;
        private List<Long> hotelIdList;
        // a reply without themes or articles leaves them empty, as the theme and article tabs read them
        private List<Long> specialIdList = new ArrayList<>();
        private List<Long> articleIdList = new ArrayList<>();

        public List<Long> getHouseIdList() {
            return houseIdList;
        }

        public List<Long> getHotelIdList() {
            return hotelIdList;
        }

        public List<Long> getSpecialIdList() {
            return specialIdList;
        }

        public List<Long> getArticleIdList() {
            return articleIdList;
        }
    }
}
