package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A scheduled flight: number, airports and time.
 */
public interface IFlightInformation
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the flight number. */
    String getFlightNumber();

    /** Sets the flight number. */
    void setFlightNumber(String argFlightNumber);

    /** Returns the scheduled date time. */
    Date getScheduledDateTime();

    /** Sets the scheduled date time. */
    void setScheduledDateTime(Date argScheduledDateTime);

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

    /** Returns the via1 airport. */
    String getVia1Airport();

    /** Sets the via1 airport. */
    void setVia1Airport(String argVia1Airport);

    /** Returns the via2 airport. */
    String getVia2Airport();

    /** Sets the via2 airport. */
    void setVia2Airport(String argVia2Airport);

    /** Returns the via3 airport. */
    String getVia3Airport();

    /** Sets the via3 airport. */
    void setVia3Airport(String argVia3Airport);

    /** Returns the tax calculation mode. */
    String getTaxCalculationMode();

    /** Sets the tax calculation mode. */
    void setTaxCalculationMode(String argTaxCalculationMode);

    /** Returns the destination zone object. */
    IAirportZone getDestinationZoneObject();

    /** Sets the destination zone object. */
    void setDestinationZoneObject(IAirportZone argDestinationZoneObject);
}
