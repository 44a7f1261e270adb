package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * The transaction that voided another one.
 */
public class PostVoidTransactionResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _rtlLocId;
    private Date _businessDate;
    private long _workstationId;
    private long _transactionSequence;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the rtl loc id */
    public long getRtlLocId() {
        return _rtlLocId;
    }

    /** @param argRtlLocId the rtl loc id */
    public void setRtlLocId(long argRtlLocId) {
        _rtlLocId = argRtlLocId;
    }

    /** @return the business date */
    public Date getBusinessDate() {
        return _businessDate;
    }

    /** @param argBusinessDate the business date */
    public void setBusinessDate(Date argBusinessDate) {
        _businessDate = argBusinessDate;
    }

    /** @return the workstation id */
    public long getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(long argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the transaction sequence */
    public long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
