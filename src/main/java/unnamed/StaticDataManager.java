package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The enum lists of the publish screens (facilities, services ...), read from the same data as
 * QualificationRules: a list of {value, text} under a key built with buildKey.
 */
public final class StaticDataManager {

    public interface Callback {
        void onLoaded(StaticDataManager staticData);
    }

    private final QualificationRules rules;

    private StaticDataManager(QualificationRules rules) {
        this.rules = rules;
    }

    public static void load(final Callback callback) {
        QualificationRules.load(new QualificationRules.Callback() {
            @Override
            public void onRulesReady(QualificationRules rules) {
                callback.onLoaded(new StaticDataManager(rules));
            }
        });
    }

    public static String buildKey(String[] parts) {
        return QualificationRules.buildKey(parts);
    }

    public List<FacilityItem> getEnumItems(String key) {
        List<FacilityItem> items = new ArrayList<>();
        for (PickerItem item : rules.getList(key)) {
            items.add(new FacilityItem(item.value, item.text));
        }
        return items;
    }
}
