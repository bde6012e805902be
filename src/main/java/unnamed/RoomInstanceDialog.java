package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.syvero.pms.dialogfragment.ReservationCleanDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The room dialog of the room-status board (a tap on a room's tab): ReservationCleanDialogFragment
 * for the room, whose cleaning reservation covers the dates that the board shows.
 */
public class RoomInstanceDialog extends ReservationCleanDialogFragment {

    /** The cleaning reservation page; like the lock page beside it, on the M host. */
    static final String CLEAN_URL = "/pwa/app/cleanService_reservation?isbcclient=true&roomName=%s&roomId=%s&beginDate=%s&endDate=%s";

    public static RoomInstanceDialog create(String unitName, String instanceName, String instanceId,
                                            Date startDate, Date endDate, boolean hasLock) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        boolean showClean = startDate != null && endDate != null;
        String cleanUrl = showClean ? HostConfig2.getHost("M") + String.format(CLEAN_URL, Uri.encode(instanceName), instanceId,
                format.format(startDate), format.format(endDate)) : null;
        // the same arguments (and keys) as ReservationCleanDialogFragment.newInstance
        Bundle args = ReservationCleanDialogFragment.newInstance(unitName, instanceName, instanceId, cleanUrl, showClean, hasLock).getArguments();
        RoomInstanceDialog dialog = new RoomInstanceDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
