package dtv.pos.common;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import dtv.data2.access.IPersistable;
import dtv.data2.access.ModelEventor;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.BasicTransactionMgr;
import dtv.util.DateUtils;
import dtv.util.Money;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.IRetailTransactionManager;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TransactionIdSearchResult;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;

/**
 * Static access to the transaction helper ({@link TransactionHelperImpl}, made on first use and
 * injected then), with the short forms the ops use.
 */
public final class TransactionHelper {
    private static ITransactionHelper helper_;
    private static Calculation calculation_;

    /* The sale's calculators (those of the transaction manager). */
    private static final class Calculation {
        @Inject
        private Provider<IRetailTransactionManager> _manager;
    }

    private TransactionHelper() {
    }

    /**
     * Returns the one transaction helper (also the Spring bean of ITransactionHelper).
     *
     * @return the helper
     */
    public static synchronized ITransactionHelper getHelper() {
        return helper();
    }

    private static synchronized ITransactionHelper helper() {
        if (helper_ == null) {
            helper_ = new TransactionHelperImpl();
        }
        return helper_;
    }

    /** Adds objects to be saved with the current transaction. */
    public static void addPersistable(Collection<? extends IPersistable> argPersistables) {
        helper().addPersistable(argPersistables);
    }

    /** Adds an object to be saved with the current transaction. */
    public static void addPersistable(IPersistable argPersistable) {
        helper().addPersistable(argPersistable);
    }

    /** @return the objects to be saved with the current transaction */
    public static IPersistablesBag getPersistables() {
        return helper().getPersistables();
    }

    /** Marks a transaction finished with a status. */
    public static void completeTransaction(IPosTransaction argTran, TransactionStatus argStatus) {
        helper().completeTransaction(argTran, argStatus);
    }

    /** @return a new transaction note with a text */
    public static ITransactionNotes createNote(String argText) {
        return helper().createNote(argText);
    }

    /**
     * Makes a transaction of a type for the station's user and makes it current in the transaction
     * scope.
     *
     * @return the transaction
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType) {
        return helper().createTransaction(argType, null, true);
    }

    /**
     * Makes a transaction of a type for an operator and makes it current in the transaction scope.
     *
     * @param argType the type
     * @param argOperator the operator, null for the station's user
     * @return the transaction
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator) {
        return helper().createTransaction(argType, argOperator, true);
    }

    /**
     * Makes a transaction of a type for a business date.
     *
     * @param argType the type
     * @param argOperator the operator, null for the station's user
     * @param argPutInScope true to make it current in the transaction scope
     * @param argBusinessDate the business date, null for the station's
     * @return the transaction
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
            boolean argPutInScope, Date argBusinessDate) {
        return keepApart(helper().createTransaction(argType, argOperator, argPutInScope, argBusinessDate), argPutInScope);
    }

    /**
     * Makes a transaction of a type.
     *
     * @param argType the type
     * @param argOperator the operator, null for the station's user
     * @param argPutInScope true to make it current in the transaction scope
     * @return the transaction
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
            boolean argPutInScope) {
        return keepApart(helper().createTransaction(argType, argOperator, argPutInScope), argPutInScope);
    }

    /*
     * A retail transaction made outside the transaction scope (the reversal of a send sale whose payment link
     * expired) is kept apart: no screen follows its changes, and the calculators, which follow the current
     * transaction's, run over it as it is saved (persistTransaction).
     */
    private static <T extends IPosTransaction> T keepApart(T argTran, boolean argPutInScope) {
        if (!argPutInScope && (argTran instanceof IRetailTransaction)) {
            ModelEventor.keepApart(argTran);
        }
        return argTran;
    }

    /** Links one transaction to another. */
    public static void createTransactionLink(IPosTransaction argTransaction, IPosTransaction argLinkedTransaction,
            TransactionLinkTypeCode argLinkCode) {
        helper().createTransactionLink(argTransaction, argLinkedTransaction, argLinkCode);
    }

    /**
     * Saves a transaction with other objects.
     *
     * @param argTran the transaction
     * @param argPersistables other objects (or collections of objects) to save with it
     * @return true when saved
     */
    public static boolean persistTransaction(IPosTransaction argTran, Object... argPersistables) {
        if ((argTran instanceof IRetailTransaction) && ModelEventor.isApart(argTran)) {
            calculate((IRetailTransaction) argTran);
        }
        return helper().persistTransaction(argTran, argPersistables);
    }

    /* Runs the sale's calculators over a transaction kept apart, as they run over the current one. */
    private static synchronized void calculate(IRetailTransaction argTran) {
        if (calculation_ == null) {
            calculation_ = new Calculation();
            InjectionHammer.forceAtInjectProcessing(calculation_);
        }
        IRetailTransactionLineItem[] lines =
                argTran.getRetailTransactionLineItems().toArray(new IRetailTransactionLineItem[0]);
        for (AbstractCalculator calc : ((BasicTransactionMgr) calculation_._manager.get()).getCalculators()) {
            try {
                calc.handleLineItemEvent(lines);
            }
            catch (Exception ex) {
                LogManager.getLogger(TransactionHelper.class).error("calculator failed on " + argTran, ex);
            }
        }
    }

