package dtv.xst.dao.xom;

import dtv.data2.access.IDataProperty;

/**
 * Data model order property.
 */
public interface IOrderProperty
        extends IDataProperty {

}
