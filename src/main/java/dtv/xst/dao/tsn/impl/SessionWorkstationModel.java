/*
 * Records one workstation's attachment to a session: the session keys, a sequence number, the
 * workstation and cash drawer ids, an attached flag, and begin and end timestamps. It extends the
 * property-capable base class typed to ISessionWorkstationProperty, so it can carry property
 * records. Those records repeat its four key fields: organization, location, session id and
 * sequence number. The owning session is reached under the relation "ParentSession", a different
 * name from the "Session" used by the session-tender and safe-bag models.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;
import dtv.xst.dao.tsn.ISessionWorkstationProperty;
import java.util.Date;

/**
 * Model of {@link ISessionWorkstation}.
 */
public class SessionWorkstationModel extends AbstractDataModelWithPropertyImpl<ISessionWorkstationProperty> implements ISessionWorkstation {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getSessionId() { return getLongValue("SESSION_ID"); }
    public void setSessionId(long argSessionId) { setValue("SESSION_ID", argSessionId, null); }
    /**
     * The property model carries this same int sequence-number key, so a change to its type or key
     * name has to be made in both classes.
     */
    public int getSessionWorkstationSequenceNbr() { return getIntValue("SESSION_WORKSTATION_SEQUENCE_NBR"); }
    public void setSessionWorkstationSequenceNbr(int argSessionWorkstationSequenceNbr) { setValue("SESSION_WORKSTATION_SEQUENCE_NBR", argSessionWorkstationSequenceNbr, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public String getCashDrawerId() { return getString("CASH_DRAWER_ID"); }
    public void setCashDrawerId(String argCashDrawerId) { setValue("CASH_DRAWER_ID", argCashDrawerId, null); }
    public boolean getAttached() { return getBooleanValue("ATTACHED"); }
    public void setAttached(boolean argAttached) { setValue("ATTACHED", argAttached, null); }
    public Date getBeginDatetimestamp() { return getDate("BEGIN_DATETIMESTAMP"); }
    public void setBeginDatetimestamp(Date argBeginDatetimestamp) { setValue("BEGIN_DATETIMESTAMP", argBeginDatetimestamp, null); }
    public Date getEndDatetimestamp() { return getDate("END_DATETIMESTAMP"); }
    public void setEndDatetimestamp(Date argEndDatetimestamp) { setValue("END_DATETIMESTAMP", argEndDatetimestamp, null); }
    public ISession getParentSession() { return getRelated("ParentSession"); }
    public void setParentSession(ISession argParentSession) { setRelated("ParentSession", argParentSession, null); }
}
