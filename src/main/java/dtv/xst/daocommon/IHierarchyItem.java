package dtv.xst.daocommon;

/**
 * A node of the organization hierarchy: a level code (e.g. "STORE") and a level value (e.g. "101").
 */
public interface IHierarchyItem {

    /** @return the level code */
    String getLevelCode();

    /** @return the level value */
    String getLevelValue();
}
