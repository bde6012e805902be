package com.raltalia.android.shortrent.modules.pay.bean;

import java.io.Serializable;

/**
 * What the older pay API hands back for an order about to be paid (the data of GetPayOrderData).
 */
public class PayCallBackParam implements Serializable {
}
