package dtv.xst.dao.tsn;

import dtv.data2.access.IDataProperty;

/**
 * A named value stored with a session's register attachment.
 */
public interface ISessionWorkstationProperty
        extends IDataProperty {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the session id. */
    long getSessionId();

    /** Sets the session id. */
    void setSessionId(long argSessionId);

    /** Returns the session workstation sequence nbr. */
    int getSessionWorkstationSequenceNbr();

    /** Sets the session workstation sequence nbr. */
    void setSessionWorkstationSequenceNbr(int argSessionWorkstationSequenceNbr);
}
