package unnamed;

import com.syvero.pms.dialogfragment.RoomStatusGuideDialogFragment;

/** The first-visit guide of the room-status board: RoomStatusGuideDialogFragment under the name the board uses. */
public class RoomStatusGuideDialog extends RoomStatusGuideDialogFragment {
}
