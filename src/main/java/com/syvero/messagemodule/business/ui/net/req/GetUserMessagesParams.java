package com.syvero.messagemodule.business.ui.net.req;

import java.io.Serializable;

/**
 * Asks for notice messages: a page of one notice channel (messageType 1 system, 2 promotion) from
 * the PMS API, or, through Params, the messages of one sender before or after a message id from
 * the IM server.
 */
public class GetUserMessagesParams implements Serializable {

    static final long serialVersionUID = 1L;

    public String requestType = "GetUserMessages";
    public int messageType;
    public int pageIndex;
    public int pageSize;

    /** The IM server's query: the sender, the message id to start from, how many, and which way. */
    public static class Params implements Serializable {

        static final long serialVersionUID = 1L;

        public String fromId;
        public String startid;
        public String count;
        public String isBefore;
    }
}
