package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * How tax is calculated on flights from one airport zone to another.
 */
public interface IAirportZoneDetail
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the zone id. */
    String getZoneId();

    /** Sets the zone id. */
    void setZoneId(String argZoneId);

    /** Returns the destination zone id. */
    String getDestinationZoneId();

    /** Sets the destination zone id. */
    void setDestinationZoneId(String argDestinationZoneId);

    /** Returns the tax calculation mode. */
    String getTaxCalculationMode();

    /** Sets the tax calculation mode. */
    void setTaxCalculationMode(String argTaxCalculationMode);
}
