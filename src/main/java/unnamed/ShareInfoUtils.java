package unnamed;

import com.syvero.hotel.model.ShareSettingInfo;

import java.util.ArrayList;
import java.util.List;

/** Share channel lists as the share sheet shows them. */
public class ShareInfoUtils {

    /** A new list without the empty entries and those whose channel the sheet doesn't know. */
    public static ArrayList<ShareSettingInfo> normalize(List<ShareSettingInfo> list) {
        ArrayList<ShareSettingInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (ShareSettingInfo info : list) {
            if (info != null && known(info.getEnumAppShareChannel())) {
                result.add(info);
            }
        }
        return result;
    }

    private static boolean known(int channel) {
        for (ShareChannel c : ShareChannel.values()) {
            if (c.getValue() == channel) {
                return true;
            }
        }
        return false;
    }
}
