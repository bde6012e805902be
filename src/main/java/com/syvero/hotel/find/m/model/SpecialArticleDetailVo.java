/*
 * Serializable holder for a special topic page: its String id, the template content blocks, header
 * title, image and introduction, the Integer ids of linked tags, share settings, and the list and
 * scoring flags. It has no logic; fields are public and set directly.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

public class SpecialArticleDetailVo implements Serializable {

    public static final long serialVersionUID = -2527065247399166089L;

    /**
     * 专题id
     */
    public String specialId;
    /**
     * 专题模板
     */
    public List<SpecialArticleContentTemplateVo> specialContentTemplate;

    //清单
    public String favoriteContent;

    //是否打分
    public boolean pushScore;

    /*分享的内容*/
    public ShareSettingInfo shareSetting;

    //专题头部标题
    public String title;

    //专题头部图片
    public ImageVo headImage;

    //专题头部介绍
    public String introduction;

    //专题关联标签
    public List<Integer> tagIdList;
}
