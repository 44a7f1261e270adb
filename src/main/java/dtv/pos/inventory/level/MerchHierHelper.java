package dtv.pos.inventory.level;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.KeyValuePair;
import dtv.xst.dao.itm.IMerchandiseHierarchy;
import dtv.xst.dao.itm.MerchandiseHierarchyId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the merchandise hierarchy (departments, subdepartments, classes, subclasses): the nodes of
 * a level, the children of a node, and the descriptions of nodes. The level codes are the settings
 * MerchHierLevel1Code to MerchHierLevel4Code.
 */
public class MerchHierHelper {

    /** The code of level 1 (the top level). */
    public static final String MERCHLEVEL1 = ConfigurationMgr.getMerchHierLevel1Code();
    /** The code of level 2. */
    public static final String MERCHLEVEL2 = ConfigurationMgr.getMerchHierLevel2Code();
    /** The code of level 3. */
    public static final String MERCHLEVEL3 = ConfigurationMgr.getMerchHierLevel3Code();
    /** The code of level 4 (the lowest level). */
    public static final String MERCHLEVEL4 = ConfigurationMgr.getMerchHierLevel4Code();

    private static final IQueryKey<IMerchandiseHierarchy> MERCH_HIERARCHY_NODES =
            new QueryKey<>("MERCH_HIERARCHY_NODES", IMerchandiseHierarchy.class);
    private static final MerchHierHelper INSTANCE = new MerchHierHelper();

    /** @return the helper */
    public static MerchHierHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param argLevelCode a level code
     * @return its level number (1 to 4), 0 for a code that is no level
     */
    public int levelCodeToLevelNumber(String argLevelCode) {
        if (argLevelCode.equalsIgnoreCase(MERCHLEVEL1)) {
            return 1;
        } else if (argLevelCode.equalsIgnoreCase(MERCHLEVEL2)) {
            return 2;
        } else if (argLevelCode.equalsIgnoreCase(MERCHLEVEL3)) {
            return 3;
        } else if (argLevelCode.equalsIgnoreCase(MERCHLEVEL4)) {
            return 4;
        }
        return 0;
    }

    /**
     * @param argLevelCode a level code
     * @return the translation key of the level's name (_merchLevel1 to _merchLevel4, else
     *         _merchLevel + the code)
     */
    public String getHierarchyCodeAsTranslatableKey(String argLevelCode) {
        int number = (argLevelCode == null) ? 0 : levelCodeToLevelNumber(argLevelCode);
        return "_merchLevel" + ((number > 0) ? Integer.toString(number) : String.valueOf(argLevelCode));
    }

    /**
     * @param argLevelCode a level code
     * @return the ids of the nodes of the level
     */
    public List<String> enumerateItemHierarchyLevel(String argLevelCode) {
        List<String> ids = new ArrayList<>();
        for (IMerchandiseHierarchy node : getNodes(argLevelCode, null, ConfigurationMgr.getOrganizationId())) {
            ids.add(node.getHierarchyId());
        }
        return ids;
    }

    /**
     * @param argLevelCode a level code
     * @param argOrganizationId the organization
     * @return the id and description of each node of the level
     */
    public List<KeyValuePair<String, String>> enumerateKeyValuePairItemHierarchyLevel(String argLevelCode,
            String argOrganizationId) {
        List<KeyValuePair<String, String>> pairs = new ArrayList<>();
        for (IMerchandiseHierarchy node : getNodes(argLevelCode, null, Long.parseLong(argOrganizationId))) {
            pairs.add(new KeyValuePair<>(node.getHierarchyId(), node.getDescription()));
        }
        return pairs;
    }

    /**
     * @param argLevelCode the level of a node
     * @param argHierarchyId the node id
     * @return the node's description, or null when there is no such node
     */
    public String itemHierarchyDescription(String argLevelCode, String argHierarchyId) {
        IMerchandiseHierarchy node = getNode(argLevelCode, argHierarchyId);
        return (node == null) ? null : node.getDescription();
    }

    /**
     * @param argLevelCode the level of a node
     * @param argHierarchyId the node id
     * @return "id - description" (only the id when the node has no description)
     */
    public String itemHierarchyIdAndDescription(String argLevelCode, String argHierarchyId) {
        String description = itemHierarchyDescription(argLevelCode, argHierarchyId);
        return (description == null) ? argHierarchyId : argHierarchyId + " - " + description;
    }

    /**
     * @param argParent a node
     * @return the nodes of the next lower level under it (none under the lowest level)
     */
    public IMerchandiseHierarchy[] getChildren(IMerchandiseHierarchy argParent) {
        String childLevel = getChildLevelCode(argParent.getLevelCode());
        if (childLevel == null) {
            return new IMerchandiseHierarchy[0];
        }
        List<IMerchandiseHierarchy> kids =
                getNodes(childLevel, argParent.getHierarchyId(), ConfigurationMgr.getOrganizationId());
        return kids.toArray(new IMerchandiseHierarchy[kids.size()]);
    }

    /** @return the nodes of the top level */
    public IMerchandiseHierarchy[] getMerchLevel1DataModels() {
        List<IMerchandiseHierarchy> nodes = getNodes(MERCHLEVEL1, null, ConfigurationMgr.getOrganizationId());
        return nodes.toArray(new IMerchandiseHierarchy[nodes.size()]);
    }

    private String getChildLevelCode(String argLevelCode) {
        switch (levelCodeToLevelNumber(argLevelCode)) {
            case 1:
                return MERCHLEVEL2;
            case 2:
                return MERCHLEVEL3;
            case 3:
                return MERCHLEVEL4;
            default:
                return null;
        }
    }

    private IMerchandiseHierarchy getNode(String argLevelCode, String argHierarchyId) {
        MerchandiseHierarchyId id = new MerchandiseHierarchyId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setLevelCode(argLevelCode);
        id.setHierarchyId(argHierarchyId);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    private List<IMerchandiseHierarchy> getNodes(String argLevelCode, String argParentId, long argOrganizationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", argOrganizationId);
        params.put("argLevelCode", argLevelCode);
        params.put("argParentId", argParentId);
        return DataFactory.getObjectByQueryNoThrow(MERCH_HIERARCHY_NODES, params);
    }
}
