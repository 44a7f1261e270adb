package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model restriction mapping.
 */
public interface IRestrictionMapping
        extends IDataModel {

    /** @return the merch hierarchy level */
    String getMerchHierarchyLevel();

    /** @return the restriction id */
    String getRestrictionId();
}
