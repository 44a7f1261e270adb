/*
 * Holds one typed property of a session workstation. It carries the four key fields it shares with
 * the workstation record, a property code, a type string, and three value slots for a string, a
 * date and a decimal. Each accessor reads or writes its own fixed key, so the three slots are
 * independent of one another.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataPropertyImpl;
import dtv.xst.dao.tsn.ISessionWorkstationProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ISessionWorkstationProperty}.
 */
public class SessionWorkstationPropertyModel extends AbstractDataPropertyImpl implements ISessionWorkstationProperty {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getSessionId() { return getLongValue("SESSION_ID"); }
    public void setSessionId(long argSessionId) { setValue("SESSION_ID", argSessionId, null); }
    public int getSessionWorkstationSequenceNbr() { return getIntValue("SESSION_WORKSTATION_SEQUENCE_NBR"); }
    public void setSessionWorkstationSequenceNbr(int argSessionWorkstationSequenceNbr) { setValue("SESSION_WORKSTATION_SEQUENCE_NBR", argSessionWorkstationSequenceNbr, null); }
    public String getPropertyCode() { return getString("PROPERTY_CODE"); }
    public void setPropertyCode(String argPropertyCode) { setValue("PROPERTY_CODE", argPropertyCode, null); }
    /**
     * TYPE and the three value slots are set by separate calls; this class does not check that the
     * filled slot matches the type.
     */
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public void setDecimalValue(BigDecimal argDecimalValue) { setValue("DECIMAL_VALUE", argDecimalValue, null); }
}
