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
        addChildren(labels, rules.getValue(key));
        return labels;
    }

    /** Gives each label of a group list ({value, text, children: [...]}) its children. */
    private static void addChildren(List<LabelItem> labels, Object raw) {
        if (!(raw instanceof List) || ((List<?>) raw).size() != labels.size()) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            Object entry = ((List<?>) raw).get(i);
            Object children = entry instanceof java.util.Map ? ((java.util.Map<?, ?>) entry).get("children") : null;
            if (!(children instanceof List)) {
                continue;
            }
            for (Object child : (List<?>) children) {
                if (child instanceof java.util.Map) {
                    Object value = ((java.util.Map<?, ?>) child).get("value");
                    Object text = ((java.util.Map<?, ?>) child).get("text");
                    labels.get(i).children.add(new LabelItem(value == null ? null : value.toString(),
                            text == null ? null : text.toString()));
                }
            }
        }
    }
}
