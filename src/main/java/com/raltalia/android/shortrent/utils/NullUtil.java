/*
 * Tells whether a value counts as empty: true for null or an empty String, false for everything
 * else, including an ArrayList of any size.
 */
package com.raltalia.android.shortrent.utils;

import android.text.TextUtils;

import java.util.ArrayList;

public class NullUtil {
		public static boolean isForEmptyObj(Object object){
			boolean flag = false;					
			if(object == null ){
				flag = true;
			}else if(object instanceof String){
				String temp = (String)object;
				if(TextUtils.isEmpty(temp)){
					flag = true;
				}
			}else if(object instanceof ArrayList<?>){
				flag = false;
			}
			return flag;
		}
}
