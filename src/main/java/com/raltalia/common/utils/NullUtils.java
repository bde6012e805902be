/*
 * Holds one static helper that loops over a varargs array and reassigns only its own loop
 * variable.
 */
package com.raltalia.common.utils;

public class NullUtils {
	/**
	 * 遍历参数并将局部引用置空，不影响调用方持有的引用
	 * 
	 * @param objects
	 */
	public static void setObjNull(Object... objects) {
		if (objects != null) {
			for (Object object : objects) {
				object = null;
			}
		}
	}
	
}
