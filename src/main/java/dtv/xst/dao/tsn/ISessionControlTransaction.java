package dtv.xst.dao.tsn;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A transaction that opens, attaches, detaches or closes a till session.
 */
public interface ISessionControlTransaction
        extends IPosTransaction {

    /** Returns the type code. */
    String getTypeCode();

    /** Sets the type code. */
    void setTypeCode(String argTypeCode);

    /** Returns the session. */
    ISession getSession();

    /** Sets the session. */
    void setSession(ISession argSession);

    /** Returns the session workstation. */
    ISessionWorkstation getSessionWorkstation();

    /** Sets the session workstation. */
    void setSessionWorkstation(ISessionWorkstation argSessionWorkstation);
}
