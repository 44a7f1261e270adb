package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.com.IAirportZone;

import java.util.Date;

/**
 * The flight of an airport sale.
 */
public interface IRetailTransactionFlightInfo
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the flight number. */
    String getFlightNumber();

    /** Sets the flight number. */
    void setFlightNumber(String argFlightNumber);

    /** Returns the origin airport. */
    String getOriginAirport();

    /** Sets the origin airport. */
    void setOriginAirport(String argOriginAirport);

    /** Returns the destination airport. */
    String getDestinationAirport();

    /** Sets the destination airport. */
    void setDestinationAirport(String argDestinationAirport);

    /** Returns the destination airport name. */
    String getDestinationAirportName();

    /** Sets the destination airport name. */
    void setDestinationAirportName(String argDestinationAirportName);

    /** Returns the destination country. */
    String getDestinationCountry();

    /** Sets the destination country. */
    void setDestinationCountry(String argDestinationCountry);

    /** Returns the first flight number. */
    String getFirstFlightNumber();

    /** Sets the first flight number. */
    void setFirstFlightNumber(String argFirstFlightNumber);

    /** Returns the first origin airport. */
    String getFirstOriginAirport();

    /** Sets the first origin airport. */
    void setFirstOriginAirport(String argFirstOriginAirport);

    /** Returns the first destination airport. */
    String getFirstDestinationAirport();

    /** Sets the first destination airport. */
    void setFirstDestinationAirport(String argFirstDestinationAirport);

    /** Returns the first flight scheduled date. */
    Date getFirstFlightScheduledDate();

    /** Sets the first flight scheduled date. */
    void setFirstFlightScheduledDate(Date argFirstFlightScheduledDate);

    /** Returns the first flight seat number. */
    String getFirstFlightSeatNumber();

    /** Sets the first flight seat number. */
    void setFirstFlightSeatNumber(String argFirstFlightSeatNumber);

    /** Returns the tax calculation mode. */
    String getTaxCalculationMode();

    /** Sets the tax calculation mode. */
    void setTaxCalculationMode(String argTaxCalculationMode);

    /** Returns the destination zone object. */
    IAirportZone getDestinationZoneObject();

    /** Sets the destination zone object. */
    void setDestinationZoneObject(IAirportZone argDestinationZoneObject);

    /** Returns the parent transaction. */
    IRetailTransaction getParentTransaction();

    /** Sets the parent transaction. */
    void setParentTransaction(IRetailTransaction argParentTransaction);
}
