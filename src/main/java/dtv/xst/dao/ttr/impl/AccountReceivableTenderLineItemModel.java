/*
 * Extends the authorizable tender line model with four string values: an account number, an
 * account user id and name, and a purchase order number. Because of that parent, these lines also
 * carry the trace, authorization, adjudication, entry method and authorization method codes.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;

/**
 * Model of {@link IAccountReceivableTenderLineItem}.
 */
public class AccountReceivableTenderLineItemModel extends AuthorizableTenderLineItemModel implements IAccountReceivableTenderLineItem {

    private static final long serialVersionUID = 1L;
    public String getAccountNumber() { return getString("ACCOUNT_NUMBER"); }
    public void setAccountNumber(String argAccountNumber) { setValue("ACCOUNT_NUMBER", argAccountNumber, null); }
    public String getAccountUserId() { return getString("ACCOUNT_USER_ID"); }
    public void setAccountUserId(String argAccountUserId) { setValue("ACCOUNT_USER_ID", argAccountUserId, null); }
    public String getAccountUserName() { return getString("ACCOUNT_USER_NAME"); }
    public void setAccountUserName(String argAccountUserName) { setValue("ACCOUNT_USER_NAME", argAccountUserName, null); }
    /**
     * The purchase order number is a plain string read and written under PO_NUMBER, like the other
     * three values here.
     */
    public String getPoNumber() { return getString("PO_NUMBER"); }
    public void setPoNumber(String argPoNumber) { setValue("PO_NUMBER", argPoNumber, null); }
}
