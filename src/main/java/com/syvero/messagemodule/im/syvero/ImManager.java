package com.syvero.messagemodule.im.syvero;

/**
 * The IM start of the merchant home: the same once-per-process preparation as SyveroImHelper.
 */
public class ImManager extends SyveroImHelper {
}
