package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A guest's comment on a house as a list shows it.
 */
public class CommentView implements Serializable {
    static final long serialVersionUID = 3225029826489930126L;
    public int commentId;
    public String userName;
    public String userPicture;
    public Date checkInDate;
    public String commentDetail;
    public double averageScore;
    public List<String> thumbnails;
    public int likeCount;
    public boolean liked;
    public String replyContent;
}
