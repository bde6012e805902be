package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share platforms (outside code, not served).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
