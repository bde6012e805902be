package com.syvero.hotel.business.product.model;

/**
 * The kinds of stories of the discovery page, with the value the API uses and the name shown.
 */
public enum EnumStoryType {
    LandlordStory(1, "房东故事"),
    GuestExperience(2, "房客体验");

    public final int value;
    public final String name;

    EnumStoryType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
