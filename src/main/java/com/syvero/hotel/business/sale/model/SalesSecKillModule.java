/*
 * Models the seckill zone as a title plus a list of time-slot groups. Each group has an id, a
 * display time, its own countdown and its products.
 */
package com.syvero.hotel.business.sale.model;

import java.io.Serializable;
import java.util.List;

/**
 * 秒杀专区
 */
public class SalesSecKillModule implements Serializable {
    static final long serialVersionUID = -5645712668907942959L;

    /**
     * 模块标题
     */
    public String title;

    /**
     * 秒杀商品分组
     */
    public List<SecKillGroup> groups;

    public static class SecKillGroup {
        static final long serialVersionUID = 6806193003626795686L;

        /**
         * 预计可以生效的秒杀状态文字
         */
        public String displayTime;

        /**
         * 分组Id
         */
        public int id;

        /**
         * Each group has its own countdown, so groups can start and end at different times.
         */
        public SalesTimeLimit timeLimit;
        /**
         * 商品信息
         */
        public List<SalesProduct> products;
    }
}
