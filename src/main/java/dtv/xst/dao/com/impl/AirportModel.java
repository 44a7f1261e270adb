/*
 * Holds one airport record in the inherited column store. The airport code, name, country code and
 * zone id are strings read and written under their column keys, and the organization id is a
 * primitive long.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAirport;

/**
 * Model of {@link IAirport}.
 */
public class AirportModel extends AbstractDataModelImpl implements IAirport {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getAirportCode() { return getString("AIRPORT_CODE"); }
    public void setAirportCode(String argAirportCode) { setValue("AIRPORT_CODE", argAirportCode, null); }
    public String getAirportName() { return getString("AIRPORT_NAME"); }
    public void setAirportName(String argAirportName) { setValue("AIRPORT_NAME", argAirportName, null); }
    public String getCountryCode() { return getString("COUNTRY_CODE"); }
    public void setCountryCode(String argCountryCode) { setValue("COUNTRY_CODE", argCountryCode, null); }
    /**
     * ZONE_ID holds a zone id as a plain string, and this class does not load or check the
     * matching zone record.
     */
    public String getZoneId() { return getString("ZONE_ID"); }
    public void setZoneId(String argZoneId) { setValue("ZONE_ID", argZoneId, null); }
}
