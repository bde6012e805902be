/*
 * Requests a page of comments for one unit, reported as GetHouseComment, filtered by picture,
 * recommendation and tag text.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetUnitCommentRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 9012616769366272282L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetHouseComment;
    }

    public class Params {

        static final long serialVersionUID = 5241722616249056631L;
        public boolean hasPicture;// 是否包含照片
        public boolean isRecommended;// 是否只显示推荐评论
        public int pageIndex;// 页码
        /**
         * Defaults to 0 unless the caller sets it.
         */
        public int pageSize;
        public long unitID;// 房屋id
        public String tagParameter;//参数: 评论类型或是option的文本
    }

    public Params parameter = new Params();
}
