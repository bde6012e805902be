package com.syvero.hotel.business.product.model;

/**
 * The kinds of cards of the discovery page, with the value the API sends as cardType.
 */
public enum EnumDiscoveryCardType {
    Story(1),
    Theme(2);

    public final int value;

    EnumDiscoveryCardType(int value) {
        this.value = value;
    }
}
