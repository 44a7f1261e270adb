package dtv.xst.dao.crm;

import dtv.data2.access.IDataProperty;

/**
 * Data model party property.
 */
public interface IPartyProperty
        extends IDataProperty {

    /** @param argBooleanValue the boolean value */
    void setBooleanValue(boolean argBooleanValue);
}
