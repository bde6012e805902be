package com.syvero.order.merchantorder.model;

import android.content.Context;

/** Where the host's comment on a guest stands, and the label of the order's comment button for it. */
public enum EnumCommentFlag {
    WaitComment(0, "评价房客"),
    Commented(1, "查看评价");

    private final int flag;
    private final String name;

    EnumCommentFlag(int flag, String name) {
        this.flag = flag;
        this.name = name;
    }

    /** The state of a flag; an unknown flag counts as not commented yet. */
    public static EnumCommentFlag getFlag(int flag) {
        for (EnumCommentFlag value : values()) {
            if (value.flag == flag) {
                return value;
            }
        }
        return WaitComment;
    }

    public String getName(Context context) {
        return name;
    }
}
