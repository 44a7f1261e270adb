package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

import java.util.Date;
import java.util.List;

/**
 * A till session: the use of one till (cash drawer) by one employee.
 */
public interface ISession
        extends IDataModel {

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

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the begin datetimestamp. */
    Date getBeginDatetimestamp();

    /** Sets the begin datetimestamp. */
    void setBeginDatetimestamp(Date argBeginDatetimestamp);

    /** Returns the end datetimestamp. */
    Date getEndDatetimestamp();

    /** Sets the end datetimestamp. */
    void setEndDatetimestamp(Date argEndDatetimestamp);

    /** Returns the cash drawer id. */
    String getCashDrawerId();

    /** Sets the cash drawer id. */
    void setCashDrawerId(String argCashDrawerId);

    /** Returns the employee party id. */
    long getEmployeePartyId();

    /** Sets the employee party id. */
    void setEmployeePartyId(long argEmployeePartyId);

    /** Returns the party. */
    IParty getParty();

    /** Sets the party. */
    void setParty(IParty argParty);

    /** Returns the status code. */
    String getStatusCode();

    /** Sets the status code. */
    void setStatusCode(String argStatusCode);

    /** Returns the tender repository id. */
    String getTenderRepositoryId();

    /** Sets the tender repository id. */
    void setTenderRepositoryId(String argTenderRepositoryId);

    /** Returns the tender repository. */
    ITenderRepository getTenderRepository();

    /** Sets the tender repository. */
    void setTenderRepository(ITenderRepository argTenderRepository);

    /** Returns a short text that names the session for display: its till and cash drawer. */
    String getSessionData();

    /** Returns the session tenders. */
    List<ISessionTender> getSessionTenders();

    /** Sets the session tenders. */
    void setSessionTenders(List<ISessionTender> argSessionTenders);

    /** Adds to the session tender. */
    void addSessionTender(ISessionTender argSessionTender);

    /** Returns the session workstations. */
    List<ISessionWorkstation> getSessionWorkstations();

    /** Sets the session workstations. */
    void setSessionWorkstations(List<ISessionWorkstation> argSessionWorkstations);

    /** Adds to the session workstation. */
    void addSessionWorkstation(ISessionWorkstation argSessionWorkstation);
}
