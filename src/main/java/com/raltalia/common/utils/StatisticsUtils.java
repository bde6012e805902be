/*
 * Declares an empty utility class with no fields or methods.
 */
package com.raltalia.common.utils;

public class StatisticsUtils {
}
