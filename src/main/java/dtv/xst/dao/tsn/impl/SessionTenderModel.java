/*
 * Holds one tender's totals within a session: the session keys (organization, location, session
 * id), the tender id, a media amount and a media count. A back link to its session is kept under
 * the relation "Session".
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import java.math.BigDecimal;

/**
 * Model of {@link ISessionTender}.
 */
public class SessionTenderModel extends AbstractDataModelImpl implements ISessionTender {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    /**
     * SESSION_ID is a plain long set apart from the Session relation; this class derives neither
     * one from the other.
     */
    public long getSessionId() { return getLongValue("SESSION_ID"); }
    public void setSessionId(long argSessionId) { setValue("SESSION_ID", argSessionId, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public BigDecimal getMediaAmount() { return getDecimal("MEDIA_AMOUNT"); }
    public void setMediaAmount(BigDecimal argMediaAmount) { setValue("MEDIA_AMOUNT", argMediaAmount, null); }
    /**
     * The count is an int and the amount a BigDecimal, kept as two separate values; nothing here
     * checks that they agree.
     */
    public int getMediaCount() { return getIntValue("MEDIA_COUNT"); }
    public void setMediaCount(int argMediaCount) { setValue("MEDIA_COUNT", argMediaCount, null); }
    public ISession getSession() { return getRelated("Session"); }
    public void setSession(ISession argSession) { setRelated("Session", argSession, null); }
}
