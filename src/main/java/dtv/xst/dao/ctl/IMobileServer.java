package dtv.xst.dao.ctl;

import dtv.data2.access.IDataModel;

/**
 * A mobile device server and the register range it serves.
 */
public interface IMobileServer
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the hostname. */
    String getHostname();

    /** Sets the hostname. */
    void setHostname(String argHostname);

    /** Returns the port. */
    long getPort();

    /** Sets the port. */
    void setPort(long argPort);

    /** Returns the wkstn range start. */
    int getWkstnRangeStart();

    /** Sets the wkstn range start. */
    void setWkstnRangeStart(int argWkstnRangeStart);

    /** Returns the wkstn range end. */
    int getWkstnRangeEnd();

    /** Sets the wkstn range end. */
    void setWkstnRangeEnd(int argWkstnRangeEnd);
}
