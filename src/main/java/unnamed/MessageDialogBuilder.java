/*
 * Holds a title, a message and an optional extra view, and shows them through a DialogFragment
 * that calls build to get its dialog. build stacks the message text and the extra view in a padded
 * vertical layout inside a ScrollView, so long content scrolls. It adds one positive button with
 * no listener, which only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A message dialog with a title, a text and, under the text, an optional view (such as sample
 * pictures); one button closes it.
 */
public class MessageDialogBuilder {

    private String title;
    private String message;
    private View contentView;

    public static MessageDialogBuilder newInstance() {
        return new MessageDialogBuilder();
    }

    public MessageDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public void show(android.app.FragmentManager manager) {
        MessageFragment fragment = new MessageFragment();
        // The builder reaches the fragment only through this field, not through its arguments, so
        // a fragment that the system recreates later has no builder.
        fragment.builder = this;
        fragment.show(manager, "MessageDialogBuilder");
    }

    Dialog build(android.content.Context context) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // This padding is in raw pixels, not dp.
        body.setPadding(48, 24, 48, 24);
        TextView text = new TextView(context);
        text.setText(message);
        body.addView(text);
        if (contentView != null) {
            // A view can have only one parent. Removing it from a previous dialog lets the same
            // view be shown again instead of making addView throw.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            body.addView(contentView);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        return new AlertDialog.Builder(context).setTitle(title).setView(scroll)
                .setPositiveButton("我知道了", null).create();
    }

    public static class MessageFragment extends android.app.DialogFragment {
        MessageDialogBuilder builder;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A recreated fragment has nothing to show, so it dismisses itself and returns a plain
            // empty dialog, since onCreateDialog must return one.
            if (builder == null) {
                dismissAllowingStateLoss();
                return new Dialog(getActivity());
            }
            return builder.build(getActivity());
        }
    }
}
