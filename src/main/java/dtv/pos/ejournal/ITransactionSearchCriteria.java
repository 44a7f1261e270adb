package dtv.pos.ejournal;

import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.ITenderSelection;

import java.util.Date;
import java.util.List;

/**
 * What to look for in the electronic journal. A null value (or {@link #ALL_TRAN_TYPES} /
 * {@link #ALL_TENDERS}) leaves that part open.
 */
public interface ITransactionSearchCriteria {

    /** The transaction type choice meaning "any type". */
    ITransactionType<IPosTransaction> ALL_TRAN_TYPES = AllTransactionTypes.INSTANCE;

    /** The tender choice meaning "any tender". */
    ITenderSelection ALL_TENDERS = () -> "_tranSearchAllTenders";

    /** @return the first register */
    Long getRegisterIdStartAsLong();

    /** @return the last register */
    Long getRegisterIdEndAsLong();

    /** @return the first transaction number */
    Long getTranIdStartAsLong();

    /** @return the last transaction number */
    Long getTranIdEndAsLong();

    /** @return the first day (its time of day is {@link #getStartTime()}) */
    Date getStartDate();

    /** @return the time of day on the first day */
    Date getStartTime();

    /** @return the last day (its time of day is {@link #getEndTime()}) */
    Date getEndDate();

    /** @return the time of day on the last day */
    Date getEndTime();

    /** @return the first cashier (employee id) */
    String getCashierStart();

    /** @return the last cashier (employee id) */
    String getCashierEnd();

    /** @return the customer id, or the beginning of the customer's (first and) last name */
    String getCustIdOrName();

    /** @return the transaction type */
    ITransactionType<IPosTransaction> getTranType();

    /** @return a tender the transaction was paid with */
    ITenderSelection getTender();

    /** @return the business date */
    Date getTranBusinessDateSearch();

    /** @return the bank account number of a check the transaction was paid with */
    String getCheckNumber();

    /** @return the serial number of a check the transaction was paid with */
    String getCheckSerialNumber();

    /** @return the first store (0 or null: open) */
    Long getRetailLocationIdStart();

    /** @return the last store (0 or null: open) */
    Long getRetailLocationIdEnd();

    /** @return the stores (null or empty: open) */
    List<Long> getRetailLocationIdList();
}
