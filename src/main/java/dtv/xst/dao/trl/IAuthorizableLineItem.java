package dtv.xst.dao.trl;

/**
 * A line whose amount is authorized by an outside host.
 */
public interface IAuthorizableLineItem
        extends IRetailTransactionLineItem {

    /** Returns the authorization code. */
    String getAuthorizationCode();

    /** Sets the authorization code. */
    void setAuthorizationCode(String argAuthorizationCode);

    /** Returns the adjudication code. */
    String getAdjudicationCode();

    /** Sets the adjudication code. */
    void setAdjudicationCode(String argAdjudicationCode);

    /** Returns the entry method code. */
    String getEntryMethodCode();

    /** Sets the entry method code. */
    void setEntryMethodCode(String argEntryMethodCode);

    /** Returns the authorization method code. */
    String getAuthorizationMethodCode();

    /** Sets the authorization method code. */
    void setAuthorizationMethodCode(String argAuthorizationMethodCode);
}
