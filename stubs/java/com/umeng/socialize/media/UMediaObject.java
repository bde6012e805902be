package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share media (outside code, not served): what a share carries besides
 * its text.
 */
public interface UMediaObject {
}
