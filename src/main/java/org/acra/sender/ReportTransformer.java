package org.acra.sender;

/**
 * Rewrites the serialized report before it is sent; an empty result keeps the original.
 */
public interface ReportTransformer {

    /**
     * A null result is handled like an empty one.
     */
    String transform(String data);

}
