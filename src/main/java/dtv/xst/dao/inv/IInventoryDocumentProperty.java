package dtv.xst.dao.inv;

import dtv.data2.access.IDataProperty;

/**
 * Data model inventory document property.
 */
public interface IInventoryDocumentProperty
        extends IDataProperty {

}
