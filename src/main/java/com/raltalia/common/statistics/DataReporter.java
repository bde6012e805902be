/*
 * Declares an empty class with no fields or methods.
 */
package com.raltalia.common.statistics;

public class DataReporter {
}
