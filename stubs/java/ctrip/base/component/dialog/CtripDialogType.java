/*
 * Stand-in for the ctrip component dialogs (outside code): the kinds of dialog.
 */
package ctrip.base.component.dialog;

public enum CtripDialogType {
    PROGRESS
}
