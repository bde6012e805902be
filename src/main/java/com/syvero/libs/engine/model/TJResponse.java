/*
 * Wraps a decoded reply so the shared TJContent checks work on it. Rightness comes from the error
 * code alone, and emptiness looks through the content, whether that is a collection, a nested
 * TJContent or anything else.
 */
package com.syvero.libs.engine.model;

import com.syvero.libs.base.m.model.TJContent;

import java.util.Collection;

/**
 * The syvero API envelope: {"errorCode", "errorMessage", "content"}. An answer is right when its
 * error code is 0.
 */
public class TJResponse<T> implements TJContent {

    public int errorCode;
    public String errorMessage;
    public T content;

    public T getContent() {
        return content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean isResponseRightByBase() {
        return errorCode == 0;
    }

    @Override
    public boolean isListEmptyByBase() {
        if (content == null) {
            return true;
        }
        if (content instanceof Collection) {
            return ((Collection<?>) content).isEmpty();
        }
        // Content of any other type, such as a string or a plain object, counts as not empty. A
        // nested TJContent decides for itself: for example, a TJContentAdapter with a null list
        // counts as empty.
        return content instanceof TJContent && ((TJContent) content).isListEmptyByBase();
    }
}
