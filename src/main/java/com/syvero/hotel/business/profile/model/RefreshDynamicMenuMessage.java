/*
 * Message telling listeners whether the dynamic menu should be reloaded, built through obtain.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class RefreshDynamicMenuMessage implements Serializable {
	static final long serialVersionUID = 2487884873423175295L;

	public boolean isNeedRefresh;

	/**
	 * Holds the class lock only while constructing. It always returns a new instance with
	 * isNeedRefresh false and neither caches nor reuses one.
	 */
	public static RefreshDynamicMenuMessage obtain() {
		synchronized (RefreshDynamicMenuMessage.class) {

			return new RefreshDynamicMenuMessage();

		}
	}
}
