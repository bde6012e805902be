/*
 * Serializable holder for one article's detail: author and follow state, audit state and reason,
 * content blocks and images, comments, tags, share settings, like text, the linked house module
 * and location. It has no logic; every field is public and set directly.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

public class ArticleDetailVo implements Serializable {

    public static final long serialVersionUID = 4672988667810153812L;

    /**
     * The ids, type, audit state and follow status are plain ints with no range or enum check
     * here.
     */
    public int articleId;

    public int articleType;

    public int enumAuditState;

    public String auditReason;

    public int authorUid;

    public String displayName;

    public String userAvatar;

    public String ipLocation;

    public int followStatus;

    public String title;

    public List<ArticleContentTemplateVo> content;
    public List<ImageVo> articleImageList;

    public CommentModule commentModule;

    public boolean highQualityArticles;

    //清单
    public String favoriteContent;

    //看房条件
    public String goodHouseSearchCondition;

    //是否打分
    public boolean pushScore;
    /*标签返回参数*/
    public List<TagVo> tags;
    /*分享的内容*/
    public ShareSettingInfo shareSetting;
    /**
     * Kept as a raw String, not a parsed date.
     */
    public String createTime;
    //点赞
    public String likeCountPreText;
    public String likeCountAftText;
    public boolean currentUserLike;
    //房源
    public HouseModule houseModule;
    /*地址*/
    public String location;
    public boolean beautifulHouse;
    public String beautifulHouseUrl;
    //作者是否是房主
    public boolean owner;
    public String syncQLinkUrl;
    public boolean fold;

}
