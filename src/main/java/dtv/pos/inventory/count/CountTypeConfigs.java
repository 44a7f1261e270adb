package dtv.pos.inventory.count;

import dtv.util.config.AbstractSetConfig;

/**
 * The root of config/InventoryCountTypeConfig.xml: the inventory count types.
 */
public class CountTypeConfigs extends AbstractSetConfig<CountTypeConfig> {

    private static final long serialVersionUID = 1L;
    /** The tag of the count type elements. */
    public static final String CHILD_TAG = "CountType";

    @Override
    public String getChildTag() {
        return CHILD_TAG;
    }
}
