package com.syvero.project.modle;

import java.io.Serializable;

/** The host's comment on an order's guest: its id and where it stands (see EnumCommentFlag). */
public class Comment implements Serializable {

    static final long serialVersionUID = 1L;

    public long id;
    public long orderId;
    public int commentFlag;
}
