/*
 * Carries the flight details attached to a retail transaction: the flight number with its origin
 * and destination airports, the destination's name and country, a separate first-flight leg with
 * its own airports, scheduled date and seat, and a tax calculation mode. It is keyed by the same
 * five values as a transaction (organization, location, business date, workstation, transaction
 * sequence). It links back through the ParentTransaction relation, while RetailTransactionModel
 * reaches it through its FlightInformation relation. The destination zone is a related object held
 * apart from the destination airport code.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAirportZone;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import java.util.Date;

/**
 * Model of {@link IRetailTransactionFlightInfo}.
 */
public class RetailTransactionFlightInfoModel extends AbstractDataModelImpl implements IRetailTransactionFlightInfo {

    private static final long serialVersionUID = 1L;
    /**
     * These five fields repeat the parent transaction's key. Nothing in this class copies them
     * from ParentTransaction, so they change only through these setters.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public String getFlightNumber() { return getString("FLIGHT_NUMBER"); }
    public void setFlightNumber(String argFlightNumber) { setValue("FLIGHT_NUMBER", argFlightNumber, null); }
    public String getOriginAirport() { return getString("ORIGIN_AIRPORT"); }
    public void setOriginAirport(String argOriginAirport) { setValue("ORIGIN_AIRPORT", argOriginAirport, null); }
    public String getDestinationAirport() { return getString("DESTINATION_AIRPORT"); }
    public void setDestinationAirport(String argDestinationAirport) { setValue("DESTINATION_AIRPORT", argDestinationAirport, null); }
    public String getDestinationAirportName() { return getString("DESTINATION_AIRPORT_NAME"); }
    public void setDestinationAirportName(String argDestinationAirportName) { setValue("DESTINATION_AIRPORT_NAME", argDestinationAirportName, null); }
    public String getDestinationCountry() { return getString("DESTINATION_COUNTRY"); }
    public void setDestinationCountry(String argDestinationCountry) { setValue("DESTINATION_COUNTRY", argDestinationCountry, null); }
    /**
     * The FIRST_ fields form a second, independent set of flight values. No method here derives
     * them from the main flight number and airports, or checks them against those.
     */
    public String getFirstFlightNumber() { return getString("FIRST_FLIGHT_NUMBER"); }
    public void setFirstFlightNumber(String argFirstFlightNumber) { setValue("FIRST_FLIGHT_NUMBER", argFirstFlightNumber, null); }
    public String getFirstOriginAirport() { return getString("FIRST_ORIGIN_AIRPORT"); }
    public void setFirstOriginAirport(String argFirstOriginAirport) { setValue("FIRST_ORIGIN_AIRPORT", argFirstOriginAirport, null); }
    public String getFirstDestinationAirport() { return getString("FIRST_DESTINATION_AIRPORT"); }
    public void setFirstDestinationAirport(String argFirstDestinationAirport) { setValue("FIRST_DESTINATION_AIRPORT", argFirstDestinationAirport, null); }
    public Date getFirstFlightScheduledDate() { return getDate("FIRST_FLIGHT_SCHEDULED_DATE"); }
    public void setFirstFlightScheduledDate(Date argFirstFlightScheduledDate) { setValue("FIRST_FLIGHT_SCHEDULED_DATE", argFirstFlightScheduledDate, null); }
    public String getFirstFlightSeatNumber() { return getString("FIRST_FLIGHT_SEAT_NUMBER"); }
    public void setFirstFlightSeatNumber(String argFirstFlightSeatNumber) { setValue("FIRST_FLIGHT_SEAT_NUMBER", argFirstFlightSeatNumber, null); }
    /**
     * The tax calculation mode is a free string; this class neither checks nor interprets its
     * value.
     */
    public String getTaxCalculationMode() { return getString("TAX_CALCULATION_MODE"); }
    public void setTaxCalculationMode(String argTaxCalculationMode) { setValue("TAX_CALCULATION_MODE", argTaxCalculationMode, null); }
    /**
     * The zone object and the DESTINATION_AIRPORT string are held separately; in this class,
     * setting one does not change the other.
     */
    public IAirportZone getDestinationZoneObject() { return getRelated("DestinationZoneObject"); }
    public void setDestinationZoneObject(IAirportZone argDestinationZoneObject) { setRelated("DestinationZoneObject", argDestinationZoneObject, null); }
    /**
     * The parent here is typed as IRetailTransaction, while line items in
     * RetailTransactionLineItemModel point to an IPosTransaction parent.
     */
    public IRetailTransaction getParentTransaction() { return getRelated("ParentTransaction"); }
    public void setParentTransaction(IRetailTransaction argParentTransaction) { setRelated("ParentTransaction", argParentTransaction, null); }
}
