/*
 * Passes the title bar built by the parent's onCreate to setTopView, so super.onCreate must run
 * first.
 */
package com.raltalia.common.activitys;

import android.os.Bundle;

/**
 * 当子类init时调用{@link #getTitleBar()
 * getTitleBar}用MTilteBar对象来构造子类的titleBar,<br/>
 * 从而可以更加方便的扩展titleBar上的内容
 */
public class MTitleBarActivity extends MTitleBarBaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopView(getTitleBar());
	}

}
