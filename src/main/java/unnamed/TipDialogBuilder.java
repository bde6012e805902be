/*
 * Collects a title and a text with chained setters. show then puts them in the arguments of a new
 * TipDialog fragment and adds it under the tag "tip", and the fragment builds an alert dialog from
 * those arguments.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

/** A tip dialog of the publish screens: a title, a text and a button that closes it. */
public class TipDialogBuilder {

    private String title;
    private String content;

    public static TipDialogBuilder create() {
        return new TipDialogBuilder();
    }

    public TipDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void show(FragmentManager manager) {
        TipDialog dialog = new TipDialog();
        // The texts travel as arguments, not fields, so a recreated fragment can read them again
        // after a configuration change.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        dialog.show(manager, "tip");
    }

    /** The dialog itself, kept across rotation by its fragment. */
    @SuppressWarnings("deprecation")
    public static class TipDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The positive button has no listener, so tapping it only closes the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString("title"))
                    .setMessage(getArguments().getString("content"))
                    .setPositiveButton("知道了", null)
                    .create();
        }
    }
}
