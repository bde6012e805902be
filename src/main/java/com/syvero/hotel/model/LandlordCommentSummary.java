package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The comment scores of a landlord (hotel): the overall score, its title and its trend.
 */
public class LandlordCommentSummary implements Serializable {
    static final long serialVersionUID = 3697655817987662817L;
    public float overall;
    public String scoreTitle;
    public CommentTrend commentTrend;
}
