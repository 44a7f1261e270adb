package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

/**
 * Whether a tender repository is issued, and to which session.
 */
public interface ITenderRepositoryStatus
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the tender repository id. */
    String getTenderRepositoryId();

    /** Sets the tender repository id. */
    void setTenderRepositoryId(String argTenderRepositoryId);

    /** Returns the issued. */
    boolean getIssued();

    /** Sets the issued. */
    void setIssued(boolean argIssued);

    /** Returns the active session id (0 when no session is active). */
    long getActiveSessionId();

    /** Sets the active session id. */
    void setActiveSessionId(Long argActiveSessionId);

    /** Clears the active session id. */
    void clearActiveSessionId();
}
