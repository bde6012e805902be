package com.raltalia.common.upload.utils;

import java.util.HashMap;

/**
 * A lazily created map of upload fields. get returns null for any name never put.
 */
public final class CPostData {

	private HashMap<CharSequence, CharSequence> mClientPostData = null;

	/**
	 * put
	 * 
	 * @param name
	 *            name
	 * @param value
	 *            value
	 */
	public void put(CharSequence name, CharSequence value) {
		if (mClientPostData == null) {
			mClientPostData = new HashMap<CharSequence, CharSequence>();
		}
		mClientPostData.put(name, value);
	}

	/**
	 * get
	 * 
	 * @param name
	 *            name
	 * @return The Value
	 */
	public CharSequence get(CharSequence name) {
		CharSequence reuslt = null;
		if (mClientPostData != null) {
			reuslt = mClientPostData.get(name);
		}
		return reuslt;
	}

	
	/**
	 * Returns the live map, creating it if needed. Callers that change the result change this
	 * object's data.
	 */
	public HashMap<CharSequence, CharSequence> getPostData() {

		if (mClientPostData == null) {
			mClientPostData = new HashMap<CharSequence, CharSequence>();
		}
		return mClientPostData;
	}

	/**
	 * Drops this object's reference to the map during finalization. Callers still holding the map
	 * from getPostData keep its fields.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mClientPostData != null) {
			mClientPostData = null;
		}
	}
}
