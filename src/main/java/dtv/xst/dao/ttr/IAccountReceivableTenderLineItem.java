package dtv.xst.dao.ttr;

/**
 * A tender line charged to a house (receivable) account.
 */
public interface IAccountReceivableTenderLineItem
        extends IAuthorizableTenderLineItem {

    /** Returns the account number. */
    String getAccountNumber();

    /** Sets the account number. */
    void setAccountNumber(String argAccountNumber);

    /** Returns the account user id. */
    String getAccountUserId();

    /** Sets the account user id. */
    void setAccountUserId(String argAccountUserId);

    /** Returns the account user name. */
    String getAccountUserName();

    /** Sets the account user name. */
    void setAccountUserName(String argAccountUserName);

    /** Returns the po number. */
    String getPoNumber();

    /** Sets the po number. */
    void setPoNumber(String argPoNumber);
}
