package dtv.xst.dao.inv;

import dtv.data2.access.IDataProperty;

/**
 * Data model shipment property.
 */
public interface IShipmentProperty
        extends IDataProperty {

}
