package dtv.data2.access;

/**
 * A query result row set at an organization hierarchy node, which rows at lower nodes for the
 * same object override.
 */
public interface IOverridableOrgHierarchyResult extends IQueryResult {

    /** @return the id of the object the row is for */
    IObjectId getFilteringObjectId();

    /** @return the level code of the row's node */
    String getLevelCode();

    /** @return the level value of the row's node */
    String getLevelValue();
}
