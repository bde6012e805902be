package com.syvero.merchantcenter.main.dlgfragment;

/**
 * The notice popup of the merchant home: shown as the agreement popup is.
 */
public class NoticeScreenDlgFragment extends AgreementScreenDlgFragment {

    public static NoticeScreenDlgFragment newInstance() {
        return new NoticeScreenDlgFragment();
    }
}
