package dtv.pos.inventory.config;

import dtv.util.config.AbstractSetConfig;

/**
 * The root of config/InventoryDocConfig.xml: the inventory document subtypes.
 */
public class InventoryDocConfigs extends AbstractSetConfig<InventoryDocConfig> {

    private static final long serialVersionUID = 1L;
    /** The tag of the subtype elements. */
    public static final String CHILD_TAG = "InventoryDocConfig";

    @Override
    public String getChildTag() {
        return CHILD_TAG;
    }
}
