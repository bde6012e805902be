/*
 * For handlers that can reissue their last request.
 */
package com.raltalia.common.utils.net;

public interface Retryable {
	public void retry();
}
