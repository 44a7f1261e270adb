package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A transaction found by a transaction search.
 */
public class DefaultTransactionSummaryModel extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private Date _businessDate;
    private long _workstationId;
    private long _transactionSequence;
    private String _transactionTypeCode;
    private String _transactionStatusCode;
    private Date _transactionDate;
    private BigDecimal _total;
    private boolean _postVoid;
    private String _operatorName;
    private String _customerName;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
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

    /** @return the transaction type code */
    public String getTransactionTypeCode() {
        return _transactionTypeCode;
    }

    /** @param argTransactionTypeCode the transaction type code */
    public void setTransactionTypeCode(String argTransactionTypeCode) {
        _transactionTypeCode = argTransactionTypeCode;
    }

    /** @return the transaction status code */
    public String getTransactionStatusCode() {
        return _transactionStatusCode;
    }

    /** @param argTransactionStatusCode the transaction status code */
    public void setTransactionStatusCode(String argTransactionStatusCode) {
        _transactionStatusCode = argTransactionStatusCode;
    }

    /** @return the transaction date */
    public Date getTransactionDate() {
        return _transactionDate;
    }

    /** @param argTransactionDate the transaction date */
    public void setTransactionDate(Date argTransactionDate) {
        _transactionDate = argTransactionDate;
    }

    /** @return the total */
    public BigDecimal getTotal() {
        return _total;
    }

    /** @param argTotal the total */
    public void setTotal(BigDecimal argTotal) {
        _total = argTotal;
    }

    /** @return the post void */
    public boolean getPostVoid() {
        return _postVoid;
    }

    /** @param argPostVoid the post void */
    public void setPostVoid(boolean argPostVoid) {
        _postVoid = argPostVoid;
    }

    /** @return the operator name */
    public String getOperatorName() {
        return _operatorName;
    }

    /** @param argOperatorName the operator name */
    public void setOperatorName(String argOperatorName) {
        _operatorName = argOperatorName;
    }

    /** @return the customer name */
    public String getCustomerName() {
        return _customerName;
    }

    /** @param argCustomerName the customer name */
    public void setCustomerName(String argCustomerName) {
        _customerName = argCustomerName;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setBusinessDate(_businessDate);
        id.setWorkstationId(_workstationId);
        id.setTransactionSequence(_transactionSequence);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IPosTransaction getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }

    /** @return the transaction's key */
    public PosTransactionId getTransactionId() {
        return (PosTransactionId) getObjectId();
    }

    /** @return the transaction status code */
    public String getTransactionStatusCodeStringOnly() {
        return _transactionStatusCode;
    }
}
