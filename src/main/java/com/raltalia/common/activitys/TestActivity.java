/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package com.raltalia.common.activitys;

import android.app.Activity;

public class TestActivity extends Activity {
	
}
