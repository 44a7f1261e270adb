/*
 * Extends the customer account journal model with the state code of the item account and the key
 * of the transaction behind the journal entry (business date, retail location, workstation,
 * sequence), each held as a single column value.
 */
package dtv.xst.dao.cat.impl;

import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import java.util.Date;

/**
 * Model of {@link ICustomerItemAccountJournal}.
 */
public class CustomerItemAccountJournalModel extends CustomerAccountJournalModel implements ICustomerItemAccountJournal {

    private static final long serialVersionUID = 1L;
    /**
     * Only the state code and the transaction sequence have getters here; the business date,
     * retail location and workstation columns have setters only.
     */
    public String getCustAccountStateCode() { return getString("CUST_ACCOUNT_STATE_CODE"); }
    public long getTransSequence() { return getLongValue("TRANS_SEQUENCE"); }
    public void setCustAccountStateCode(String argCustAccountStateCode) { setValue("CUST_ACCOUNT_STATE_CODE", argCustAccountStateCode, null); }
    public void setTransBusinessDate(Date argTransBusinessDate) { setValue("TRANS_BUSINESS_DATE", argTransBusinessDate, null); }
    public void setTransRetailLocationId(long argTransRetailLocationId) { setValue("TRANS_RETAIL_LOCATION_ID", argTransRetailLocationId, null); }
    public void setTransSequence(long argTransSequence) { setValue("TRANS_SEQUENCE", argTransSequence, null); }
    public void setTransWorkstationId(long argTransWorkstationId) { setValue("TRANS_WORKSTATION_ID", argTransWorkstationId, null); }
}
