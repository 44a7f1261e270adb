package dtv.xst.daocommon;

import java.io.Serializable;
import java.util.Objects;

/**
 * A plain organization hierarchy node.
 */
public class HierarchyItem implements IHierarchyElement, Serializable {

    private static final long serialVersionUID = 1L;
    /** The level code of a store. */
    public static final String STORE_LEVEL = "STORE";

    private final String _levelCode;
    private final String _levelValue;
    private final int _depth;

    /**
     * @param argLevelCode the level code
     * @param argLevelValue the level value
     * @param argDepth the depth below the top node
     */
    public HierarchyItem(String argLevelCode, String argLevelValue, int argDepth) {
        _levelCode = argLevelCode;
        _levelValue = argLevelValue;
        _depth = argDepth;
    }

    /**
     * Makes the node of a store.
     * @param argOrganizationId the organization (the store's node is looked up in it)
     * @param argRetailLocationId the store
     * @return the store's node
     */
    public static IHierarchyItem makeStoreNode(Long argOrganizationId, Number argRetailLocationId) {
        return OrgHierarchyUtils.getOrganizationHierarchyNode(argOrganizationId, argRetailLocationId.longValue());
    }

    /** {@inheritDoc} */
    @Override
    public String getLevelCode() {
        return _levelCode;
    }

    /** {@inheritDoc} */
    @Override
    public String getLevelValue() {
        return _levelValue;
    }

    /** {@inheritDoc} */
    @Override
    public int getDepth() {
        return _depth;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof IHierarchyItem) && Objects.equals(_levelCode, ((IHierarchyItem) argOther).getLevelCode())
                && Objects.equals(_levelValue, ((IHierarchyItem) argOther).getLevelValue());
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return Objects.hash(_levelCode, _levelValue);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return _levelCode + ":" + _levelValue;
    }
}
