package dtv.xst.crm.impl.registry;

import com.micros.xstore.config.impl.XmlConfigReader;
import dtv.xst.crm.impl.attributes.AttributeDataType;
import dtv.xst.crm.impl.attributes.AttributeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The attributes a gift registry may have, by attribute group, read once from config/GiftRegistryAttributes.xml.
 */
public class GiftRegistryAttributeCache {
    /** The class path of the attribute definitions. */
    public static final String RESOURCE = "config/GiftRegistryAttributes.xml";

    private Map<String, Map<String, AttributeModel>> _groups;

    /** @return the names of the attribute groups, sorted */
    public synchronized Set<String> getGroupNames() {
        return groups().keySet();
    }

    /**
     * @param argGroupName an attribute group
     * @return its attributes by name, none for an unknown group
     */
    public synchronized Map<String, AttributeModel> getAttributeGroup(String argGroupName) {
        return groups().getOrDefault(argGroupName, Collections.emptyMap());
    }

    /**
     * @param argGroupName an attribute group
     * @param argName an attribute name
     * @return the attribute, or null
     */
    public synchronized AttributeModel getAttributeModel(String argGroupName, String argName) {
        return getAttributeGroup(argGroupName).get(argName);
    }

    private Map<String, Map<String, AttributeModel>> groups() {
        if (_groups == null) {
            _groups = new TreeMap<>();
            for (GiftRegistryAttributeConfig cfg : XmlConfigReader.read(RESOURCE, "Attribute", GiftRegistryAttributeConfig.class)) {
                AttributeModel model = new AttributeModel();
                model.setName(cfg.getName());
                model.setDataType(AttributeDataType.valueOf(cfg.getDataType()));
                model.setUnique(cfg.isUnique());
                List<String> values = new ArrayList<>();
                if (cfg.getValues() != null) {
                    for (String value : cfg.getValues().split(",")) {
                        if (!value.isBlank()) {
                            values.add(value.trim());
                        }
                    }
                }
                model.setPossibleValues(values);
                _groups.computeIfAbsent(cfg.getGroup(), k -> new LinkedHashMap<>()).put(cfg.getName(), model);
            }
        }
        return _groups;
    }
}
