package com.raltalia.android.shortrent.utils;

/**
 * Declares no members, so there is nothing here to call.
 */
public class TalkingDataUtil {
}
