package dtv.xst.dao.trl;

/**
 * A sale line that pays money onto a house (receivable) account.
 */
public interface IAccountReceivableSaleLineItem
        extends ISaleReturnLineItem {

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
}
