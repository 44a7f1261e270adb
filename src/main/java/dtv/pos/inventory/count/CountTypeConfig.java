package dtv.pos.inventory.count;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

/**
 * The configuration of one inventory count type (a {@code <CountType>} element of
 * config/InventoryCountTypeConfig.xml).
 */
public class CountTypeConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _description;
    private boolean _creatable;
    private boolean _searchable;
    private boolean _storeLayoutBased;
    private boolean _snapshotForItemsOnCountOnly;
    private boolean _autoRecountUnmatchedItems;
    private int _maximumCountCycles = 1;
    private boolean _manualItemAddAllowed;
    private boolean _initiationAllowed;
    private boolean _concurrentlyAllowed;

    /** @return the count type code */
    public String getName() {
        return _name;
    }

    /** @return the text shown for the type */
    public String getDescription() {
        return _description;
    }

    /** @return whether counts of the type may be created in the store */
    public boolean isCreatable() {
        return _creatable;
    }

    /** @return whether counts of the type are found by the count search */
    public boolean isSearchable() {
        return _searchable;
    }

    /** @return whether the count sheets follow the store layout sections */
    public boolean isStoreLayoutBased() {
        return _storeLayoutBased;
    }

    /** @return whether only the items on the count are snapshot */
    public boolean isSnapshotForItemsOnCountOnly() {
        return _snapshotForItemsOnCountOnly;
    }

    /** @return whether the unmatched items are put on recount sheets without asking */
    public boolean isAutoRecountUnmatchedItems() {
        return _autoRecountUnmatchedItems;
    }

    /** @return the most count cycles (recounts included) */
    public int getMaximumCountCycles() {
        return _maximumCountCycles;
    }

    /** @return whether items may be added to a sheet by hand */
    public boolean isManualItemAddAllowed() {
        return _manualItemAddAllowed;
    }

    /** @return whether a count may be initiated while the store is open */
    public boolean isInitiationAllowed() {
        return _initiationAllowed;
    }

    /** @return whether a count may be initiated while another is in progress */
    public boolean isConcurrentlyAllowed() {
        return _concurrentlyAllowed;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        String value = (argValue == null) ? null : argValue.toString().trim();
        if ("Name".equalsIgnoreCase(argKey)) {
            _name = value;
        } else if ("Description".equalsIgnoreCase(argKey)) {
            _description = value;
        } else if ("Creatable".equalsIgnoreCase(argKey)) {
            _creatable = ConfigUtils.toBoolean(value);
        } else if ("Searchable".equalsIgnoreCase(argKey)) {
            _searchable = ConfigUtils.toBoolean(value);
        } else if ("StoreLayoutBased".equalsIgnoreCase(argKey)) {
            _storeLayoutBased = ConfigUtils.toBoolean(value);
        } else if ("SnapshotForItemsOnCountOnly".equalsIgnoreCase(argKey)) {
            _snapshotForItemsOnCountOnly = ConfigUtils.toBoolean(value);
        } else if ("AutoRecountUnmatchedItems".equalsIgnoreCase(argKey)) {
            _autoRecountUnmatchedItems = ConfigUtils.toBoolean(value);
        } else if ("MaximumCountCycles".equalsIgnoreCase(argKey)) {
            _maximumCountCycles = ConfigUtils.toInt(value, 1);
        } else if ("ManualItemAddAllowed".equalsIgnoreCase(argKey)) {
            _manualItemAddAllowed = ConfigUtils.toBoolean(value);
        } else if ("InitiationAllowed".equalsIgnoreCase(argKey)) {
            _initiationAllowed = ConfigUtils.toBoolean(value);
        } else if ("ConcurrentlyAllowed".equalsIgnoreCase(argKey)) {
            _concurrentlyAllowed = ConfigUtils.toBoolean(value);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
