/*
 * Holds one zone detail record in the inherited column store. It pairs a zone id with a
 * destination zone id and a tax calculation mode, all plain strings keyed by column name.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAirportZoneDetail;

/**
 * Model of {@link IAirportZoneDetail}.
 */
public class AirportZoneDetailModel extends AbstractDataModelImpl implements IAirportZoneDetail {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getZoneId() { return getString("ZONE_ID"); }
    public void setZoneId(String argZoneId) { setValue("ZONE_ID", argZoneId, null); }
    public String getDestinationZoneId() { return getString("DESTINATION_ZONE_ID"); }
    public void setDestinationZoneId(String argDestinationZoneId) { setValue("DESTINATION_ZONE_ID", argDestinationZoneId, null); }
    /**
     * The tax calculation mode is an uninterpreted string here, and any meaning is applied by
     * whatever reads it.
     */
    public String getTaxCalculationMode() { return getString("TAX_CALCULATION_MODE"); }
    public void setTaxCalculationMode(String argTaxCalculationMode) { setValue("TAX_CALCULATION_MODE", argTaxCalculationMode, null); }
}
