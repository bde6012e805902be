/*
 * Pairs two coordinate holders for one location, an SBdLatlng and an SGMapLatlng, each reached
 * only through its own getter and setter and null until set.
 */
package com.raltalia.android.shortrent.beans.coordinate;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class SCoordinate extends BaseInfo {
	private static final long serialVersionUID = 2001468807515613976L;

	private SBdLatlng bdLatlng;
	private SGMapLatlng gdLatlng;

	public SBdLatlng getBdLatlng() {
		return bdLatlng;
	}

	public void setBdLatlng(SBdLatlng bdLatlng) {
		this.bdLatlng = bdLatlng;
	}

	public SGMapLatlng getGdLatlng() {
		return gdLatlng;
	}

	public void setGdLatlng(SGMapLatlng gdLatlng) {
		this.gdLatlng = gdLatlng;
	}
}
