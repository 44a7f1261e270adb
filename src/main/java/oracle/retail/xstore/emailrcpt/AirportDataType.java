package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;

/**
 * The airport data of a receipt: the kind of customer and the flight.
 */
public class AirportDataType implements Serializable {
    private static final long serialVersionUID = 1L;

    private long _arrivalCustomer;
    private long _noPassengerCustomer;
    private long _staffCustomer;
    private String _staffIdentification;
    private String _staffType;
    private String _flightNumber;
    private String _originAirport;
    private String _destinationAirport;
    private String _taxExemptionDescription;

    /** @return the arrival customer */
    public long getArrivalCustomer() {
        return _arrivalCustomer;
    }

    /** @param argArrivalCustomer the arrival customer */
    public void setArrivalCustomer(long argArrivalCustomer) {
        _arrivalCustomer = argArrivalCustomer;
    }

    /** @return the no passenger customer */
    public long getNoPassengerCustomer() {
        return _noPassengerCustomer;
    }

    /** @param argNoPassengerCustomer the no passenger customer */
    public void setNoPassengerCustomer(long argNoPassengerCustomer) {
        _noPassengerCustomer = argNoPassengerCustomer;
    }

    /** @return the staff customer */
    public long getStaffCustomer() {
        return _staffCustomer;
    }

    /** @param argStaffCustomer the staff customer */
    public void setStaffCustomer(long argStaffCustomer) {
        _staffCustomer = argStaffCustomer;
    }

    /** @return the staff identification */
    public String getStaffIdentification() {
        return _staffIdentification;
    }

    /** @param argStaffIdentification the staff identification */
    public void setStaffIdentification(String argStaffIdentification) {
        _staffIdentification = argStaffIdentification;
    }

    /** @return the staff type */
    public String getStaffType() {
        return _staffType;
    }

    /** @param argStaffType the staff type */
    public void setStaffType(String argStaffType) {
        _staffType = argStaffType;
    }

    /** @return the flight number */
    public String getFlightNumber() {
        return _flightNumber;
    }

    /** @param argFlightNumber the flight number */
    public void setFlightNumber(String argFlightNumber) {
        _flightNumber = argFlightNumber;
    }

    /** @return the origin airport */
    public String getOriginAirport() {
        return _originAirport;
    }

    /** @param argOriginAirport the origin airport */
    public void setOriginAirport(String argOriginAirport) {
        _originAirport = argOriginAirport;
    }

    /** @return the destination airport */
    public String getDestinationAirport() {
        return _destinationAirport;
    }

    /** @param argDestinationAirport the destination airport */
    public void setDestinationAirport(String argDestinationAirport) {
        _destinationAirport = argDestinationAirport;
    }

    /** @return the tax exemption description */
    public String getTaxExemptionDescription() {
        return _taxExemptionDescription;
    }

    /** @param argTaxExemptionDescription the tax exemption description */
    public void setTaxExemptionDescription(String argTaxExemptionDescription) {
        _taxExemptionDescription = argTaxExemptionDescription;
    }
}
