/*
 * Response describing a theme: getContent returns ThemeContent, which carries its id, name, active
 * flag, group, order, picture URLs, detail elements, introduction, summary and share settings.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.hotel.business.product.model.ThemeDetailElement;

import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

public class ThemeResponse extends BaseResponse {

    static final long serialVersionUID = -4516683944511236745L;

    public ThemeContent content;

    @Override
    public ThemeContent getContent() {
        return content;
    }


    public static class ThemeContent {
        /** 序列化 ID */
        static final long serialVersionUID = -4166497243784971275L;

        public int id;

        public String name;

        /** 是否启用 */
        public boolean isActive;

        public int groupId;

        /**
         * A plain integer position; nothing in this class sorts by it.
         */
        public int order;

        /** 小图地址 */
        public String smallPictureURL;

        /** 大图地址 */
        public String largePictureURL;

        /**
         * Detail elements of type ThemeDetailElement; null until set.
         */
        public List<ThemeDetailElement> elements;

        /** 主题简介 */
        public String introduction;

        /** 分享信息 */
        public ShareSettingInfo shareSetting;

        public String summary;

    }

}
