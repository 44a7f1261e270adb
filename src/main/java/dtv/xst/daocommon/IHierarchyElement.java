package dtv.xst.daocommon;

/**
 * A node of the organization hierarchy with its depth (0 for the top node).
 */
public interface IHierarchyElement extends IHierarchyItem {

    /** @return the depth of the node below the top of the hierarchy */
    int getDepth();
}
