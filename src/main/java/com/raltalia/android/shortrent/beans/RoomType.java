/*
 * Lists the room categories, each with a numeric code, a Chinese display label and a lowercase
 * English key. In declaration order the codes run from 0 to 16, so each code equals the constant's
 * ordinal. The enum offers no lookup from a code or key back to a constant.
 */
package com.raltalia.android.shortrent.beans;

public enum RoomType {
    /**
     * Code 0 stands for no restriction on the room category.
     */
    None(0, "不限", "none"),

    House(1, "民居", "house"),

    Apartment(2, "公寓", "apartment"),

    Mcmansions(3, "独栋别墅", "mcmansions"),

    Hotel(4, "旅馆", "hotel"),

    Tavern(5, "客栈", "tavern"),

    Loft(6, "阁楼", "loft"),

    Courtyard(7, "四合院", "courtyard"),

    SeaSideCottage(8, "海边小屋", "seasidecottage"),

    Dormitory(9, "集体宿舍", "dormitory"),

    WoodsCottage(10, "林间小屋", "woodscottage"),

    LuxuryHouse(11, "豪宅", "luxuryhouse"),

    Castle(12, "城堡", "castle"),

    TreeHouse(13, "树屋", "treehouse"),

    Cabin(14, "船舱", "cabin"),

    MotorHome(15, "房车", "motorhome"),

    IceHouse(16, "冰屋", "icehouse");

    /**
     * Numeric code of the category; for example, Hotel is 4.
     */
    private int typeValue;
    private String chineseName;
    private String englishName;

    private RoomType(int value, String chineseName, String englishName) {
        this.typeValue = value;
        this.chineseName = chineseName;
        this.englishName = englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
