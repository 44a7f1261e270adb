/*
 * Records one escrow account activity as column values: the activity date, amount, business date,
 * retail location, workstation, transaction sequence, and the code and id of the source customer
 * account. This class only sets these values. The escrow account model reads the AMT column of
 * each activity through getValueSafe when it totals its balance.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IEscrowAccountActivity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IEscrowAccountActivity}.
 */
public class EscrowAccountActivityModel extends AbstractDataModelImpl implements IEscrowAccountActivity {

    private static final long serialVersionUID = 1L;
    public void setActivityDate(Date argActivityDate) { setValue("ACTIVITY_DATE", argActivityDate, null); }
    public void setAmt(BigDecimal argAmt) { setValue("AMT", argAmt, null); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setSourceCustAccountCode(String argSourceCustAccountCode) { setValue("SOURCE_CUST_ACCOUNT_CODE", argSourceCustAccountCode, null); }
    public void setSourceCustAccountId(String argSourceCustAccountId) { setValue("SOURCE_CUST_ACCOUNT_ID", argSourceCustAccountId, null); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
}
