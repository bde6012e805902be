package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/** One page of a notice channel of the merchant's message centre. */
public class IMMessageCenterData implements Serializable {

    static final long serialVersionUID = 1L;

    public List<MessageItemVo> messages;

    /** A notice: its title, text, time, and the page it links to. */
    public static class MessageItemVo implements Serializable {

        static final long serialVersionUID = 1L;

        public String title;
        public String content;
        public String createTime;
        public String link;
    }
}