    /** Saves objects. */
    public static boolean persistObject(Object argPersistables) {
        return helper().persistObject(argPersistables);
    }

    /** @return the change due of a transaction, null without change line */
    public static Money getChangeDue(IPosTransaction argTransaction) {
        return helper().getChangeDue(argTransaction);
    }

    /** @return the names of the commissioned associates of a transaction */
    public static String getCommissionedAssociatesList(IPosTransaction argTran, boolean argIncludeFirstName,
            boolean argIncludeLastName, boolean argNewLineBetweenNames) {
        return helper().getCommissionedAssociatesList(argTran, argIncludeFirstName, argIncludeLastName,
                argNewLineBetweenNames);
    }

    /** @return the id of the last transaction of this register */
    public static PosTransactionId getLastTransactionId() {
        return helper().getLastTransactionId();
    }

    /** @return the quantity returned in a transaction */
    public static BigDecimal getReturnCount(IPosTransaction argTrans) {
        return helper().getReturnCount(argTrans);
    }

    /** @return the quantity sold in a transaction */
    public static BigDecimal getSaleCount(IPosTransaction argTrans) {
        return helper().getSaleCount(argTrans);
    }

    /** @return all suspended transactions of this store */
    public static List<SuspendedTransSearchResult> getSuspendedTransactionsResults() {
        return helper().getSuspendedTransactionsResults(null);
    }

    /** @return the suspended transactions of a party */
    public static List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty argParty) {
        return helper().getSuspendedTransactionsResults(argParty);
    }

    /** @return the quantity of a line's item sold in a transaction */
    public static BigDecimal getTransactionTotalSold(IPosTransaction argTrans, ISaleReturnLineItem argLineItem,
            boolean argExclusionFlag) {
        return helper().getTransactionTotalSold(argTrans, argLineItem, argExclusionFlag);
    }

    /** @return whether a transaction has commissioned associates */
    public static boolean hasCommissionedAssociates(IRetailTransaction argTran) {
        return helper().hasCommissionedAssociates(argTran);
    }

    /** @return whether a transaction was post voided */
    public static boolean isTransactionVoid(IPosTransaction argTrans) {
        return helper().isTransactionVoid(argTrans);
    }

    /** @return whether the transaction of an id was post voided (false when not found) */
    public static boolean isTransactionVoid(PosTransactionId argTransId) {
        return helper().isTransactionVoid(helper().searchTransaction(argTransId));
    }

    /** @return whether a line is a verified return */
    public static boolean isVerifiedReturn(ISaleReturnLineItem argLineItem) {
        return helper().isVerifiedReturn(argLineItem);
    }

    /** @return the transaction of a list that has the key values, null when none */
    public static IRetailTransaction searchExistingOriginalReturnTransaction(Date argTransDate, long argTransNumber,
            long argRetailLocId, long argWSId, List<IRetailTransaction> argTrans) {
        return helper().searchExistingOriginalReturnTransaction(argTransDate, argTransNumber, argRetailLocId, argWSId,
                argTrans);
    }

    /** @return the transaction of a list that has the id, null when none */
    public static IRetailTransaction searchExistingOrigTrans(PosTransactionId argId, List<IRetailTransaction> argTrans) {
        return helper().searchExistingOrigTrans(argId, argTrans);
    }

    /** @return the transaction of an id */
    public static IPosTransaction searchTransaction(PosTransactionId argTransId) {
        return helper().searchTransaction(argTransId);
    }

    /** @return the transaction a line belongs to */
    public static IPosTransaction searchTransaction(IRetailTransactionLineItem argLine) {
        return searchTransaction(argLine.getBusinessDate(), argLine.getTransactionSequence(), argLine.getWorkstationId(),
                argLine.getRetailLocationId());
    }

    /** @return the transaction of a business date, number, register and store of this organization */
    public static IPosTransaction searchTransaction(Date argBusinessDate, long argTransactionSequence,
            long argWorkstationId, long argRetailLocationId) {
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setBusinessDate(DateUtils.clearTime(argBusinessDate));
        id.setTransactionSequence(argTransactionSequence);
        id.setWorkstationId(argWorkstationId);
        id.setRetailLocationId(argRetailLocationId);
        return helper().searchTransaction(id);
    }

    /** @return the transactions with a fiscal number */
    public static List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber) {
        return helper().searchTransactionListByFiscalNumber(argFiscalNumber);
    }

    /** @return the transaction of an id, from the central office */
    public static IPosTransaction searchTransFromHost(PosTransactionId argTransId) {
        return helper().searchTransFromHost(argTransId);
    }

    /** @return the transaction of an id, from the local database */
    public static IPosTransaction searchTransFromLocal(PosTransactionId argTransId) {
        return helper().searchTransFromLocal(argTransId);
    }

    /** @return the ids of the transactions with a fiscal number */
    public static List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber) {
        return helper().searchTransIdFromFiscalNumber(argFiscalNumber);
    }

    /** @return the ids of the transactions that sold an item serial number */
    public static List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argSerial) {
        return helper().searchTransIdFromItemSerial(argSerial);
    }
}
