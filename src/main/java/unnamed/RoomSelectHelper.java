/*
 * Call setRooms first, then getContentView to build one check box per room. rooms and boxes are
 * parallel lists: box i belongs to room i, a pairing that holds because getContentView rebuilds
 * the boxes from the current rooms. On confirm, each box is compared with its room's
 * isLocalItemChecked flag, the box state is written back into that flag, the dialog closes and the
 * differences are reported. The rooms are the caller's objects, so their flags change in place.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.common.BaseApplication;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms that may share a qualification entry, one check box each, in a dialog: the rooms
 * given checked belong to the entry. On confirm the dialog closes and onRoomsSelected gets the
 * rooms newly checked (added) and those unchecked (removed), with the entry's position.
 */
public abstract class RoomSelectHelper {

    private final FullScreenTitleDialog dialog;
    private final List<HouseQRoomInfo> rooms = new ArrayList<>();
    private final List<CheckBox> boxes = new ArrayList<>();
    private int position;
    private View contentView;

    public RoomSelectHelper(FullScreenTitleDialog dialog) {
        this.dialog = dialog;
    }

    public abstract void onRoomsSelected(List<HouseQRoomInfo> addeds, List<HouseQRoomInfo> removeds, int pos);

    public void setRooms(List<HouseQRoomInfo> rooms, int position) {
        this.rooms.clear();
        // A null list leaves no rooms. Clearing contentView makes the next getContentView build
        // boxes for the new rooms instead of reusing the old view.
        if (rooms != null) {
            this.rooms.addAll(rooms);
        }
        this.position = position;
        contentView = null;
    }

    public View getContentView() {
        if (contentView == null) {
            // The theme wrapper over the application context gives the boxes and the button a
            // light device-default look.
            Context context = new ContextThemeWrapper(BaseApplication.getContext(), android.R.style.Theme_DeviceDefault_Light);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            boxes.clear();
            for (HouseQRoomInfo room : rooms) {
                CheckBox box = new CheckBox(context);
                box.setText(room.getRoomName());
                // The box starts from the room's flag, and that same flag is the baseline confirm
                // compares against.
                box.setChecked(room.isLocalItemChecked());
                boxes.add(box);
                root.addView(box);
            }
            Button confirm = new Button(context);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm();
                }
            });
            root.addView(confirm);
            contentView = root;
        }
        return contentView;
    }

    private void confirm() {
        List<HouseQRoomInfo> addeds = new ArrayList<>();
        List<HouseQRoomInfo> removeds = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            HouseQRoomInfo room = rooms.get(i);
            boolean checked = boxes.get(i).isChecked();
            // Example: a room flagged checked whose box is now unchecked goes to removeds, and one
            // flagged unchecked whose box is now checked goes to addeds. An unchanged room goes to
            // neither list.
            if (checked && !room.isLocalItemChecked()) {
                addeds.add(room);
            } else if (!checked && room.isLocalItemChecked()) {
                removeds.add(room);
            }
            // The flag is written after the comparison, so a second confirm with no changes
            // reports two empty lists.
            room.setLocalItemChecked(checked);
        }
        // The dialog is dismissed before the callback, so onRoomsSelected runs while it is already
        // closing.
        if (dialog != null) {
            dialog.dismiss();
        }
        onRoomsSelected(addeds, removeds, position);
    }
}
