/*
 * Describes the global-sale home module: a title, a countdown, a list of ad banners and one day's
 * featured products. The products are split per city through CitySalesProduct entries, and the
 * cities and wcities groups list the available cities.
 */
package com.syvero.hotel.business.sale.model;

import java.util.List;

public class NewGlobalSaleModule {
    /**
     * 序列ID
     */
    static final long serialVersionUID = -7645619978048948433L;

    /**
     * 时间限制
     */
    public SalesTimeLimit timeLimit;

    /**
     * 模块标题
     */
    public String title;

    /**
     * 广告模块List
     */
    public List<SpecialSaleAdModule> specialSaleAdModule;

    /**
     * 具体的首页某天的特色商品内容
     */
    public SpecialSaleHomeProducts specialSaleHomeProducts;

    public static class SpecialSaleHomeProducts {
        static final long serialVersionUID = 4626955086216768447L;
        /**
         * 当前城市Id
         */
        public int currentCityId;
        /**
         * 城市组
         */
        public List<GlobalSaleGroup.GlobalSaleCity> cities;
        /**
         * 世外桃源的城市组
         */
        public List<GlobalSaleGroup.GlobalSaleCity> wcities;

        /**
         * 城市偏好商品组
         */
        public List<CitySalesProduct> cityProductsList;
    }

    /**
     * Holds one city's product list, where cityId is the key that pairs this list with a city
     * entry or with currentCityId.
     */
    public static class CitySalesProduct {
        /**
         * 序列ID
         */
        static final long serialVersionUID = 7476575353488157904L;
        /**
         * 城市id
         */
        public int cityId;
        /**
         * 商品List
         */
        public List<SalesProduct> products;
    }

    public static class SpecialSaleAdModule {
        /**
         * 序列ID
         */
        static final long serialVersionUID = -588095026778131851L;

        /**
         * Image of the ad banner, with navigateUrl giving the address it leads to.
         */
        public String pictureUrl;

        public String navigateUrl;
    }
}
