/*
 * Gathers the station's transaction work in one helper: creating a transaction, completing it,
 * persisting it and writing its log, plus counting lines, finding commissioned associates and
 * searching stored transactions. A new transaction is logged as created, a gzipped JSON copy is
 * written to temporary storage, and it is optionally placed in the transaction scope. When
 * persistTransaction later writes the transaction in one batch with its extra objects and a
 * version record, it generates the transaction log, deletes the temporary copy by the same
 * five-part key and deregisters the transaction's event handlers. The persistables bag and the
 * default commissioned associates are shared through the transaction scope, and most searches run
 * named queries through DataFactory.
 */
package dtv.pos.common;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.json.DtxJsonSerializer;
import dtv.data2.access.query.QueryRequest;
import dtv.data2.access.status.StatusMgr;
import dtv.event.EventManager;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.commission.CreditCommissionAsscMethodType;
import dtv.pos.ejournal.TransactionSearchHelper;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.version.SchemaVersionScope;
import dtv.pos.framework.version.VersionHelper;
import dtv.pos.framework.version.VersionInfo;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.DateUtils;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.util.zip.GZipUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.ITemporaryTransactionStorage;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.ITransactionVersion;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.trn.PosTransactionLinkId;
import dtv.xst.dao.trn.TemporaryTransactionStorageId;
import dtv.xst.dao.trn.TransactionVersionId;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TransactionIdSearchResult;
import dtv.xst.xom.impl.order.OrderType;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Every public method implements ITransactionHelper; the injected collaborators are used directly
 * with no null checks, except _logBuilder in generateTLog.
 */
public class TransactionHelperImpl implements ITransactionHelper {
    private final static Logger LOG = LogManager.getLogger(TransactionHelper.class);
    /**
     * Named query that returns sale/return lines carrying a given serial number;
     * searchTransactionByItemSerialNumber walks its results to reach their transactions.
     */
    protected static final IQueryKey<ISaleReturnLineItem> SALE_LINE_ITEMS_BY_SERIAL_NBR = new QueryKey(
        "SALE_LINE_ITEMS_BY_SERIAL_NBR", ISaleReturnLineItem.class);
    /**
     * Named query used by searchTransIdFromItemSerial, always run with the void and return flags
     * set to false.
     */
    protected static final IQueryKey<TransactionIdSearchResult> SEARCH_TRANS_ID_BY_ITEM_SERIAL_NUMBER =
        new QueryKey("SEARCH_TRANS_ID_BY_ITEM_SERIAL_NUMBER", TransactionIdSearchResult.class);
    protected static final IQueryKey<IRetailTransaction> COMPLETED_ORDER_LOOKUP = new QueryKey("COMPLETED_ORDER_LOOKUP",
        IRetailTransaction.class);
    /**
     * Named query for the latest transaction id at this station's location and workstation on the
     * current business date.
     */
    private final static IQueryKey<TransactionIdSearchResult> SEARCH_LAST_TRANSACTION = new QueryKey(
        "SEARCH_LAST_TRANSACTION", TransactionIdSearchResult.class);
    /**
     * Named query for transaction ids by fiscal number, run with the void and return flags set to
     * false, like the serial number search.
     */
    protected static final IQueryKey<TransactionIdSearchResult> SEARCH_TRANS_ID_BY_FISCAL_NUMBER = new QueryKey(
        "SEARCH_TRANS_ID_BY_FISCAL_NUMBER", TransactionIdSearchResult.class);
    protected static final IQueryKey<DefaultTransactionSummaryModel> SEARCH_TRANS_LIST_BY_FISCAL_NUMBER = new QueryKey(
        "SEARCH_TRANS_LIST_BY_FISCAL_NUMBER", DefaultTransactionSummaryModel.class);
    /**
     * Named query behind getSuspendedTransactionsResults; the party filter is only passed when a
     * party is given.
     */
    private final static IQueryKey<SuspendedTransSearchResult> SUSPENDED_TRANSACTION_SEARCH = new QueryKey(
        "SUSPENDED_TRANSACTION_SEARCH", SuspendedTransSearchResult.class);
    /**
     * Delete query that removes a temporary storage row by organization, location, workstation,
     * sequence and business date.
     */
    private final static IQueryKey<Object[]> DELETE_TEMP_TRAN_RECORD =
        new QueryKey("DELETE_TEMP_TRAN_RECORD", Object[].class);
    /**
     * Lookup key handed to the search helper by searchTransFromHost; searchTransFromLocal calls
     * the helper without it.
     */
    protected static final String TRANSACTION_LOOKUP = "TRANSACTION_LOOKUP";

