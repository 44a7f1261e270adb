package dtv.xst.dao.cat;

import dtv.data2.access.IDataProperty;

/**
 * Data model customer account property.
 */
public interface ICustomerAccountProperty
        extends IDataProperty {

}
