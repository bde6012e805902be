package unnamed;

/** Told when the quick-login dialog (LoginDialogFragment) closes, whether or not the user signed in. */
public interface QuickLoginListener extends OnDialogDismissListener {
}
