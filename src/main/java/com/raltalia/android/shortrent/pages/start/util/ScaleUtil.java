/*
 * Plays view animations loaded from animation resources. Each public method loads one resource
 * with AnimationUtils, clears any animation still set on the view, and starts the new one. A null
 * context makes a method return without doing anything, but the view is not checked for null.
 */
package com.raltalia.android.shortrent.pages.start.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raltalia.android.shortrent.R;

public class ScaleUtil {

		public static void scaleToSmaller(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_xysize_smaller_anim);
				// Clearing first ends any animation still attached to the view before the new one
				// starts, the same step every method here repeats.
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		
		public static void scaleToBiger(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_xysize_bigger_anim);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		public static void scaleToNormal(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_xysize_normal_anim);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		public static void leftAnim(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_left);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		
		public static void leftShortAnim(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_left_short);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		
		public static void rightAnim(Context context, View view){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_right);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
		
		/**
		 * Takes any animation resource id from the caller; an id that names no animation resource
		 * makes loadAnimation throw.
		 */
		public static void customSelfAnim(Context context, View view, int animId){
			if (context != null) {
				Animation anim = AnimationUtils.loadAnimation(context, animId);
				view.clearAnimation();
				view.startAnimation(anim);
			}
		}
	
}
