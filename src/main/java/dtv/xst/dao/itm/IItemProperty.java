package dtv.xst.dao.itm;

import dtv.data2.access.IDataProperty;

/**
 * Data model item property.
 */
public interface IItemProperty
        extends IDataProperty {

}
