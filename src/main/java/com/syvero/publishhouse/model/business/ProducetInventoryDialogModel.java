package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/** The reply that the inventory calendar shows in a dialog. */
public class ProducetInventoryDialogModel {

    public static class DialogModelContent implements Serializable {
        static final long serialVersionUID = 1L;
    }
}
