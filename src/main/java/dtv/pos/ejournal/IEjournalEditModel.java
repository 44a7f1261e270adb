package dtv.pos.ejournal;

import dtv.pos.iframework.form.IEditModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.DefaultTransactionSummaryModel;

/**
 * The model of the electronic journal forms: the search criteria, the transactions found and the one
 * shown.
 */
public interface IEjournalEditModel extends IEditModel, ITransactionSearchCriteria {

    /** Sets the search criteria back to their defaults (today, this register, any type and tender). */
    void init();

    /** @param argCheckNumber the bank account number of the check to look for */
    void setCheckNumber(String argCheckNumber);

    /** @param argCheckSerialNumber the serial number of the check to look for */
    void setCheckSerialNumber(String argCheckSerialNumber);

    /** @param argTranSummaries the transactions found (null for none) */
    void setSearchResults(DefaultTransactionSummaryModel[] argTranSummaries);

    /** @param argTransaction the transaction to show */
    void setTransaction(IPosTransaction argTransaction);
}
