package unnamed;

import com.syvero.hotel.business.profile.ProfileDataManager;

/** The user's wallet summary (balance, gift cards, points): see ProfileDataManager. */
public class CustomerCardManager extends ProfileDataManager {
}
