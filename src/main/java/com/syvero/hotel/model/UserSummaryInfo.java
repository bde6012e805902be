package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The user's counts (comments waiting to be written, inside and outside the app).
 */
public class UserSummaryInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public int innerCommentWaitCommentCount;
    public int outSideCommentWaitCommentCount;
}
