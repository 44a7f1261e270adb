/*
 * Holds one flight record in the inherited column store and links it to a destination airport
 * zone. Scalar fields are read and written by upper-case column name, with the scheduled time as a
 * Date and the rest as strings. The zone is held apart as a related object under the name
 * DestinationZoneObject, set and read through setRelated and getRelated.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAirportZone;
import dtv.xst.dao.com.IFlightInformation;
import java.util.Date;

/**
 * Model of {@link IFlightInformation}.
 */
public class FlightInformationModel extends AbstractDataModelImpl implements IFlightInformation {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getFlightNumber() { return getString("FLIGHT_NUMBER"); }
    public void setFlightNumber(String argFlightNumber) { setValue("FLIGHT_NUMBER", argFlightNumber, null); }
    /**
     * The scheduled date and time share one Date column rather than separate date and time fields.
     */
    public Date getScheduledDateTime() { return getDate("SCHEDULED_DATE_TIME"); }
    public void setScheduledDateTime(Date argScheduledDateTime) { setValue("SCHEDULED_DATE_TIME", argScheduledDateTime, null); }
    public String getOriginAirport() { return getString("ORIGIN_AIRPORT"); }
    public void setOriginAirport(String argOriginAirport) { setValue("ORIGIN_AIRPORT", argOriginAirport, null); }
    public String getDestinationAirport() { return getString("DESTINATION_AIRPORT"); }
    public void setDestinationAirport(String argDestinationAirport) { setValue("DESTINATION_AIRPORT", argDestinationAirport, null); }
    public String getDestinationAirportName() { return getString("DESTINATION_AIRPORT_NAME"); }
    public void setDestinationAirportName(String argDestinationAirportName) { setValue("DESTINATION_AIRPORT_NAME", argDestinationAirportName, null); }
    public String getDestinationCountry() { return getString("DESTINATION_COUNTRY"); }
    public void setDestinationCountry(String argDestinationCountry) { setValue("DESTINATION_COUNTRY", argDestinationCountry, null); }
    /**
     * Up to three via airports are kept in the fixed columns VIA1 to VIA3, and nothing here
     * requires them to be filled in order.
     */
    public String getVia1Airport() { return getString("VIA1_AIRPORT"); }
    public void setVia1Airport(String argVia1Airport) { setValue("VIA1_AIRPORT", argVia1Airport, null); }
    public String getVia2Airport() { return getString("VIA2_AIRPORT"); }
    public void setVia2Airport(String argVia2Airport) { setValue("VIA2_AIRPORT", argVia2Airport, null); }
    public String getVia3Airport() { return getString("VIA3_AIRPORT"); }
    public void setVia3Airport(String argVia3Airport) { setValue("VIA3_AIRPORT", argVia3Airport, null); }
    public String getTaxCalculationMode() { return getString("TAX_CALCULATION_MODE"); }
    public void setTaxCalculationMode(String argTaxCalculationMode) { setValue("TAX_CALCULATION_MODE", argTaxCalculationMode, null); }
    /**
     * The destination zone is stored as a related object keyed by a property-style name rather
     * than a column key. Nothing here ties it to the DESTINATION_AIRPORT or DESTINATION_COUNTRY
     * strings, so the two can be set independently.
     */
    public IAirportZone getDestinationZoneObject() { return getRelated("DestinationZoneObject"); }
    public void setDestinationZoneObject(IAirportZone argDestinationZoneObject) { setRelated("DestinationZoneObject", argDestinationZoneObject, null); }
}
