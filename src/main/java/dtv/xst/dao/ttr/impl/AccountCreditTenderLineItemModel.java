/*
 * Extends the shared tender line model with two string values, the customer account code and the
 * customer account id. Each getter and its setter use the same literal value name, so renaming
 * only one side would split reads from writes.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

/**
 * Model of {@link IAccountCreditTenderLineItem}.
 */
public class AccountCreditTenderLineItemModel extends TenderLineItemModel implements IAccountCreditTenderLineItem {

    private static final long serialVersionUID = 1L;
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    public void setCustAccountCode(String argCustAccountCode) { setValue("CUST_ACCOUNT_CODE", argCustAccountCode, null); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
}
