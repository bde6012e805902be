package unnamed;

/** The ShareSettingInfo role under another name (the share settings of a landlord page): see com.syvero.hotel.model.ShareSettingInfo. */
public class ShareSetting extends com.syvero.hotel.model.ShareSettingInfo {
}
