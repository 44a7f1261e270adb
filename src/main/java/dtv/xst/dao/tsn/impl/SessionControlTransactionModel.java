/*
 * Extends the point-of-sale transaction model with a type code and two relations, one to a session
 * and one to a session workstation, each stored under its relation name by the inherited
 * setRelated.
 */
package dtv.xst.dao.tsn.impl;

import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ISessionWorkstation;

/**
 * Model of {@link ISessionControlTransaction}.
 */
public class SessionControlTransactionModel extends PosTransactionModel implements ISessionControlTransaction {

    private static final long serialVersionUID = 1L;
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public ISession getSession() { return getRelated("Session"); }
    public void setSession(ISession argSession) { setRelated("Session", argSession, null); }
    /**
     * The workstation link has its own relation name, so setting it and setting the session link
     * are independent calls in this class.
     */
    public ISessionWorkstation getSessionWorkstation() { return getRelated("SessionWorkstation"); }
    public void setSessionWorkstation(ISessionWorkstation argSessionWorkstation) { setRelated("SessionWorkstation", argSessionWorkstation, null); }
}
