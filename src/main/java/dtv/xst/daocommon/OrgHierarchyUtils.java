package dtv.xst.daocommon;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the organization hierarchy (table ORG_HIERARCHY: each node names its parent node; the top
 * node "*:*" has none).
 */
public final class OrgHierarchyUtils {

    private static final String PARENT_SQL = "SELECT PARENT_CODE, PARENT_VALUE FROM ORG_HIERARCHY"
            + " WHERE ORGANIZATION_ID = ? AND LEVEL_CODE = ? AND LEVEL_VALUE = ?";
    private static final int MAX_DEPTH = 50;

    private OrgHierarchyUtils() {
    }

    /**
     * Returns a node and its ancestors, the node first and the top node last; each element's depth
     * counts from the top (0).
     * @param argNode the node to start at
     * @return the nodes up to the top
     */
    public static List<? extends IHierarchyElement> getOrganizationHierarchy(IHierarchyItem argNode) {
        long org = (DataFactory.getPersistenceDefaults() == null) ? 1L
                : DataFactory.getPersistenceDefaults().getOrganizationId();
        return getHierarchy(org, argNode.getLevelCode(), argNode.getLevelValue());
    }

    /**
     * Returns a store's node and its ancestors, the store first.
     * @param argOrganizationId the organization
     * @param argRetailLocationId the store
     * @return the nodes up to the top
     */
    public static List<? extends IHierarchyElement> getOrganizationHierarchy(long argOrganizationId,
            long argRetailLocationId) {
        return getHierarchy(argOrganizationId, HierarchyItem.STORE_LEVEL, String.valueOf(argRetailLocationId));
    }

    /**
     * Returns a store's node (with its depth).
     * @param argOrganizationId the organization
     * @param argRetailLocationId the store
     * @return the store's node
     */
    public static IHierarchyElement getOrganizationHierarchyNode(long argOrganizationId, long argRetailLocationId) {
        return getOrganizationHierarchy(argOrganizationId, argRetailLocationId).get(0);
    }

    private static List<IHierarchyElement> getHierarchy(long argOrganizationId, String argCode, String argValue) {
        List<String[]> path = new ArrayList<>();
        String[] node = {argCode, argValue};
        while (node != null && path.size() < MAX_DEPTH) {
            path.add(node);
            final String[] current = node;
            List<String[]> parents = DataStore.getInstance().query(PARENT_SQL,
                    Arrays.asList(argOrganizationId, current[0], current[1]),
                    row -> new String[] {row.getString(1), row.getString(2)});
            node = (parents.isEmpty() || parents.get(0)[0] == null) ? null : parents.get(0);
        }
        if (!"*".equals(path.get(path.size() - 1)[0])) {
            path.add(new String[] {"*", "*"});
        }
        List<IHierarchyElement> result = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            result.add(new HierarchyItem(path.get(i)[0], path.get(i)[1], path.size() - 1 - i));
        }
        return result;
    }
}
