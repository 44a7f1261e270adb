package dtv.xst.dao.tsn;

import dtv.data2.access.IHasDataProperty;

import java.util.Date;

/**
 * The attachment of a till session to a register.
 */
public interface ISessionWorkstation
        extends IHasDataProperty<ISessionWorkstationProperty> {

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

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the cash drawer id. */
    String getCashDrawerId();

    /** Sets the cash drawer id. */
    void setCashDrawerId(String argCashDrawerId);

    /** Returns the attached. */
    boolean getAttached();

    /** Sets the attached. */
    void setAttached(boolean argAttached);

    /** Returns the begin datetimestamp. */
    Date getBeginDatetimestamp();

    /** Sets the begin datetimestamp. */
    void setBeginDatetimestamp(Date argBeginDatetimestamp);

    /** Returns the end datetimestamp. */
    Date getEndDatetimestamp();

    /** Sets the end datetimestamp. */
    void setEndDatetimestamp(Date argEndDatetimestamp);

    /** Returns the parent session. */
    ISession getParentSession();

    /** Sets the parent session. */
    void setParentSession(ISession argParentSession);
}
