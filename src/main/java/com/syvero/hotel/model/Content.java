package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The home-page config (GetConfigInfo): texts, links and switches that many pages read; the start
 * keeps it in the config cache as EnumConfigType.HomePageConfig.
 */
public class Content implements Serializable {
    static final long serialVersionUID = 1L;

    public String pubUnitBySyveRoUrl;
    /** The bound mobile number may be changed from the account page. */
    public boolean changeMobileEnable;
    public String verifyCodeTip;
    public List<String> clearCacheH5Urls;
    public String registerGiftTitle;
    public AndroidMapSetting androidMapSetting;
    public List<String> payMentShowTexts;
    public int enumSimpleFunctionEnable;
    public String recommendCommentTitle;
    public String recommendCommentNote;
    public String commentHighestScoreNote;
    public String anXinZuUrl;
    public String commentHint;
    public String searchboxPlaceholder;
    public String tasteVoucherRule;
    public float rmb2IntegrationRate;
    public String recommendationAppUrl;
    public String recommendationTemplate;
    public String recommendationTemplate_weixin;

    public String getRecommendationAppUrl() {
        return recommendationAppUrl;
    }

    public String getRecommendationTemplate() {
        return recommendationTemplate;
    }

    public String getRecommendationTemplate_weixin() {
        return recommendationTemplate_weixin;
    }

    /** The map of mainland China (sarchina) and of the rest of the world. */
    public static class AndroidMapSetting implements Serializable {
        static final long serialVersionUID = 1L;

        public MapSetting sarchina;
        public MapSetting world;
    }
}
