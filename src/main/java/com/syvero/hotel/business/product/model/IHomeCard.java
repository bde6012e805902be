package com.syvero.hotel.business.product.model;

/**
 * A card of the home and discovery lists; its type picks the card view that shows it.
 */
public interface IHomeCard {
    int getType();
}
