/*
 * Response model for a tag's info page. Its content holds the tag id and name, description,
 * discussion count, share settings, a link and a top image, and getContent returns that object to
 * the response base type. The nested types are inner classes, not static ones, so each instance
 * keeps a reference to the response that encloses it.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

import com.syvero.hotel.model.ShareSettingInfo;

public class LableInfoResponse extends AbsSyveRoResponse {
    public static final long serialVersionUID = 5555069855383728595L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Starts as an empty instance, so getContent never returns null unless this field is
     * reassigned.
     */
    public LableInfoContent content = new LableInfoContent();

    /**
     * 返回结果
     */
    public class LableInfoContent implements Serializable {
        public static final long serialVersionUID = 5844498170319628569L;
        public static transient volatile FlashChange $flashChange;
        public ShareSettingInfo shareSetting;
        public String describe;
        public int tagId;
        public String tagName;
        public GotoLink gotoLink;
        public TopHomeImg homeImg;
        public String discussNum;
    }

    /**
     * 跳转链接
     */
    public class GotoLink implements Serializable {
        public static final long serialVersionUID = -3323412306624712459L;
        public static transient volatile FlashChange $flashChange;
        public String url;
        public String text;
    }

    /**
     * 顶部图片内容
     */
    public class TopHomeImg implements Serializable {
        public static final long serialVersionUID = 3894772886987107387L;
        public static transient volatile FlashChange $flashChange;

        public String url;
        public int width;
        public int height;
        public String src;
        public String alt;
    }

    @Override
    public LableInfoContent getContent() {
        FlashChange change = $flashChange;
        // When the hook is set, the hook supplies the content object and the field is not read.
        if (change != null) {
            return (LableInfoContent) change._access$dispatch("getContent.()Lcom/syvero/hotel/find/m/model/request/LableInfoResponse$LableInfoContent;", this);
        }
        return content;
    }

}
