package com.syvero.messagemodule.business.ui.net;

/** The merchant IM auto-reply API calls; each name is the path of its call (NetAgentBuilder.setApiEnum). */
public enum EnumIMRequestType {
    getchathouses,
    getsystemautoresponses,
    getcustomautoresponse,
    getcustomautoresponses,
    savecustomautoresponse,
    changeautoresponsetimerange
}
