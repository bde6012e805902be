package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The comment scores of a house: overall and per aspect, with the tags guests gave and the trend.
 */
public class unitCommentSummary implements Serializable {
    static final long serialVersionUID = 3546280310090669998L;
    public float overall;
    public String scoreTitle;
    public int totalCount;
    public float cleanliness;
    public float traffic;
    public float services;
    public float houseDecoration;
    public CommentTrend commentTrend;
    public List<CommentTagVo> commentTagVo;
}
