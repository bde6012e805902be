package com.syvero.project.modle;

/** The two buttons of a call dialog. */
public interface TelPhoneListener {
    void onCancel();

    void onConfirm();
}
