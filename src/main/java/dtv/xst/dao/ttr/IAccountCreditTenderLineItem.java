package dtv.xst.dao.ttr;

/**
 * A tender line paid from a customer account's credit.
 */
public interface IAccountCreditTenderLineItem
        extends ITenderLineItem {

    /** Returns the cust account code. */
    String getCustAccountCode();

    /** Sets the cust account code. */
    void setCustAccountCode(String argCustAccountCode);

    /** Returns the cust account id. */
    String getCustAccountId();

    /** Sets the cust account id. */
    void setCustAccountId(String argCustAccountId);
}
