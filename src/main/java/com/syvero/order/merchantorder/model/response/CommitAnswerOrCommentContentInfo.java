package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;
import java.util.List;

/** What the host submits: a reply to the guest's comment, or a comment on the guest (score and labels). */
public class CommitAnswerOrCommentContentInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public long commentId;
    public long id;
    public String content;
    public float score;
    public List<String> merchantLabel;
}
