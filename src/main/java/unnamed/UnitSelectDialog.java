package unnamed;

import com.syvero.messagemodule.business.ui.dialog.IMUnitPickerDialog;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.pms.dialogfragment.UnitSelectDialogFragment;

import java.util.List;

/**
 * Picking houses. As an instance it is the PMS room-status house filter (UnitSelectDialogFragment,
 * its listener hears the new selection); create opens the IM house picker, for one house
 * (ListCallback) or several (EditCallback, preselected with the given houses).
 */
public class UnitSelectDialog extends UnitSelectDialogFragment {

    public interface Listener extends UnitSelectDialogFragment.SelectListener {
    }

    public interface ListCallback {
        void onSelected(IMUnitDetail item);
    }

    public interface EditCallback {
        void onSelected(List<IMUnitDetail> items);
    }

    public void setListener(Listener listener) {
        setSelectListener(listener);
    }

    public static IMUnitPickerDialog create(final ListCallback callback) {
        return IMUnitPickerDialog.newSingleSelectInstance(new IMUnitPickerDialog.OnUnitSelectedListener() {
            @Override
            public void onUnitSelected(IMUnitDetail unit) {
                callback.onSelected(unit);
            }
        });
    }

    public static IMUnitPickerDialog create(final EditCallback callback, List<IMUnitDetail> units) {
        return IMUnitPickerDialog.newMultiSelectInstance(new IMUnitPickerDialog.OnUnitsSelectedListener() {
            @Override
            public void onUnitsSelected(List<IMUnitDetail> selected) {
                callback.onSelected(selected);
            }
        }, units);
    }
}
