package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods item shown on the order form. minCount and maxCount limit how many can be bought, and
 * dailyPrice holds the price for each day.
 */
public class BaseTyingGoodsFormVo implements Serializable {

    static final long serialVersionUID = -6396975446187666552L;
    public int productId; //Int64ProductId产品id
    public String name;//String Name商品名
    public int type;// EnumProductType Type  类型
    public int minCount;//Int32 MinCount 最小购买量
    public int maxCount;//Int32 MaxCount 最大购买量
    public int order;// Int32 DisplayOrder 显示顺序
    public String productDes;//    String ProductDescription 商品描述
    public String navigationUrl;//    String NavigationUrl  跳转链接
    public String picUrl;//    String PicUrl  图片链接
    public boolean required;// Boolean Required 是否必须购买
    public List<FragmentProductDayPrice> dailyPrice;//  IList< DailyPriceList 日价格列表


}
