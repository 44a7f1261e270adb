/*
 * Holds the customer account code and account id attached to an inventory document line. The line
 * stores it as its customer account modifier and returns it from getInventoryAccountModifier.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryItemAccountModifier;

/**
 * Model of {@link IInventoryItemAccountModifier}.
 */
public class InventoryItemAccountModifierModel extends AbstractDataModelImpl implements IInventoryItemAccountModifier {

    private static final long serialVersionUID = 1L;
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public void setCustAccountCode(String argCustAccountCode) { setValue("CUST_ACCOUNT_CODE", argCustAccountCode, null); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
}
