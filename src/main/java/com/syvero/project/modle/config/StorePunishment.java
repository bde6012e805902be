package com.syvero.project.modle.config;

import com.syvero.project.modle.response.StorePunishStatusResponse;

/**
 * The store's punishment status last read by the merchant home; null while unknown or after a
 * failed read. EventStorePunishment tells that it changed.
 */
public class StorePunishment {

    private static volatile StorePunishStatusResponse content;

    public static void setContent(StorePunishStatusResponse value) {
        content = value;
    }

    public static StorePunishStatusResponse getContent() {
        return content;
    }
}
