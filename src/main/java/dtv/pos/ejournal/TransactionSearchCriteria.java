package dtv.pos.ejournal;

import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.ITenderSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Search criteria for transactions: filled from the journal search form (by Dozer, property by property),
 * or made for one transaction from its id.
 */
public class TransactionSearchCriteria implements ITransactionSearchCriteria, Serializable {

    private static final long serialVersionUID = 1L;

    private Long _registerIdStart;
    private Long _registerIdEnd;
    private Long _tranIdStart;
    private Long _tranIdEnd;
    private Date _startDate;
    private Date _startTime;
    private Date _endDate;
    private Date _endTime;
    private String _cashierStart;
    private String _cashierEnd;
    private String _custIdOrName;
    private transient ITransactionType<IPosTransaction> _tranType;
    private transient ITenderSelection _tender;
    private Date _tranBusinessDateSearch;
    private String _checkNumber;
    private String _checkSerialNumber;
    private Long _retailLocationIdStart;
    private Long _retailLocationIdEnd;
    private List<Long> _retailLocationIdList;

    /** Makes open criteria (everything). */
    public TransactionSearchCriteria() {
    }

    /**
     * Makes criteria for one transaction; the parts of the id that are not set are left open.
     *
     * @param argTransactionId the transaction id (null: open criteria)
     */
    public TransactionSearchCriteria(PosTransactionId argTransactionId) {
        if (argTransactionId != null) {
            _retailLocationIdStart = argTransactionId.getRetailLocationId();
            _retailLocationIdEnd = argTransactionId.getRetailLocationId();
            _registerIdStart = argTransactionId.getWorkstationId();
            _registerIdEnd = argTransactionId.getWorkstationId();
            _tranIdStart = argTransactionId.getTransactionSequence();
            _tranIdEnd = argTransactionId.getTransactionSequence();
            _tranBusinessDateSearch = argTransactionId.getBusinessDate();
        }
    }

    /** @return the first register */
    public Long getRegisterIdStart() {
        return _registerIdStart;
    }

    /** @param argValue the first register */
    public void setRegisterIdStart(Long argValue) {
        _registerIdStart = argValue;
    }

    @Override
    public Long getRegisterIdStartAsLong() {
        return _registerIdStart;
    }

    /** @return the last register */
    public Long getRegisterIdEnd() {
        return _registerIdEnd;
    }

    /** @param argValue the last register */
    public void setRegisterIdEnd(Long argValue) {
        _registerIdEnd = argValue;
    }

    @Override
    public Long getRegisterIdEndAsLong() {
        return _registerIdEnd;
    }

    /** @return the first transaction number */
    public Long getTranIdStart() {
        return _tranIdStart;
    }

    /** @param argValue the first transaction number */
    public void setTranIdStart(Long argValue) {
        _tranIdStart = argValue;
    }

    @Override
    public Long getTranIdStartAsLong() {
        return _tranIdStart;
    }

    /** @return the last transaction number */
    public Long getTranIdEnd() {
        return _tranIdEnd;
    }

    /** @param argValue the last transaction number */
    public void setTranIdEnd(Long argValue) {
        _tranIdEnd = argValue;
    }

    @Override
    public Long getTranIdEndAsLong() {
        return _tranIdEnd;
    }

    @Override
    public Date getStartDate() {
        return _startDate;
    }

    /** @param argValue the first day */
    public void setStartDate(Date argValue) {
        _startDate = argValue;
    }

    @Override
    public Date getStartTime() {
        return _startTime;
    }

    /** @param argValue the time of day on the first day */
    public void setStartTime(Date argValue) {
        _startTime = argValue;
    }

    @Override
    public Date getEndDate() {
        return _endDate;
    }

    /** @param argValue the last day */
    public void setEndDate(Date argValue) {
        _endDate = argValue;
    }

    @Override
    public Date getEndTime() {
        return _endTime;
    }

    /** @param argValue the time of day on the last day */
    public void setEndTime(Date argValue) {
        _endTime = argValue;
    }

    @Override
    public String getCashierStart() {
        return _cashierStart;
    }

    /** @param argValue the first cashier */
    public void setCashierStart(String argValue) {
        _cashierStart = argValue;
    }

    @Override
    public String getCashierEnd() {
        return _cashierEnd;
    }

    /** @param argValue the last cashier */
    public void setCashierEnd(String argValue) {
        _cashierEnd = argValue;
    }

    @Override
    public String getCustIdOrName() {
        return _custIdOrName;
    }

    /** @param argValue the customer id or name */
    public void setCustIdOrName(String argValue) {
        _custIdOrName = argValue;
    }

    @Override
    public ITransactionType<IPosTransaction> getTranType() {
        return _tranType;
    }

    /** @param argValue the transaction type */
    public void setTranType(ITransactionType<IPosTransaction> argValue) {
        _tranType = argValue;
    }

    @Override
    public ITenderSelection getTender() {
        return _tender;
    }

    /** @param argValue a tender the transaction was paid with */
    public void setTender(ITenderSelection argValue) {
        _tender = argValue;
    }

    @Override
    public Date getTranBusinessDateSearch() {
        return _tranBusinessDateSearch;
    }

    /** @param argValue the business date */
    public void setTranBusinessDateSearch(Date argValue) {
        _tranBusinessDateSearch = argValue;
    }

    @Override
    public String getCheckNumber() {
        return _checkNumber;
    }

    /** @param argValue the bank account number of a check */
    public void setCheckNumber(String argValue) {
        _checkNumber = argValue;
    }

    @Override
    public String getCheckSerialNumber() {
        return _checkSerialNumber;
    }

    /** @param argValue the serial number of a check */
    public void setCheckSerialNumber(String argValue) {
        _checkSerialNumber = argValue;
    }

    @Override
    public Long getRetailLocationIdStart() {
        return _retailLocationIdStart;
    }

    /** @param argValue the first store */
    public void setRetailLocationIdStart(Long argValue) {
        _retailLocationIdStart = argValue;
    }

    @Override
    public Long getRetailLocationIdEnd() {
        return _retailLocationIdEnd;
    }

    /** @param argValue the last store */
    public void setRetailLocationIdEnd(Long argValue) {
        _retailLocationIdEnd = argValue;
    }

    @Override
    public List<Long> getRetailLocationIdList() {
        return _retailLocationIdList;
    }

    /** @param argValue the stores */
    public void setRetailLocationIdList(List<Long> argValue) {
        _retailLocationIdList = (argValue == null) ? null : new ArrayList<>(argValue);
    }
}
