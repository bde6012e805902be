/*
 * Carries the data for an order's comment form: existing comments with their count, a draft flag,
 * the point rules in CommentIntegration, and three lists of TripPurpose options that share one
 * shape.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.find.m.model.CommentShareTip;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderCommentModelContent implements Serializable {

    static final long serialVersionUID = 8066209221465252145L;

    public int count;

    public boolean draftComment;

    public CommentIntegration commentIntegrationParam;

    public List<CommentModel> list;

    public List<TripPurpose> tripPurposeList;

    /**
     * Static nested, so a TripPurpose stands alone; it pairs an int key with a text value and an
     * icon URL.
     */
    public static class TripPurpose implements Serializable {
        static final long serialVersionUID = 8869637047969734009L;
        public int key;
        public String value;
        public String iconUrl;
    }

    /**
     * Non-static inner class. An instance needs an enclosing SubmitOrderCommentModelContent, and
     * serializing it also serializes that outer object.
     */
    public class CommentIntegration implements Serializable {

        static final long serialVersionUID = 4112598983009647096L;

        public int integrationForCharCount;

        public int charCount;

        public int highestIntegral;

        public int integrationForEssence;

        public int integrationPerPic;

        public int priceFactorFor100Integration;

        public String picTip;

        public String shareText;

        public CommentShareTip shareTip;
    }

    public List<TripPurpose> worldTripPurposeList;

    public List<TripPurpose> tripPurposeIconList;

}
