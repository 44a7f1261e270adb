package dtv.pos.inventory.count;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

/**
 * Reads the inventory count types from config/InventoryCountTypeConfig.xml.
 */
public class CountTypeConfigHelper extends ConfigHelper<CountTypeConfigs> {

    /**
     * @param argName a count type code
     * @return its configuration, or null when it is not configured
     */
    public CountTypeConfig getCountTypeConfig(String argName) {
        for (CountTypeConfig cfg : getRootConfig().getChildren()) {
            if (cfg.getName() != null && cfg.getName().equalsIgnoreCase(argName)) {
                return cfg;
            }
        }
        return null;
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (CountTypeConfigs.CHILD_TAG.equals(argTagName) && argDtype.isEmpty()) {
            return new CountTypeConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "InventoryCountTypeConfig";
    }
}
