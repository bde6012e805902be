/*
 * Lets the user pick a document type from a list dialog. setShowTypes fills the types in a fixed
 * order (ID card, passport, officer ID), setListener sets the receiver, and showDialog shows the
 * fragment. onCreateDialog builds the names from the types held at that moment, and a tap's
 * position indexes back into the same list. Cancelling the dialog reports onCancel to the
 * listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.hotel.model.EnumIDType;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/** A list of the document types that may be chosen (ID card, passport, officer ID). */
public class CardTypeSelectDialog extends DialogFragment {

    public interface CardTypeSelectListener {
        void onCardTypeSelected(EnumIDType type);

        void onCancel();
    }

    /**
     * The order here is the list's display order; a tap's which value is an index into it.
     */
    private final List<EnumIDType> types = new ArrayList<>();
    private CardTypeSelectListener listener;

    /**
     * Must be called before the dialog is created, because onCreateDialog reads the list then.
     * With all flags false the list is empty.
     */
    public CardTypeSelectDialog setShowTypes(boolean showId, boolean showPassport, boolean showOfficerId) {
        types.clear();
        if (showId) {
            types.add(EnumIDType.ID);
        }
        if (showPassport) {
            types.add(EnumIDType.Passport);
        }
        if (showOfficerId) {
            types.add(EnumIDType.OfficerID);
        }
        return this;
    }

    public CardTypeSelectDialog setListener(CardTypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For example, with showId and showOfficerId set, names has two entries, and a tap on the
        // second (which = 1) reports OfficerID.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        return new TAVAlertDialogBuilder(requireContext())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCardTypeSelected(types.get(which));
                        }
                    }
                })
                .create();
    }

    /**
     * Runs on back press or an outside tap. Choosing an item dismisses the dialog without
     * cancelling it, so it does not reach here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "CardTypeSelectDialog");
    }
}
