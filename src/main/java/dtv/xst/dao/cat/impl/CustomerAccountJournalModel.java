package dtv.xst.dao.cat.impl;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;

/**
 * Model of {@link ICustomerAccountJournal}.
 */
public class CustomerAccountJournalModel extends AbstractDataModelImpl implements ICustomerAccountJournal {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAccountBalance() { return getDecimal("ACCOUNT_BALANCE"); }

    /** {@inheritDoc} Copies every non-key value to the other journal. */
    public void copyTo(ICustomerAccountJournal argOther) {
        copyValuesTo(argOther);
    }

    /** {@inheritDoc} The id of the transaction that wrote this journal. */
    public PosTransactionId createTransactionId() {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(getLongValue("ORGANIZATION_ID"));
        id.setBusinessDate(getDate("TRANS_BUSINESS_DATE"));
        id.setRetailLocationId(getLongValue("TRANS_RETAIL_LOCATION_ID"));
        id.setWorkstationId(getLongValue("TRANS_WORKSTATION_ID"));
        id.setTransactionSequence(getLongValue("TRANS_SEQUENCE"));
        return id;
    }

    /** {@inheritDoc} Opens the copy method to the account model of this package. */
    @Override
    protected void copyValuesTo(dtv.data2.access.IDataModel argTarget) {
        super.copyValuesTo(argTarget);
    }
}
