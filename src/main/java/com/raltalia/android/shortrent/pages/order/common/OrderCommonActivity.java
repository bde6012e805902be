/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.raltalia.android.shortrent.pages.order.common;

public class OrderCommonActivity {
}
