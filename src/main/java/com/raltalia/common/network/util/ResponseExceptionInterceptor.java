package com.raltalia.common.network.util;

import com.raltalia.common.network.exception.RequestException;

/**
 * HTTP请求返回错误统一处理接口，对返回的{@link RequestException}进行拦截
 * 
 */
public interface ResponseExceptionInterceptor {

	/**
	 * 是否要处理发生请求错误，如果返回true，进行后续{@link #handleException(RequestException)}方法调用；返回false，
	 * 则不进行后续处理
	 * 
	 * @param exception
	 *            {@link RequestException}相应错误
	 * @return 是否要处理发生请求错误
	 */
	public boolean shouldHandleException(RequestException exception);

	/**
	 * 处理发生请求错误
	 * 
	 * @param exception
	 *            {@link RequestException}相应错误
	 */
	public void handleException(RequestException exception);
}
