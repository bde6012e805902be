package utils;

/**
 * The headers of a client-API request: see common.RequestHeaders.
 */
public class RequestHeaders extends common.RequestHeaders {
}
