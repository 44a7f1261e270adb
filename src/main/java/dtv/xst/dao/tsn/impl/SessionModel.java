/*
 * Holds a session record: organization, location and numeric session id, business date, begin and
 * end timestamps, cash drawer, employee party id, status and tender repository id, each under a
 * fixed key in the inherited value methods. It links to one party and one tender repository by
 * relation name. It owns two child lists, session tenders and session workstations, each readable
 * whole, replaceable, or grown one element at a time. EMPLOYEE_PARTY_ID and TENDER_REPOSITORY_ID
 * are written only by their own setters, apart from the setParty and setTenderRepository relation
 * setters.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ISessionWorkstation;
import dtv.xst.dao.tsn.ITenderRepository;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ISession}.
 */
public class SessionModel extends AbstractDataModelImpl implements ISession {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getSessionId() { return getLongValue("SESSION_ID"); }
    public void setSessionId(long argSessionId) { setValue("SESSION_ID", argSessionId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public Date getBeginDatetimestamp() { return getDate("BEGIN_DATETIMESTAMP"); }
    public void setBeginDatetimestamp(Date argBeginDatetimestamp) { setValue("BEGIN_DATETIMESTAMP", argBeginDatetimestamp, null); }
    public Date getEndDatetimestamp() { return getDate("END_DATETIMESTAMP"); }
    public void setEndDatetimestamp(Date argEndDatetimestamp) { setValue("END_DATETIMESTAMP", argEndDatetimestamp, null); }
    public String getCashDrawerId() { return getString("CASH_DRAWER_ID"); }
    public void setCashDrawerId(String argCashDrawerId) { setValue("CASH_DRAWER_ID", argCashDrawerId, null); }
    /**
     * The party appears twice, as this numeric id and as the related object under "Party"; no code
     * in this class keeps the two in step.
     */
    public long getEmployeePartyId() { return getLongValue("EMPLOYEE_PARTY_ID"); }
    public void setEmployeePartyId(long argEmployeePartyId) { setValue("EMPLOYEE_PARTY_ID", argEmployeePartyId, null); }
    public IParty getParty() { return getRelated("Party"); }
    public void setParty(IParty argParty) { setRelated("Party", argParty, null); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public String getTenderRepositoryId() { return getString("TENDER_REPOSITORY_ID"); }
    public void setTenderRepositoryId(String argTenderRepositoryId) { setValue("TENDER_REPOSITORY_ID", argTenderRepositoryId, null); }
    public ITenderRepository getTenderRepository() { return getRelated("TenderRepository"); }
    public void setTenderRepository(ITenderRepository argTenderRepository) { setRelated("TenderRepository", argTenderRepository, null); }
    /**
     * Read-only here: no method of this class writes SESSION_DATA.
     */
    public String getSessionData() { return getString("SESSION_DATA"); }
    public List<ISessionTender> getSessionTenders() { return getList("SessionTenders"); }
    public void setSessionTenders(List<ISessionTender> argSessionTenders) { setList("SessionTenders", argSessionTenders, null); }
    /**
     * Appends through addToList under the same "SessionTenders" name that getSessionTenders and
     * setSessionTenders use, so all three act on one list.
     */
    public void addSessionTender(ISessionTender argSessionTender) { addToList("SessionTenders", argSessionTender, null); }
    public List<ISessionWorkstation> getSessionWorkstations() { return getList("SessionWorkstations"); }
    public void setSessionWorkstations(List<ISessionWorkstation> argSessionWorkstations) { setList("SessionWorkstations", argSessionWorkstations, null); }
    public void addSessionWorkstation(ISessionWorkstation argSessionWorkstation) { addToList("SessionWorkstations", argSessionWorkstation, null); }
}
