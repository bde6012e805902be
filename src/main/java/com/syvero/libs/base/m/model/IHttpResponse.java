/*
 * Declares the read and write surface of an HTTP result: status, error code and message, raw body,
 * headers, stream and typed model. Setters return the response itself so calls can be chained.
 */
package com.syvero.libs.base.m.model;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.ResponseStatus;

public abstract interface IHttpResponse<TResp> extends TJContent
{
	public static final long serialVersionUID = 3562559740699375044L;

	public abstract ResponseStatus getStatus();

	public abstract int getErrorCode();

	public abstract IHttpResponse<TResp> setErrorCode(int errorCode);

	public abstract IHttpResponse<TResp> setErrorMessage(String errorMessage);

	public abstract IHttpResponse<TResp> setStatus(ResponseStatus status);

	public abstract TResp getRespModel();

	public abstract String getErrorMessage();

	public abstract String getResponseBody();

	public abstract Map<String, List<String>> getResponseHeaders();

	public abstract InputStream getResponseStream();

	/**
	 * The caller's target type fixes T, so no cast is written and none is checked.
	 */
	public abstract <T> T getContent();
}
