package dtv.xst.dao.cat;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * Data model customer account journal.
 */
public interface ICustomerAccountJournal
        extends IDataModel {

    /**
     * Copies the values of this journal to another journal.
     * @param argOther the journal to fill
     */
    void copyTo(ICustomerAccountJournal argOther);

    /** @return the id of the transaction this journal was written for */
    PosTransactionId createTransactionId();

    /** @return the account balance */
    BigDecimal getAccountBalance();
}
