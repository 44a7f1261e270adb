package dtv.pos.inventory.config;

import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;

import java.util.List;

/**
 * Reads the inventory document subtypes from config/InventoryDocConfig.xml.
 */
public class InventoryDocConfigHelper extends ConfigHelper<InventoryDocConfigs> {

    /** @return every configured subtype, in configuration order */
    public InventoryDocConfig[] getAllInvDocConfigs() {
        List<InventoryDocConfig> configs = getRootConfig().getChildren();
        return configs.toArray(new InventoryDocConfig[configs.size()]);
    }

    /**
     * Returns the configuration of a subtype.
     * @param argType the document type
     * @param argName the document name (subtype)
     * @return the configuration, or null when none is configured
     */
    public InventoryDocConfig getInvDocConfig(String argType, String argName) {
        for (InventoryDocConfig cfg : getRootConfig().getChildren()) {
            if (cfg.getDocumentType() != null && cfg.getDocumentType().equalsIgnoreCase(argType)
                    && cfg.getDocumentName() != null && cfg.getDocumentName().equalsIgnoreCase(argName)) {
                return cfg;
            }
        }
        return null;
    }

    /**
     * Returns the configuration of a subtype.
     * @param argType the document type
     * @param argName the document name (subtype)
     * @return the configuration, or null when none is configured
     */
    public InventoryDocConfig getInvDocConfig(InventoryDocumentType argType, String argName) {
        return getInvDocConfig(argType.getName(), argName);
    }

    @Override
    public IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
        if (InventoryDocConfigs.CHILD_TAG.equals(argTagName) && argDtype.isEmpty()) {
            return new InventoryDocConfig();
        }
        return super.getConfigObject(argTagName, argDtype, argSourceDescription);
    }

    @Override
    protected String getConfigFileName() {
        return "InventoryDocConfig";
    }
}
