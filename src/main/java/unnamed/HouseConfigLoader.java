package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The label lists of the house-content screens (photo categories, highlights ...), read from the
 * publish rules (QualificationRules, assets/publish_rules.json): a list of {value, text} under a
 * key built with buildKey.
 */
public final class HouseConfigLoader {

    public interface Callback {
        void onLoaded(HouseConfigLoader config);
    }

    private final QualificationRules rules;

    private HouseConfigLoader(QualificationRules rules) {
        this.rules = rules;
    }

    public static void load(final Callback callback) {
        QualificationRules.load(new QualificationRules.Callback() {
            @Override
            public void onRulesReady(QualificationRules rules) {
                callback.onLoaded(new HouseConfigLoader(rules));
            }
        });
    }

    public static String buildKey(String[] parts) {
        return QualificationRules.buildKey(parts);
    }

    /** The labels under the key, in order; empty when there are none. */
    public List<LabelItem> parseLabels(String key) {
        List<LabelItem> labels = new ArrayList<>();
        for (PickerItem item : rules.getList(key)) {
            labels.add(new LabelItem(item.value, item.text));
        }
        return labels;
    }
}
