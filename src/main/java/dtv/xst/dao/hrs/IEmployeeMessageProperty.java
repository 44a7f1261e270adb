package dtv.xst.dao.hrs;

import dtv.data2.access.IDataProperty;

/**
 * Data model employee message property.
 */
public interface IEmployeeMessageProperty
        extends IDataProperty {

}
