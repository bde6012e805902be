/*
 * Builds its layout in code: a fixed title, a message line the caller updates through setMessage,
 * and a stop button for an unforced upgrade. When the upgrade is forced, there is no button and
 * back cannot cancel, so only the caller can close the dialog. The stop button defers to the
 * DismissListener when one is set and otherwise dismisses the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The progress of an upgrade's download: a line of text (the percent) and, unless the upgrade is
 * forced, a button to stop, which tells the dismiss listener.
 */
public class DownloadProgressDialog extends Dialog {

    /**
     * This is separate from Dialog's own OnDismissListener. It is told only about the stop tap,
     * not about every dismissal.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private final TextView messageView;
    /**
     * Null until setOnDismissListener is called. It is read at tap time, so it can be set after
     * the dialog is built.
     */
    private DismissListener dismissListener;

    public DownloadProgressDialog(Context context, int theme, boolean forced) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("正在下载新版本");
        root.addView(title);
        messageView = new TextView(context);
        root.addView(messageView);
        if (!forced) {
            Button stop = new Button(context);
            stop.setText("取消下载");
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the dialog stays open. The listener must dismiss it
                    // if it should close.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    } else {
                        dismiss();
                    }
                }
            });
            root.addView(stop);
        }
        setContentView(root);
        // Back closes an unforced dialog without telling the DismissListener, because only the
        // stop button calls it.
        setCancelable(!forced);
    }

    /**
     * Overloads Dialog.setOnDismissListener with this class's own interface. The platform listener
     * is left as it is.
     */
    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The caller formats the text itself, e.g. a percent such as 42%.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
