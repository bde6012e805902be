package com.syvero.hotel.business.profile;

/** The order detail in its newer skin (route order/detail1); it opens the same CRN order page. */
public class OrderDetailActivity1 extends OrderDetailActivity {
}
