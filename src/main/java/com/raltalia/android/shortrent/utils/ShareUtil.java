/*
 * An empty class with no fields or methods.
 */
package com.raltalia.android.shortrent.utils;

public class ShareUtil {
}
