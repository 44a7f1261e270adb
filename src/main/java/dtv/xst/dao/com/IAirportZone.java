package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * A zone of airports that share a tax treatment.
 */
public interface IAirportZone
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the zone id. */
    String getZoneId();

    /** Sets the zone id. */
    void setZoneId(String argZoneId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);
}
