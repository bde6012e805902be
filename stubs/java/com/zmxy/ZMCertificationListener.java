package com.zmxy;

/**
 * Stand-in for the Zhima credit identity check's callback (outside code, not served).
 */
public interface ZMCertificationListener {

    void onFinish(boolean isCanceled, boolean isPassed, int errorCode);
}
