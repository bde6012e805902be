package com.syvero.hotel.base;

/**
 * How a full-screen notice (the home's splash ad) tells its host that it is done: choice 0 it ran
 * out or was skipped, 1 the user opened its target, 2 the user opened the message box.
 */
public class FinishNotifier {

    public interface OnFinishListener {
        void onFinish(int choice);
    }
}
