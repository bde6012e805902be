package com.syvero.project.widget.dialog.modle;

/** An option of a picker dialog: its id and the name shown. */
public interface IPickerItem {

    String getId();

    String getName();
}
