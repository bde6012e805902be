package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Explains what to write in a house text (traffic, surroundings): the text and a close button. */
public class TransportInfoDialog extends AlertDialog {

    public TransportInfoDialog(Context context, String text) {
        super(context);
        setMessage(text);
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
