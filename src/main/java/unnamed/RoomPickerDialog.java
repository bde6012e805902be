/*
 * newInstance stores the room types, the order's current type and room ids, and the listener on
 * the fragment's fields. onCreateDialog builds a RoomPickerView from them and preselects the
 * current room when a type id is given. It then wraps the picker in an AlertDialog whose confirm
 * button reads both wheels. "取消" closes the dialog without calling the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syvero.pms.model.RoomTypeOption;
import com.syvero.pms.order.view.RoomPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a room of a PMS order: two wheels (room type, then its rooms), starting on the order's
 * current type and room; "确定" hands the picked type and room to the listener.
 */
public class RoomPickerDialog extends DialogFragment {

    public interface OnRoomPickedListener {
        void onRoomPicked(RoomPickerView.PickerItem type, RoomPickerView.PickerItem room);
    }

    /**
     * The list starts empty, so a null list passed to newInstance still gives the picker a list to
     * build from.
     */
    private List<RoomTypeOption> roomTypes = new ArrayList<>();
    private String unitTypeId;
    private String unitInstanceId;
    private OnRoomPickedListener listener;

    public static RoomPickerDialog newInstance(List<RoomTypeOption> roomTypes, String unitTypeId, String unitInstanceId,
                                               OnRoomPickedListener listener) {
        RoomPickerDialog dialog = new RoomPickerDialog();
        if (roomTypes != null) {
            dialog.roomTypes = roomTypes;
        }
        dialog.unitTypeId = unitTypeId;
        dialog.unitInstanceId = unitInstanceId;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RoomPickerView picker = new RoomPickerView(getActivity());
        picker.setItems(picker.buildItems(roomTypes));
        // Without a type id the picker keeps its default selection. The instance id may be null
        // and is passed as it is.
        if (unitTypeId != null) {
            picker.setRoom(unitTypeId, unitInstanceId);
        }
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both wheels are read only when the user confirms, so scrolling alone
                        // reports nothing.
                        RoomPickerView.PickerItem type = picker.getSelectedRoomType();
                        RoomPickerView.PickerItem room = picker.getSelectedRoom();
                        // a type without rooms picks nothing
                        if (listener != null && type != null && room != null) {
                            listener.onRoomPicked(type, room);
                        }
                    }
                })
                .create();
    }
}
