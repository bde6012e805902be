package com.raltalia.common.network.handler;

/**
 * The API handler that screens extend for their own requests: onSuccess gets the "data" object of
 * the envelope, onFailure the ApiErrorException or ConnectionException.
 */
public class CommonResponseHandler extends ApiResponseHandler {
}