    @Inject
    private SpecOrderHelper _specOrderHelper;
    /**
     * Read through the provider on every use instead of being held, so each call works with
     * whatever scope instance the provider supplies at that moment.
     */
    @Inject
    private Provider<TransactionScope> _transactionScope;
    @Inject
    private EventManager _eventManager;
    @Inject
    private StationState _stationState;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private TransactionSearchHelper _transactionSearchHelper;
    @Inject
    private ILogBuilder _logBuilder;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * True only when the line has an order modifier whose order type matches STANDARD_DELIVERY; a
     * line with no modifier is never a delivery line.
     */
    private static boolean isCustomerDeliveryOrderLine(ISaleReturnLineItem argLine) {
        IOrderModifier mod = argLine.getOrderModifier();
        if(mod != null && OrderType.STANDARD_DELIVERY.matches(mod.getOrderType())) {
            return true;
        }

        return false;
    }

    /**
     * The injected fields are used by nearly every method, so this call is made as the object is
     * constructed, before any method can run.
     */
    protected TransactionHelperImpl() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPersistable(Collection<? extends IPersistable> argPersistable) {
        // Both overloads add to the bag from getPersistables, which creates the bag in the
        // transaction scope if there is none yet.
        getPersistables().addAllObjects(argPersistable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPersistable(IPersistable argPersistable) {
        getPersistables().addObject(argPersistable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void completeTransaction(IPosTransaction argTran, TransactionStatus argStatus) {
        // The status name, the end time and the offline flag are set on the transaction object
        // only; nothing is persisted here.
        argTran.setTransactionStatusCode(argStatus.getName());
        argTran.setEndDateTimestamp(DateUtils.getNewDate());
        // flag the transaction if keyed off-line
        argTran.setKeyedOffline(StatusMgr.getInstance().getOfflineCount() > 0);
        // The status name is upper-cased by logStatusChange; for example "complete" is logged as
        // "TRANSACTION [12] COMPLETE".
        logStatusChange(argTran, argStatus.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITransactionNotes createNote(String noteText) {
        // The note gets the current time as its timestamp; it is not attached to a transaction
        // here, so the caller must add it.
        ITransactionNotes result = (ITransactionNotes) DataFactory.createObject(ITransactionNotes.class);
        result.setNote(noteText);
        result.setNoteDatetimestamp(DateUtils.getNewDate());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
        boolean argPutInScope) {
        // Passing a null business date leaves the choice of date to TransactionFactory.
        return createTransaction(argType, argOperator, argPutInScope, null);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
        boolean argPutInScope, Date argBusinessDate) {
        IParty operator;
        // Without an explicit operator, the station's system user supplies the operator party; if
        // there is no user or no party, creation goes on with a null operator and a warning is
        // logged.
        if (argOperator == null) {
            ISystemUser user = _stationState.getSystemUser();
            // if user is still null, we have no means of determining the party associated with it
            operator = user == null ? null : user.getOperatorParty();
            if (operator == null) {
                LOG.warn("UNABLE TO DETERMINE OPERATOR PARTY!!");
            }
        } else {
            operator = argOperator;
        }

        // If the factory returns null, none of the steps below run and the caller receives null.
        T tran = (T) TransactionFactory.getInstance().createTransaction(argType, operator, argBusinessDate);

        if (tran != null) {
            // A null status is logged as "CREATED".
            logStatusChange(tran, null);

            // Keep a copy of the new transaction in temp storage
            saveTransactionToTempStorage(tran);

            // Only when asked is the new transaction made the scope's CURRENT_TRANSACTION.
            if (argPutInScope) {
                ((TransactionScope) _transactionScope.get()).setValue(
                    TransactionScope.CURRENT_TRANSACTION, tran);
            }
        }

        return tran;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTransactionLink(IPosTransaction argTransaction, IPosTransaction argLinkedTransaction,
        TransactionLinkTypeCode argLinkCode) {
        // The link id combines the linked transaction's date, location, workstation and sequence
        // with the parent's own four key parts.
        PosTransactionLinkId transLinkId = new PosTransactionLinkId();

        transLinkId.setLinkBusinessDate(argLinkedTransaction.getBusinessDate());
        transLinkId.setLinkRetailLocationId(argLinkedTransaction.getRetailLocationId());
        transLinkId.setLinkWorkstationId(argLinkedTransaction.getWorkstationId());
        transLinkId.setLinkTransactionSequence(argLinkedTransaction.getTransactionSequence());

        transLinkId.setBusinessDate(argTransaction.getBusinessDate());
        transLinkId.setRetailLocationId(argTransaction.getRetailLocationId());
        transLinkId.setWorkstationId(argTransaction.getWorkstationId());
        transLinkId.setTransactionSequence(argTransaction.getTransactionSequence());

        // The organization comes from the parent alone, so both transactions are taken to belong
        // to the same organization.
        transLinkId.setOrganizationId(argTransaction.getOrganizationId());

        IPosTransactionLink transLink = (IPosTransactionLink) DataFactory.createObject(transLinkId, IPosTransactionLink.class);
        // The key fields are copied from the id onto the link object as well, so the object and
        // its id carry the same values.
        transLink.setLinkBusinessDate(transLinkId.getLinkBusinessDate());
        transLink.setLinkRetailLocationId(transLinkId.getLinkRetailLocationId());
        transLink.setLinkTransactionSequence(transLinkId.getLinkTransactionSequence());
        transLink.setLinkWorkstationId(transLinkId.getLinkWorkstationId());

        transLink.setBusinessDate(transLinkId.getBusinessDate());
        transLink.setRetailLocationId(transLinkId.getRetailLocationId());
        transLink.setTransactionSequence(transLinkId.getTransactionSequence());
        transLink.setWorkstationId(transLinkId.getWorkstationId());

        // Both object references are set and the link is added to the parent only, so saving the
        // parent carries the link with it.
        transLink.setParentTransaction(argTransaction);
        transLink.setLinkedTransaction(argLinkedTransaction);
        transLink.setLinkTypeCode(argLinkCode.toString());

        argTransaction.addPosTransactionLink(transLink);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Money getChangeDue(IPosTransaction argTransaction) {
        // Returns null when the transaction has no change tender line.
        ITenderLineItem changeLine = _tenderHelper.getChangeTenderLineItem(argTransaction);
        if (changeLine != null) {
            Tender tender = _tenderHelper.getTenderByLine(changeLine, Long.valueOf(argTransaction.getWorkstationId()), "");
            BigDecimal changeDue;
            // For a foreign tender the change is taken from the foreign amount, so the result is
            // in that tender's currency instead of the local one.
            if (_tenderHelper.isForeignTender(tender)) {
                // The change line amount is taken as an absolute value, since the change can be
                // stored as a negative amount; -7.50 becomes 7.50.
                changeDue = changeLine.getForeignAmount().abs();
            } else {
                changeDue = changeLine.getAmount().abs();
            }
            // Rounding follows the tender's rules for this workstation, and the currency of the
            // Money comes from the same tender's currency id.
            BigDecimal roundedChangeDue = _tenderHelper.getRoundingAmountByTender(tender, changeDue,
                    Long.valueOf(argTransaction.getWorkstationId()));
            return new Money(roundedChangeDue, Currency.getInstance(_tenderHelper.getCurrencyId(tender)));
        }
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getCommissionedAssociatesList(IPosTransaction argTran, boolean argIncludeFirstName,
        boolean argIncludeLastName, boolean argNewLineBetweenNames) {
        // The cast means the caller must pass a retail transaction; any other IPosTransaction
        // causes a ClassCastException.
        List<IParty> assocs = getCommissionedAssociates((IRetailTransaction) argTran);

        if (assocs.isEmpty()) {
            // When no line carries a commission modifier, the default associates kept in the
            // transaction scope are used instead.
            assocs = getAssociatePartiesFromStationModel();
        }

        if (assocs.isEmpty()) {
            LOG.debug("no commissions found");
            // An empty string is returned here, which keeps the trimming below from running on an
            // empty builder.
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (IParty p : assocs) {
            sb.append(p.getEmployeeId());
            // Each entry is the employee id, then the requested names in parentheses, then "," and
            // a space or a newline; with both names and no newlines, ids 101 (first F, last L) and
            // 102 (no names) give "101 (F L), 102 ()".
            if (argIncludeFirstName || argIncludeLastName) {
                boolean hasFirstName = argIncludeFirstName && !StringUtils.isEmpty(p.getFirstName());
                boolean hasLastName = argIncludeLastName && !StringUtils.isEmpty(p.getLastName());

                sb.append(" (");
                if (hasFirstName) {
                    sb.append(p.getFirstName());
                }

                if (hasFirstName && hasLastName) {
                    sb.append(" ");
                }

                if (hasLastName) {
                    sb.append(p.getLastName());
                }
                sb.append(")");
            }
            sb.append(",");

            if (argNewLineBetweenNames) {
                sb.append("\n");
            } else {
                sb.append(" ");
            }

        }
        // Both separators are two characters (", " or ",\n"), so cutting two removes exactly the
        // final one.
        sb.setLength(sb.length() - 2); // ignore the last separator

        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PosTransactionId getLastTransactionId() {
        PosTransactionId transId = null;
        Map<String, Object> params = new HashMap<>();
        // Only this station's location, workstation and current business date are searched, not
        // other registers.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argWorkStationId", _stationState.getWorkstationId());
        params.put("argBusinessDate", _stationState.getCurrentBusinessDate());

        try {
            List<TransactionIdSearchResult> results = DataFactory.getObjectByQuery(SEARCH_LAST_TRANSACTION, params);
            // Only the first row is used, so the query's own ordering decides which transaction
            // counts as the last one.
            TransactionIdSearchResult result = results.get(0);
            transId = (PosTransactionId) result.getObjectId();
        } catch (ObjectNotFoundException ex) {
            LOG.warn("No transaction found for last transaction search.");
        }

        return transId;
    }

    /**
     * Gets the line item count of a transaction.
     *
     * @param argTrans
     *            the transaction to examine
     * @return the number of non-voided sale/return lines it contains
     */
    @Override
    public BigDecimal getLineCount(IPosTransaction argTrans) {
        // Voided lines are skipped; every other sale/return line counts as one regardless of
        // quantity, so a line with quantity 3 adds 1.
        List<ISaleReturnLineItem> items = new ArrayList<>();
        for (ISaleReturnLineItem item : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (!item.getVoid()) {
                items.add(item);
            }
        }

        return new BigDecimal(items.size());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPersistablesBag getPersistables() {
        // The bag lives in the transaction scope, so every call in the same scope shares one bag
        // until the scope is cleared.
        IPersistablesBag bag = (IPersistablesBag) ((TransactionScope)_transactionScope.get()).getValue(TransactionScopeKeys.PERSISTABLES_BAG);
        if (bag == null) {
            // Created on first use and stored straight away, so later calls in the same scope find
            // this same bag.
            bag = new PersistablesBag();
            ((TransactionScope)_transactionScope.get()).setValue(TransactionScopeKeys.PERSISTABLES_BAG, bag);
        }

        return bag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getReturnCount(IPosTransaction argTrans) {
        // Returns and sales use the same counting rules and differ only in which return flag they
        // keep.
        return getItemCount(argTrans, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getSaleCount(IPosTransaction argTrans) {
        return getItemCount(argTrans, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty argParty) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Without a party, every suspended transaction at this retail location is returned.
        if (argParty != null) {
            params.put("argPartyId", argParty.getPartyId());
        }

        // The no-throw variant is used, so an empty search does not raise ObjectNotFoundException.
        return DataFactory.getObjectByQueryNoThrow(SUSPENDED_TRANSACTION_SEARCH, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTransactionTotalSold(IPosTransaction argTrans, ISaleReturnLineItem argLineItem,
        boolean argExclusionFlag) {
        // Sums quantities of non-void, non-return ITEM lines with the same item id as argLineItem;
        // a null transaction gives zero.
        BigDecimal lineQty = BigDecimal.ZERO;
        String itemId = argLineItem.getItemId();

        if (argTrans != null) {
            List<ISaleReturnLineItem> transLineItems = argTrans.getLineItemsByTypeCode(
                LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
            for (ISaleReturnLineItem transLineItem : transLineItems) {
                if (!transLineItem.getVoid() && !transLineItem.getReturn()) {
                    // A line is skipped only when it is argLineItem itself and argExclusionFlag is
                    // true; with lines A (the argument, qty 2) and B (same item, qty 3), true
                    // gives 3 and false gives 5.
                    if (!(!transLineItem.getObjectId().equals(argLineItem.getObjectId())
                            || (transLineItem.getObjectId().equals(argLineItem.getObjectId()) && !argExclusionFlag))) {
                        continue;
                    }

                    // The item ids are compared with equals on the transaction line's id, so a
                    // line without an item id throws a NullPointerException.
                    if (transLineItem.getItemId().equals(itemId)) {
                        lineQty = NumberUtils.add(lineQty, transLineItem.getQuantity());
                    }
                }
            }
        }

        return lineQty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasCommissionedAssociates(IRetailTransaction argTran) {
        // Unlike getCommissionedAssociates, any non-void sale/return line counts here, whatever
        // its type code or return flag.
        if (argTran == null) {
            return false;
        }
        List<ISaleReturnLineItem> lineItems = argTran.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem lineItem : lineItems) {
            if (!lineItem.getVoid()) {
                List<ICommissionModifier> modList = lineItem.getCommissionModifiers();
                // The scan stops at the first non-void line that has at least one commission
                // modifier.
                if (modList != null && !modList.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTransactionVoid(IPosTransaction argTrans) {
        // A null transaction is not treated as void; otherwise the post-void flag decides.
        return argTrans == null ? false : argTrans.getPostVoid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVerifiedReturn(ISaleReturnLineItem argLineItem) {
        boolean verified = false;
        // Null item, return of false
        if (argLineItem != null) {
            // Is this actually a return line item?
            if (argLineItem.getReturn() && argLineItem.getReturnTypeCode() != null) {
                // A line counts as verified only if its return flag is set and its return type
                // code matches VERIFIED; a null line gives false.
                String returnType = argLineItem.getReturnTypeCode();
                verified = returnType != null && ReturnType.VERIFIED.matches(returnType);
            }
        }

        return verified;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean persistObject(Object argPersistables) {
        try {
            // The time is always measured, but the duration is only logged at debug level.
            long time1 = System.currentTimeMillis();

            DataFactory.makePersistent(argPersistables);

            if (LOG.isDebugEnabled()) {
                long time2 = System.currentTimeMillis();
                LOG.debug("Transaction persistence took " + (time2 - time1) + " milliseconds");
            }

            return true;
        } catch (Exception ex) {
            LOG.error("Exception caught trying to persist transaction objects.", ex);
            // Any failure is logged and then rethrown as OpExecutionException, so this method
            // never returns false.
            throw new OpExecutionException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean persistTransaction(IPosTransaction argTran, Object[] argPersistables) {
        try {
            long time1 = System.currentTimeMillis();
            // The transaction comes first in the batch and null entries are dropped, so a null
            // array or array slot adds nothing.
            List<Object> p = new ArrayList<>();

            p.add(argTran);
            if (argPersistables != null) {
                for (Object obj : argPersistables) {
                    if (obj != null) {
                        p.add(obj);
                    }
                }
            }

            // A version record is added to each batch, so every persisted transaction is saved
            // with the application and schema versions in use.
            ITransactionVersion transVersion = createTransactionVersion(argTran);
            p.add(transVersion);

            // The transaction, its extra objects and its version record are all passed to a single
            // makePersistent call.
            DataFactory.makePersistent(p);
            long time2 = System.currentTimeMillis();

            if (LOG.isDebugEnabled()) {
                LOG.debug("Transaction persistence took " + (time2 - time1) + " milliseconds");
            }

            // The log is built only after the data is written, and before the temporary copy is
            // removed.
            IPosTransaction tran = generateTLog(argTran);
            // This runs only when persisting succeeded; any failure skips it, so the temporary
            // copy stays until a later successful persist.
            removeTransactionFromTempStorage(tran);
            // After this point the transaction no longer gets events from the event manager.
            _eventManager.deregisterEventHandlers(tran);

            return true;
        } catch (Exception ex) {
            // Any exception in the batch, in log generation or in deregistration is reported with
            // the sequence and type, then rethrown.
            LOG.error("Exception caught trying to persist transaction, sequence: " + argTran.getTransactionSequence()
                    + ", type: " + argTran.getTransactionTypeCode() + ".", ex);
            throw new OpExecutionException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean saveTransactionToTempStorage(IPosTransaction argTrans) {
        boolean transSaved = false;
        // In training mode nothing is written and false is returned.
        if (!_trainingModeHelper.isTrainingMode()) {
            LOG.debug(() -> "Saving " + argTrans.getObjectIdAsString() + " to TEMP STORAGE.");

            try {
                TemporaryTransactionStorageId tempTransId = new TemporaryTransactionStorageId();
                tempTransId.setOrganizationId(argTrans.getOrganizationId());
                tempTransId.setRetailLocationId(argTrans.getRetailLocationId());
                tempTransId.setWorkstationId(argTrans.getWorkstationId());
                tempTransId.setTransactionSequence(argTrans.getTransactionSequence());
                tempTransId.setBusinessDate(argTrans.getBusinessDate());

                ITemporaryTransactionStorage tempTrans = (ITemporaryTransactionStorage) DataFactory.createObject(
                        tempTransId, ITemporaryTransactionStorage.class);

                DtxJsonSerializer jsonSerializer = new DtxJsonSerializer();
                String jsonString = jsonSerializer.serialize(argTrans);
                // The transaction is serialized to JSON, encoded as UTF-8 and gzip-compressed
                // before it is stored.
                byte[] jsonBytes = GZipUtils.zip(jsonString.getBytes(StandardCharsets.UTF_8));

                tempTrans.setTransactionBytes(jsonBytes);
                // Each save writes the status code "UNPROCESSED".
                tempTrans.setStatusCode("UNPROCESSED");
                ((IDataModelImpl) tempTrans).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());

                // The row is marked INSERT_OR_UPDATE before this write, as
                // createTransactionVersion does for version records, so the same key can be saved
                // again.
                DataFactory.makePersistent(tempTrans);

                transSaved = true;
            } catch (Exception ex) {
                // Errors are only logged; the caller learns of them from the false return value,
                // not from an exception.
                LOG.error("Error saving transaction " + argTrans.getObjectIdAsString()
                        + " to database for temp storage.", ex);
            }
        }

        return transSaved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransaction searchExistingOriginalReturnTransaction(Date argTransDate,
        long argTransNumber, long argRetailLocId, long argWSId, List<IRetailTransaction> argTrans) {
        // A null or empty candidate list returns null without looking at the date.
        if (argTrans == null || argTrans.isEmpty()) {
            return null;
        }

        // Time of day is removed from both dates, so a business date of 10:15 still matches a
        // search date of 00:00 on the same day.
        Date searchTransDate = DateUtils.clearTime(argTransDate);

        for (IRetailTransaction transaction : argTrans) {
            if (transaction != null) {
                Date existingTransDate = DateUtils.clearTime(transaction.getBusinessDate());
                // All four key parts must match; the first match in list order wins and null
                // entries are skipped.
                if (existingTransDate.equals(searchTransDate)
                        && transaction.getTransactionSequence() == argTransNumber
                        && transaction.getWorkstationId() == argWSId
                        && transaction.getRetailLocationId() == argRetailLocId) {
                    return transaction;
                }
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransaction searchExistingOrigTrans(PosTransactionId argId, List<IRetailTransaction> argTrans) {
        // The id's business date, sequence, location and workstation are passed on in the order
        // the other method expects; a null id gives null.
        if (argId != null) {
            return searchExistingOriginalReturnTransaction(argId.getBusinessDate(),
                argId.getTransactionSequence(), argId.getRetailLocationId(), argId.getWorkstationId(), argTrans);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPosTransaction searchTransaction(PosTransactionId argTransId) {
        // Local search calls the helper without a lookup key; searchTransFromLocal calls this
        // method.
        return _transactionSearchHelper.getTransaction(argTransId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransaction searchTransactionByItemSerialNumber(String argSerialNumber) {
        IRetailTransaction matchingTrans = null;

        Map<String, Object> params = new HashMap<>();
        params.put("argSerialNumber", argSerialNumber);

        try {
            // A line with this serial number may belong to any kind of transaction, so each result
            // is checked in turn.
            Collection<ISaleReturnLineItem> results = DataFactory.getObjectByQuery(
                SALE_LINE_ITEMS_BY_SERIAL_NBR, params);

            if (results != null && !results.isEmpty()) {
                for (ISaleReturnLineItem line : results) {
                    // The id is rebuilt from the line's date, location, sequence and workstation
                    // only; the organization is not set.
                    PosTransactionId id = new PosTransactionId();
                    id.setBusinessDate(line.getBusinessDate());
                    id.setRetailLocationId(line.getRetailLocationId());
                    id.setTransactionSequence(line.getTransactionSequence());
                    id.setWorkstationId(line.getWorkstationId());

                    IPosTransaction tran = _transactionSearchHelper.getTransaction(id);
                    // The first line whose transaction loads as a retail transaction decides the
                    // result; other types are passed over.
                    if (tran instanceof IRetailTransaction) {
                        matchingTrans = (IRetailTransaction) tran;
                        break;
                    }
                }
            }
        } catch (ObjectNotFoundException ex) {
            // When no line has this serial number, the exception is logged at debug and null is
            // returned.
            LOG.debug("CAUGHT EXCEPTION", ex);
        }

        return matchingTrans;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("argFiscalNumber", argFiscalNumber);
        try {
            // An empty search returns an empty list instead of raising an exception.
            return DataFactory.getObjectByQuery(SEARCH_TRANS_LIST_BY_FISCAL_NUMBER, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot find any transaction containing fiscal number " + argFiscalNumber);
            return Collections.emptyList();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPosTransaction searchTransFromHost(PosTransactionId argTransId) {
        return _transactionSearchHelper.getTransaction(argTransId, TRANSACTION_LOOKUP);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPosTransaction searchTransFromLocal(PosTransactionId argTransId) {
        return searchTransaction(argTransId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("argFiscalNumber", argFiscalNumber);
        // Both flags are false, so voided lines and return lines are excluded from the match.
        params.put("argVoidFlag", Boolean.FALSE);
        params.put("argReturnFlag", Boolean.FALSE);

        // here we search for a sell item type on this item, and do not consider return item type
        try {
            // When nothing is found, an immutable empty list is returned, not null.
            return DataFactory.getObjectByQuery(SEARCH_TRANS_ID_BY_FISCAL_NUMBER, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(
                () -> "Cannot find any sale return line item with that fiscal number with 'SALE' item type. "
                    + argFiscalNumber);
            return Collections.emptyList();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argSerial) {
        Map<String, Object> params = new HashMap<>();
        params.put("argSerialNumber", argSerial);
        // As with the fiscal number search, only non-void sale lines can match the serial number.
        params.put("argVoidFlag", Boolean.FALSE);
        params.put("argReturnFlag", Boolean.FALSE);

        try {
            return DataFactory.getObjectByQuery(SEARCH_TRANS_ID_BY_ITEM_SERIAL_NUMBER, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(
                () -> "Cannot find any sale return line item contains that serial number with 'SALE' item type. "
                    + argSerial);
            return Collections.emptyList();
        }
    }

    /**
     * Creates and returns a transaction version for given argument
     */
    protected ITransactionVersion createTransactionVersion(IPosTransaction argTrans) {
        // The version id uses the same five key parts as the transaction, so there is one version
        // record per transaction.
        TransactionVersionId id = new TransactionVersionId();
        id.setOrganizationId(argTrans.getOrganizationId());
        id.setRetailLocationId(argTrans.getRetailLocationId());
        id.setWorkstationId(argTrans.getWorkstationId());
        id.setBusinessDate(argTrans.getBusinessDate());
        id.setTransactionSequence(argTrans.getTransactionSequence());

        ITransactionVersion transVersion = (ITransactionVersion) DataFactory.createObject(id,
            ITransactionVersion.class);

        // The application version, base date and customer version are copied from the running
        // application's version info.
        VersionInfo appInfo = VersionHelper.getInstance().getAppVersionInfo();
        transVersion.setBaseAppVersion(appInfo.getBaseVersion());
        transVersion.setBaseAppDate(appInfo.getBaseDate());
        transVersion.setCustomerAppVersion(appInfo.getCustomerVersion());

        // The schema version comes from the LOCAL scope, meaning the schema of the database this
        // station writes to.
        VersionInfo schemaInfo = VersionHelper.getInstance().getSchemaVersionInfo(SchemaVersionScope.LOCAL);
        transVersion.setBaseSchemaVersion(schemaInfo.getBaseVersion());
        transVersion.setBaseSchemaDate(schemaInfo.getBaseDate());
        transVersion.setCustomerSchemaVersion(schemaInfo.getCustomerVersion());
        transVersion.setCustomerSchemaDate(schemaInfo.getCustomerDate());

        ((IDataModelImpl) transVersion).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());

        // The record is marked INSERT_OR_UPDATE so persistTransaction can include it in its batch.
        return transVersion;
    }

    /**
     * Creates a transaction log entry for given transaction
     *
     * @param argTrans transaction for which the log entry to be created
     * @return IPosTransaction transaction for which the log is created
     */
    protected IPosTransaction generateTLog(IPosTransaction argTrans) {
        // With no log builder, nothing is built and the transaction's posted flag is left
        // unchanged.
        if (_logBuilder != null) {
            if (_logBuilder.saveLogEntry(argTrans)) { // return true iff log was created
                // The transaction and each of its notes are marked as posted only after the log
                // builder reports success.
                argTrans.setPosted(true);
                for (ITransactionNotes note : argTrans.getTransactionNotes()) {
                    note.setPosted(true);
                }
            }
        }

        // The same object passed in is returned, which persistTransaction uses to remove the
        // temporary copy.
        return argTrans;
    }

    protected List<IParty> getAssociatePartiesFromStationModel() {
        // Reads the default commissioned associates that were stored as employees in the
        // transaction scope; no list there gives an empty result.
        List<IEmployee> existingList = (List<IEmployee>) ((TransactionScope) _transactionScope.get()).getValue(
            TransactionScopeKeys.DEFAULT_COMMISSIONED_ASSOCIATES);
        if (existingList == null) {
            return new ArrayList<>();
        }
        // The list is copied into an array before iterating, so the loop does not run over the
        // stored list itself.
        IEmployee[] employees = existingList.toArray(new IEmployee[existingList.size()]);
        List<IParty> list = new ArrayList<>();
        for (IEmployee employee : employees) {
            IParty party = employee.getParty();
            // Employees without a party are left out with a warning instead of stopping the list.
            if (party == null) {
                LOG.warn("null party on employee with empID=" + employee.getEmployeeId());
            } else {
                list.add(party);
            }
        }
        return list;
    }

    protected List<IParty> getCommissionedAssociates(IRetailTransaction argTran) {
        // Holds associates in order of first appearance; idList tracks employee ids already added,
        // so one associate on several lines appears once.
        List<IParty> assocList = new ArrayList<>();

        List<String> idList = new ArrayList<>();

        for (ISaleReturnLineItem item : argTran.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
            ISaleReturnLineItem.class)) {
            // Voided ITEM lines are always skipped, and return lines are kept only if
            // includeReturnCommissions allows commission on them.
            if (item.getVoid() || (item.getReturn() && !includeReturnCommissions(item))) {
                continue;
            }

            for (ICommissionModifier m : item.getCommissionModifiers()) {
                try {
                    IParty p = m.getEmployeeParty();
                    // Duplicates are found by employee id, not by party object, so two party
                    // objects with the same employee id count once.
                    if (!idList.contains(p.getEmployeeId())) {
                        assocList.add(p);
                        idList.add(p.getEmployeeId());
                    }
                } catch (Exception ex) {
                    // A failure on one modifier, such as a modifier with no party, is logged and
                    // that modifier is skipped.
                    LOG.error("CAUGHT EXCEPTION", ex);
                }
            }
        }

        return assocList;
    }

    /**
     * Determine the count of items based on whether the items are return items or not.
     */
    protected BigDecimal getItemCount(IPosTransaction argTrans, boolean argReturnFlag) {
        // Only ITEM lines count; each line's quantity is added, or 1 for items with measurement
        // required.
        BigDecimal itemCount = NumberUtils.ZERO;

        List<ISaleReturnLineItem> lineItems = argTrans.getLineItemsByTypeCode(
            LineItemType.ITEM.getName(), ISaleReturnLineItem.class);
        if (lineItems != null) {
            for (ISaleReturnLineItem lineItem : lineItems) {
                // Voided lines and lines whose return flag differs from argReturnFlag are skipped,
                // so the sale count ignores returns and the reverse.
                if (lineItem.getVoid() || lineItem.getReturn() != argReturnFlag) {
                    continue;
                }

                String lineType = lineItem.getSaleReturnLineItemTypeCode();
                // Lines that are not plain sales count only if they are send-sale lines with
                // send-sale counting on, or delivery order lines with delivery counting on.
                if (!SaleItemType.SALE.matches(lineType)) {
                    // Handle the special cases here
                    // If its not a send sale or its not configured to display then continue processing
                    if (!(SaleItemType.SEND_SALE.matches(lineType) && ConfigurationMgr.getDisplaySendSaleItemCount())) {
                        // If its not a customer delivery or its not configured to display then continue
                        // processing
                        if (!(isCustomerDeliveryOrderLine(lineItem) && ConfigurationMgr
                            .getDisplayCustDeliveryOrderItemCount())) {
                            continue;
                        }
                    }
                }

                // Ensure special order is handled correctly
                if (_specOrderHelper.isSpecialOrderLineItem(lineItem)) {
                    // Special order lines are dropped from the count unless configuration turns
                    // special order counting on.
                    if (!ConfigurationMgr.getDisplaySpecialOrderItemCount()) {
                        continue;
                    }
                }

                // Handle non-merch exception types configuration
                IItem item = lineItem.getItem();
                // A non-physical item counts only when its type code is in the configured include
                // list; an empty list excludes all of them.
                if (item instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) item;
                    boolean matchFound = false;

                    List<String> includeNonMerchTypes = ConfigurationMgr.getNonMerchIncludeItemCounts();
                    for (String includeNonMerchType : includeNonMerchTypes) {
                        if (includeNonMerchType != null
                            && includeNonMerchType.equals(nonPhysItem.getNonPhysicalItemTypeCode())) {
                            matchFound = true;
                            break;
                        }
                    }

                    if (!matchFound) {
                        continue;
                    }
                }

                // An item with measurement required counts as one whatever its quantity, so a line
                // weighing 2.5 adds 1 while a line of 3 units adds 3.
                itemCount = itemCount.add(item.getMeasurementRequired() ? BigDecimal.ONE : lineItem
                    .getQuantity());
            }
        }

        return itemCount;
    }

    protected boolean includeReturnCommissions(ISaleReturnLineItem argItem) {
        // Starts as true, so if the return type cannot be read or has no case below, commission is
        // still included.
        boolean include = true;
        try {
            String retTypeCode = argItem.getReturnTypeCode();
            // A blank type code on a line that is not a return is treated as VERIFIED; any other
            // code must be an exact ReturnType constant name.
            ReturnType retType = org.apache.commons.lang3.StringUtils.isBlank(retTypeCode) && !argItem.getReturn() ?
                        ReturnType.VERIFIED :
                        ReturnType.valueOf(retTypeCode);

            // Each return type reads its own configured commission method, which the overload
            // below checks.
            switch (retType) {
            case BLIND:
                include = includeReturnCommissions(argItem, ConfigurationMgr.getCreditBlindReturnSaleCommissionMethod());
                break;
            case UNVERIFIED:
                include = includeReturnCommissions(argItem, ConfigurationMgr.getCreditUnverifiedReturnSaleCommissionMethod());
                break;
            case VERIFIED:
                include = includeReturnCommissions(argItem, ConfigurationMgr.getCreditVerifiedReturnSaleCommissionMethod());
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // swallow exception so we don't break any calling methods.
        }

        // A null or unknown type code makes valueOf throw; that is caught above and the default of
        // true is returned.
        return include;
    }

    protected boolean includeReturnCommissions(ISaleReturnLineItem argLine, String argCommissionMethod) {
        // True only for the current or original commissioned associate methods; any other
        // configured method turns off commission for the return.
        return CreditCommissionAsscMethodType.CURRENT_COMMISSIONED_ASSC.matches(argCommissionMethod) 
                || CreditCommissionAsscMethodType.ORIGINAL_COMMISSIONED_ASSC.matches(argCommissionMethod);
    }

    /**
     * Log the status change for the given transaction.
     */
    protected void logStatusChange(IPosTransaction argTrans, String argStatus) {
        // A null or empty status is logged as "CREATED"; any other is upper-cased.
        String status = StringUtils.isEmpty(argStatus) ? "CREATED" : argStatus.toUpperCase();
        // The message is centered to a width of 56, so "TRANSACTION [42] CREATED", 24 characters,
        // is padded out to 56.
        final String message = StringUtils.center("TRANSACTION ["
                                                  + argTrans.getTransactionSequence()
                                                  + "] "
                                                  + status, 56);

        ProcessLogger.logSignificantEvent(message);
    }

    /**
     * Remove transaction from temp storage table
     */
    protected void removeTransactionFromTempStorage(IPosTransaction argTransaction) {
        try {
            Map<String, Object> params = new HashMap<>();
            // These five key parts are the same ones saveTransactionToTempStorage uses for the
            // temporary storage id.
            params.put("argOrganizationId", argTransaction.getOrganizationId());
            params.put("argRetailLocationId", argTransaction.getRetailLocationId());
            params.put("argWorkstationId", argTransaction.getWorkstationId());
            params.put("argTransactionSequence", argTransaction.getTransactionSequence());
            params.put("argBusinessDate", argTransaction.getBusinessDate());

            // The delete is sent as a query request through makePersistent.
            QueryRequest queryReq = new QueryRequest();
            queryReq.setQueryKey(DELETE_TEMP_TRAN_RECORD);
            queryReq.setParams(params);

            LOG.debug(() -> argTransaction.getObjectIdAsString() + ": Deleting from temp storage.");

            DataFactory.makePersistent(queryReq);
        } catch (ObjectNotFoundException oex) {
            // Errors are logged and not rethrown, so a failed delete does not undo or fail the
            // persist that came before it.
            LOG.error(argTransaction.getObjectIdAsString() + ": Transaction does not exist in temp storage!", oex);
        } catch (Exception ex) {
            LOG.error("Error deleting temp transaction record", ex);
        }
    }
}
