package unnamed;

import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The search settings that the detail and list screens share: the guest count (kept by
 * AppSession) and the unit briefs of the last list shown.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private final List<unitBrief> briefs = new ArrayList<>();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public static AppSettings get() {
        return INSTANCE;
    }

    public int getPeopleCount() {
        return AppSession.get().getPeopleNumber();
    }

    public List<unitBrief> getBriefs() {
        return briefs;
    }
}
