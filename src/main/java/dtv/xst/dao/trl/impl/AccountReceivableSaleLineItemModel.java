/*
 * Adds three text columns for a receivable account to the sale/return line model it extends. Each
 * getter and setter reads or writes one named column through the inherited value store.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.IAccountReceivableSaleLineItem;
import dtv.xst.dao.trl.IAccountReceivableSaleLineItemModel;

/**
 * Model of {@link IAccountReceivableSaleLineItem}.
 */
public class AccountReceivableSaleLineItemModel extends SaleReturnLineItemModel implements IAccountReceivableSaleLineItem, IAccountReceivableSaleLineItemModel {

    private static final long serialVersionUID = 1L;
    /**
     * Each getter and setter pair names its column with the same literal string, so a rename has
     * to change both strings.
     */
    public String getAccountNumber() { return getString("ACCOUNT_NUMBER"); }
    public void setAccountNumber(String argAccountNumber) { setValue("ACCOUNT_NUMBER", argAccountNumber, null); }
    public String getAccountUserId() { return getString("ACCOUNT_USER_ID"); }
    public void setAccountUserId(String argAccountUserId) { setValue("ACCOUNT_USER_ID", argAccountUserId, null); }
    public String getAccountUserName() { return getString("ACCOUNT_USER_NAME"); }
    public void setAccountUserName(String argAccountUserName) { setValue("ACCOUNT_USER_NAME", argAccountUserName, null); }
}
