package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * The tenant's comment attached to an order of the older order API (the order's comment object).
 */
public class Comment implements Serializable {
}
