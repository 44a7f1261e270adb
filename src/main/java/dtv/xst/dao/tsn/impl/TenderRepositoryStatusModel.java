/*
 * Holds a tender repository's live state: its keys, an issued flag and the id of the session
 * currently using it.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderRepositoryStatus;

/**
 * Model of {@link ITenderRepositoryStatus}.
 */
public class TenderRepositoryStatusModel extends AbstractDataModelImpl implements ITenderRepositoryStatus {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getTenderRepositoryId() { return getString("TENDER_REPOSITORY_ID"); }
    public void setTenderRepositoryId(String argTenderRepositoryId) { setValue("TENDER_REPOSITORY_ID", argTenderRepositoryId, null); }
    public boolean getIssued() { return getBooleanValue("ISSUED"); }
    public void setIssued(boolean argIssued) { setValue("ISSUED", argIssued, null); }
    public long getActiveSessionId() { return getLongValue("ACTIVE_SESSION_ID"); }
    /**
     * The setter takes a boxed Long so that null can be passed, which clearActiveSessionId relies
     * on; the getter still returns a primitive long through getLongValue.
     */
    public void setActiveSessionId(Long argActiveSessionId) { setValue("ACTIVE_SESSION_ID", argActiveSessionId, null); }

    /** {@inheritDoc} */
    public void clearActiveSessionId() {
        // Clearing is only setActiveSessionId with null, so any change to that setter changes
        // clearing too.
        setActiveSessionId(null);
    }
}
