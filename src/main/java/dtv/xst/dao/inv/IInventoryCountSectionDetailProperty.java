package dtv.xst.dao.inv;

import dtv.data2.access.IDataProperty;

/**
 * Data model inventory count section detail property.
 */
public interface IInventoryCountSectionDetailProperty
        extends IDataProperty {

}
