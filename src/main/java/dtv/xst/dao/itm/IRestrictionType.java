package dtv.xst.dao.itm;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model restriction type.
 */
public interface IRestrictionType
        extends IDataModel {

    /** @return the decimal value */
    BigDecimal getDecimalValue();

    /** @return the exclude returns */
    boolean getExcludeReturns();

    /** @return the restriction id */
    String getRestrictionId();

    /** @return the restriction type code */
    String getRestrictionTypeCode();

    /** @return the value type */
    String getValueType();
}
