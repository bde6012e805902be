/*
 * Stand-in for the ctrip component dialogs (outside code): shows the dialog that a model
 * describes, under the model's tag.
 */
package ctrip.base.component.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class CtripDialogManager {

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager,
                                                               CtripDialogExchangeModel model,
                                                               Fragment targetFragment,
                                                               FragmentActivity activity) {
        CtripBaseDialogFragmentV2 dialog = new CtripBaseDialogFragmentV2();
        dialog.setCancelable(model.backable);
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            dialog.show(fragmentManager, model.tag);
        }
        return dialog;
    }
}
