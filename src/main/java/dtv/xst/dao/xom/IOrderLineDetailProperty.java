package dtv.xst.dao.xom;

import dtv.data2.access.IDataProperty;

/**
 * Data model order line detail property.
 */
public interface IOrderLineDetailProperty
        extends IDataProperty {

}
