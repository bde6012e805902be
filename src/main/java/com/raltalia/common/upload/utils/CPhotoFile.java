/*
 * Holds one image for upload: file name, form field name, MIME type and content URI.
 * getInputStream opens a new stream through the ContentResolver on each call, or returns null if
 * the resolver or URI is null.
 */
package com.raltalia.common.upload.utils;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class CPhotoFile {
	private ContentResolver mResolver = null;
	private String mName = null;
	private String mFormName = null;
	private String mContentType = "application/octet-stream";
	private Uri mUri = null;

	public CPhotoFile(ContentResolver resolver, String name, String formName, String contentType, Uri uri) {
		mResolver = resolver;
		mName = name;
		// Adds ".jpg" only when the name has no dot, so "42" becomes "42.jpg"; a null name throws
		// NullPointerException here.
		if (mName.lastIndexOf(".") == -1) {
			mName += ".jpg";
		}
		mFormName = formName;
		mContentType = contentType;
		mUri = uri;
	}

	public InputStream getInputStream() throws FileNotFoundException {
		InputStream inputStream = null;
		if (mResolver != null && mUri != null) {
			inputStream = mResolver.openInputStream(mUri);
		}
		return inputStream;
	}

	public String getFilname() {
		return mName;
	}

	public String getFormName() {
		return mFormName;
	}

	public String getContentType() {
		return mContentType;
	}

	public ContentResolver getResolver() {
		return mResolver;
	}

	public Uri getUri() {
		return mUri;
	}
}
