package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model InventoryLocationAvailability.
 */
public interface IInventoryLocationAvailability
        extends IDataModel {
}
