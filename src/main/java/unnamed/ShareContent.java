package unnamed;

import com.syvero.hotel.model.ShareSettingInfo;

/** What a share offers (message, title, picture, link): the share settings under the name the mine page uses. */
public class ShareContent extends ShareSettingInfo {
}
