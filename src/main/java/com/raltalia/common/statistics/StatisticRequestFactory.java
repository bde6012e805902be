/*
 * Declares a class with no members beyond its implicit default constructor.
 */
package com.raltalia.common.statistics;

public class StatisticRequestFactory {
}
