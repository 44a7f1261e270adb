package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;
import dtv.util.ICodeInterface;

/**
 * Data model merchandise hierarchy.
 */
public interface IMerchandiseHierarchy
        extends IDataModel, ICodeInterface {

    /** @return the description */
    String getDescription();

    /** @return the hierarchy id */
    String getHierarchyId();

    /** @return the level code */
    String getLevelCode();

    /** @return the parent id */
    String getParentId();
}
