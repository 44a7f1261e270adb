package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * An airport, with its country and tax zone.
 */
public interface IAirport
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the airport code. */
    String getAirportCode();

    /** Sets the airport code. */
    void setAirportCode(String argAirportCode);

    /** Returns the airport name. */
    String getAirportName();

    /** Sets the airport name. */
    void setAirportName(String argAirportName);

    /** Returns the country code. */
    String getCountryCode();

    /** Sets the country code. */
    void setCountryCode(String argCountryCode);

    /** Returns the zone id. */
    String getZoneId();

    /** Sets the zone id. */
    void setZoneId(String argZoneId);
}
