package unnamed;

/** Told when a dialog has closed. */
public interface OnDialogDismissListener {
    void ondismiss();
}
