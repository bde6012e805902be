/*
 * Pages through discovery-channel stories: pageIndex and pageSize pick the page, and storyType
 * filters by kind (0 all, 1 articles, 2 videos). getEnumType reports GetDiscoveryChannelConfig.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class StoryConfigParam extends AbsSyveRoRequestParams {

    /**
     * Static nested, so it needs no enclosing instance. The outer parameter field is final, so
     * callers change this one object rather than replace it.
     */
    public static class StoryParams {
        public int pageIndex;
        public int pageSize;
        //发现页文章列表（文章、视频）分类: 0全部，1文章，2视频
        public int storyType;
        static final long serialVersionUID = -8595857362206069025L;
    }

    //查询参数
    public final StoryParams parameter = new StoryParams();

    static final long serialVersionUID = 4375737544324767396L;


    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetDiscoveryChannelConfig;
    }
}
