package dtv.pos.inventory.count;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inventory count types. How each type is counted (store layout, snapshot, recounts...) is
 * configured in config/InventoryCountTypeConfig.xml; a type not configured there is neither
 * created nor searched and has the plainest behaviour.
 */
public class CountType extends AbstractCodeEnum<CountType> {

    private static final long serialVersionUID = 1L;
    private static final CountTypeConfigHelper CONFIG_HELPER = new CountTypeConfigHelper();

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, CountType> values_;
    /** The instances in the order they are declared. */
    private static List<CountType> ordered_;

    public static final CountType PHYSICAL_COUNT = new CountType("PHYSICAL_COUNT");
    public static final CountType CYCLE_COUNT = new CountType("CYCLE_COUNT");
    public static final CountType SUPPLY_COUNT = new CountType("SUPPLY_COUNT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static CountType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static CountType[] getInstances() {
        return ordered_.toArray(new CountType[0]);
    }

    /** @return the types whose counts may be created in the store */
    public static CountType[] getCreatableInstances() {
        List<CountType> result = new ArrayList<>();
        for (CountType type : ordered_) {
            if (type.config() != null && type.config().isCreatable()) {
                result.add(type);
            }
        }
        return result.toArray(new CountType[0]);
    }

    /** @return the types whose counts the count search finds */
    public static CountType[] getSearchableInstances() {
        List<CountType> result = new ArrayList<>();
        for (CountType type : ordered_) {
            if (type.config() != null && type.config().isSearchable()) {
                result.add(type);
            }
        }
        return result.toArray(new CountType[0]);
    }

    private CountType(String argName) {
        super(CountType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    private CountTypeConfig config() {
        return CONFIG_HELPER.getCountTypeConfig(getName());
    }

    /** @return the configured text of the type, else its translation */
    @Override
    public String getDescription() {
        CountTypeConfig cfg = config();
        return (cfg != null && cfg.getDescription() != null) ? cfg.getDescription() : super.getDescription();
    }

    /** @return whether the count sheets follow the store layout sections */
    public boolean isStoreLayoutBased() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isStoreLayoutBased();
    }

    /** @return whether only the items on the count are snapshot (and updated) */
    public boolean isSnapshotForItemsOnCountOnly() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isSnapshotForItemsOnCountOnly();
    }

    /** @return whether unmatched items go on recount sheets without asking */
    public boolean autoRecountUnmatchedItems() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isAutoRecountUnmatchedItems();
    }

    /** @return the most count cycles of a count of this type */
    public int getMaximumCountCycles() {
        CountTypeConfig cfg = config();
        return (cfg != null) ? cfg.getMaximumCountCycles() : 1;
    }

    /** @return whether items may be added to a count sheet by hand */
    public boolean isManualItemAddAllowed() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isManualItemAddAllowed();
    }

    /** @return whether a count of this type may be initiated while the store is open */
    public boolean isInitiationAllowed() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isInitiationAllowed();
    }

    /** @return whether a count of this type may run while another count is initiated */
    public boolean isConcurrentlyAllowed() {
        CountTypeConfig cfg = config();
        return cfg != null && cfg.isConcurrentlyAllowed();
    }
}
