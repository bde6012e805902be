/*
 * Response type extending response whose content field holds a SearchLandmarkContent payload.
 */
package com.syvero.hotel.dal;

import com.syvero.hotel.model.SearchLandmarkContent;

class SearchLandmarkResponse extends response {

    static final long serialVersionUID = -3088889907463962973L;
    public SearchLandmarkContent content;
}
