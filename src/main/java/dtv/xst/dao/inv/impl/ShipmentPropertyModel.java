/*
 * Holds one shipment property: a code, a type, and separate string, date and decimal value fields.
 * Each accessor reads or writes one named field through the inherited getString, getDate,
 * getDecimal and setValue calls, so this class keeps no state of its own.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataPropertyImpl;
import dtv.xst.dao.inv.IShipmentProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IShipmentProperty}.
 */
public class ShipmentPropertyModel extends AbstractDataPropertyImpl implements IShipmentProperty {

    private static final long serialVersionUID = 1L;
    public String getPropertyCode() { return getString("PROPERTY_CODE"); }
    public void setPropertyCode(String argPropertyCode) { setValue("PROPERTY_CODE", argPropertyCode, null); }
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    /**
     * Each of the three value setters names only its own field, so setting one value leaves the
     * other two as they were.
     */
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public void setDecimalValue(BigDecimal argDecimalValue) { setValue("DECIMAL_VALUE", argDecimalValue, null); }
}
