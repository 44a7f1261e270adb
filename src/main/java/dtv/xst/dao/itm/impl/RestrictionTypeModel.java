/*
 * Read-only rule record for a restriction: its id and type code, a value-type string, a BigDecimal
 * value and a flag for excluding returns.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IRestrictionType;
import java.math.BigDecimal;

/**
 * Model of {@link IRestrictionType}.
 */
public class RestrictionTypeModel extends AbstractDataModelImpl implements IRestrictionType {

    private static final long serialVersionUID = 1L;
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    /**
     * Named get rather than is, as the implemented interface requires.
     */
    public boolean getExcludeReturns() { return getBooleanValue("EXCLUDE_RETURNS"); }
    public String getRestrictionId() { return getString("RESTRICTION_ID"); }
    public String getRestrictionTypeCode() { return getString("RESTRICTION_TYPE_CODE"); }
    public String getValueType() { return getString("VALUE_TYPE"); }
}
