package dtv.pos.common;

import dtv.data2.access.IPersistable;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.util.Money;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TransactionIdSearchResult;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Makes, completes, persists and finds transactions (implemented by {@link TransactionHelperImpl};
 * {@link TransactionHelper} gives static access).
 */
public interface ITransactionHelper {
    /** Adds objects to be saved with the current transaction. */
    void addPersistable(Collection<? extends IPersistable> argPersistable);

    /** Adds objects to be saved with the current transaction. */
    void addPersistable(IPersistable argPersistable);

    /** Marks a transaction finished with a status. */
    void completeTransaction(IPosTransaction argTran, TransactionStatus argStatus);

    /** Makes a transaction note. */
    ITransactionNotes createNote(String noteText);

    /** Makes a new transaction of a type for an operator (the station user when null). */
    <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator, boolean argPutInScope);

    /** Makes a new transaction of a type for an operator (the station user when null). */
    <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator, boolean argPutInScope, Date argBusinessDate);

    /** Links one transaction to another. */
    void createTransactionLink(IPosTransaction argTransaction, IPosTransaction argLinkedTransaction, TransactionLinkTypeCode argLinkCode);

    /** Returns the change due of a transaction, null without change line. */
    Money getChangeDue(IPosTransaction argTransaction);

    /** Returns the names of the commissioned associates of a transaction. */
    String getCommissionedAssociatesList(IPosTransaction argTran, boolean argIncludeFirstName, boolean argIncludeLastName, boolean argNewLineBetweenNames);

    /** Returns the id of the last transaction of this register. */
    PosTransactionId getLastTransactionId();

    /** Returns the number of sale and return lines not voided. */
    BigDecimal getLineCount(IPosTransaction argTrans);

    /** Returns the objects to be saved with the current transaction. */
    IPersistablesBag getPersistables();

    /** Returns the quantity returned in a transaction. */
    BigDecimal getReturnCount(IPosTransaction argTrans);

    /** Returns the quantity sold in a transaction. */
    BigDecimal getSaleCount(IPosTransaction argTrans);

    /** Returns the suspended transactions (of a party, or all when null). */
    List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty argParty);

    /** Returns the quantity of a line's item sold in a transaction. */
    BigDecimal getTransactionTotalSold(IPosTransaction argTrans, ISaleReturnLineItem argLineItem, boolean argExclusionFlag);

    /** Tells whether a transaction has commissioned associates. */
    boolean hasCommissionedAssociates(IRetailTransaction argTran);

    /** Tells whether a transaction was post voided. */
    boolean isTransactionVoid(IPosTransaction argTrans);

    /** Tells whether a line is a verified return. */
    boolean isVerifiedReturn(ISaleReturnLineItem argLineItem);

    /** Saves objects. */
    boolean persistObject(Object argPersistables);

    /** Saves a transaction with other objects. */
    boolean persistTransaction(IPosTransaction argTran, Object[] argPersistables);

    /** Keeps a copy of a transaction in temporary storage. */
    boolean saveTransactionToTempStorage(IPosTransaction argTrans);

    /** Finds a transaction in a list by its key values. */
    IRetailTransaction searchExistingOriginalReturnTransaction(Date argTransDate, long argTransNumber, long argRetailLocId, long argWSId, List<IRetailTransaction> argTrans);

    /** Finds a transaction in a list by its id. */
    IRetailTransaction searchExistingOrigTrans(PosTransactionId argId, List<IRetailTransaction> argTrans);

    /** Finds a transaction by its id. */
    IPosTransaction searchTransaction(PosTransactionId argTransId);

    /** Finds the retail transaction that sold an item serial number. */
    IRetailTransaction searchTransactionByItemSerialNumber(String argSerialNumber);

    /** Finds the transactions with a fiscal number. */
    List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber);

    /** Finds a transaction at the central office. */
    IPosTransaction searchTransFromHost(PosTransactionId argTransId);

    /** Finds a transaction in the local database. */
    IPosTransaction searchTransFromLocal(PosTransactionId argTransId);

    /** Finds the ids of the transactions with a fiscal number. */
    List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber);

    /** Finds the ids of the transactions that sold an item serial number. */
    List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argSerial);
}
