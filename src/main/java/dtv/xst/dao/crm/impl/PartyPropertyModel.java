/*
 * Data model of one typed property of a party. The TYPE column tells which of the string, date or
 * decimal columns holds the value. A boolean has no column of its own and is stored as text in
 * STRING_VALUE.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataPropertyImpl;
import dtv.xst.dao.crm.IPartyProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IPartyProperty}.
 */
public class PartyPropertyModel extends AbstractDataPropertyImpl implements IPartyProperty {

    private static final long serialVersionUID = 1L;
    public String getPropertyCode() { return getString("PROPERTY_CODE"); }
    public void setPropertyCode(String argPropertyCode) { setValue("PROPERTY_CODE", argPropertyCode, null); }
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public void setDecimalValue(BigDecimal argDecimalValue) { setValue("DECIMAL_VALUE", argDecimalValue, null); }

    /** {@inheritDoc} Stores the flag as the string "true" or "false" with the type BOOLEAN. */
    public void setBooleanValue(boolean argBooleanValue) {
        // Enum name() gives the constant's name, BOOLEAN.
        setType(PropertyType.BOOLEAN.name());
        setStringValue(Boolean.toString(argBooleanValue));
    }
}
