/*
 * Creates new point-of-sale transactions and prepares suspended ones to be resumed. Each
 * transaction is stamped with the station's location, workstation and business date, plus a fresh
 * number from the TRANSACTION sequence. Both paths end in updateNewTransaction, which sets the
 * begin time, posted flag, operator, NEW status, type code and current session, so a resumed
 * transaction starts over as if it were new. All calls share the station state, the session
 * manager and the injected helpers. The implementation class is read from a system property once
 * at class load, with this class as the fallback.
 */
package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.ITransactionFactory;
import dtv.pos.iframework.ITransactionType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.pricing.PricingModelFactory;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.OperationRestrictedException;
import dtv.pos.till.SessionManager;
import dtv.util.DateUtils;
import dtv.util.DtvDate;
import dtv.util.sequence.SequenceFactory;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.pricing.XSTPricingModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransactionFactory implements ITransactionFactory {

    private static final Logger LOG = LogManager.getLogger(TransactionFactory.class);

    public static final String TRANSACTION_FACTORY_PROPERTY = "dtv.pos.transactionfactory";

    protected static final String TRANSACTION_SEQUENCE_TYPE = "TRANSACTION";
    /**
     * Chosen once in the static block and returned unchanged by getInstance from then on.
     */
    private static ITransactionFactory INSTANCE;

    static {
        // If the property is unset, Class.forName(null) throws NullPointerException. That case,
        // like a missing class or a class that is not an ITransactionFactory, is caught and
        // selects this class.
        String className = System.getProperty(TRANSACTION_FACTORY_PROPERTY);
        try {
            INSTANCE = (ITransactionFactory) Class.forName(className).newInstance();
        } catch (Exception ex) {
            INSTANCE = new TransactionFactory();
        }
    }

    public static ITransactionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Logs a creation failure together with a stack trace. A sequence above zero is reported as
     * burned, while a null id or a sequence of zero or less is reported as none burned. The only
     * caller shown passes a null id.
     */
    private static <T extends IPosTransaction> void logCreateTransactionError(String argType,
            PosTransactionId argTranId) {
        StringBuffer sb = new StringBuffer();
        sb.append(argType + " transaction could not be created!");
        if (argTranId != null && argTranId.getTransactionSequence() > 0) {
            sb.append("  Sequence #");
            sb.append(argTranId.getTransactionSequence());
            sb.append(" was burned!");
        } else {
            sb.append("  No sequence # was burned.");
        }
        LOG.error(sb, new Throwable("STACK TRACE"));
    }

    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Inject
    private InitialBusinessDateRetriever _initialBusinessDateHelper;

    @Inject
    private ICustomerHelper _customerHelper;

    @Inject
    private Provider<SessionManager> _sessionManager;

    @Inject
    private StationState _stationState;

    @Inject
    private TransDateProvider _transDateProvider;

    @Inject
    private PricingModelFactory _pricingFactory;

    /**
     * Injection is forced here because instances are built with newInstance or new rather than by
     * an injector. initialize runs after injection, so an override of initialize can already use
     * the injected fields.
     */
    protected TransactionFactory() {
        InjectionHammer.forceAtInjectProcessing(this);
        initialize();
    }

    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType,
            IParty argOperator) {
        // A null business date means the station's current business date, with its time cleared,
        // becomes the transaction's date.
        return createTransaction(argType, argOperator, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType,
            IParty argOperator,
            java.util.Date argBusinessDate) {

        // Before numbering, the station's business date is moved forward to the calculated initial
        // business date when it lags behind. A date-range or restriction failure is only logged,
        // and creation goes on with the unchanged station date.
        try {
            DtvDate calculateInitialBusinessDate = _initialBusinessDateHelper.calculateInitialBusinessDate(_stationState.getRetailLocationId(),
                    _stationState.getWorkstationId());

            if (_stationState.getCurrentBusinessDate().before(calculateInitialBusinessDate)) {
                _businessDateHelper.updateBusinessDate(_stationState, calculateInitialBusinessDate);
            }
        } catch (DateOutOfRangeException | OperationRestrictedException e) {
            LOG.error("There was an error attempting to change the station state business date.", e);
        }

        Class<T> interfaceClass = argType.getInterfaceClass();

        PosTransactionId tranId = new PosTransactionId();
        tranId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        // A date supplied by the caller is used exactly as given. Otherwise the station date is
        // cut to midnight, so all transactions created on one business day carry the same date in
        // their id.
        tranId.setBusinessDate(argBusinessDate == null ? DateUtils.clearTime(_stationState
                .getCurrentBusinessDate()) : argBusinessDate);
        tranId.setRetailLocationId((long) _stationState.getRetailLocationId());
        tranId.setWorkstationId((long) _stationState.getWorkstationId());

        // The sequence value is fetched before the data object is created, so it is requested even
        // when creation returns null.
        long transSeq = SequenceFactory.getNextLongValue(TRANSACTION_SEQUENCE_TYPE);
        tranId.setTransactionSequence(transSeq);

        T tran = (T) DataFactory.createObject(tranId, interfaceClass);

        // This call comes before the null check because updateNewTransaction is where a null
        // transaction gets logged. A pricing model is attached only to a non-null result.
        updateNewTransaction(tran, argType, argOperator);
        if (tran == null) {
            return null;
        }

        XSTPricingModel pricingTransaction = _pricingFactory.createModel((IPosTransaction) tran);
        tran.setPricing(pricingTransaction);

        return tran;
    }

    /**
     * Initialization.
     */
    public void initialize() {}

    @Override
    public void resumeTransaction(IPosTransaction argTrans) {
        // A resumed transaction gets a new sequence number, this station's workstation and the
        // current business date, but keeps its organization and retail location. It is therefore
        // numbered as a new transaction of this register.
        argTrans.setTransactionSequence(SequenceFactory.getNextLongValue(
                TRANSACTION_SEQUENCE_TYPE));
        argTrans.setWorkstationId((long) _stationState.getWorkstationId());
        argTrans.setBusinessDate(DateUtils.clearTime(_stationState.getCurrentBusinessDate()));

        if (argTrans instanceof IRetailTransaction) {
            IRetailTransaction rtrans = (IRetailTransaction) argTrans;

            // When a customer is attached, the party is fetched again by its id for this location,
            // passing the signed-in operator's employee id.
            if (rtrans.getCustomerParty() != null) {
                String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

                rtrans.setCustomerParty(_customerHelper.searchPartyById(rtrans.getCustomerPartyId(),
                        _stationState.getRetailLocationId(),
                        userId));
            } else {
                rtrans.setCustomerParty(rtrans.getCustomerParty());
            }

            // References held inside modifiers are re-pointed to the line item objects of this
            // transaction, matched by line item sequence. For example, a modifier whose child has
            // sequence 3 ends up pointing at this transaction's line item with sequence 3.
            for (ISaleReturnLineItem lineItem : rtrans.getLineItems(ISaleReturnLineItem.class)) {
                List<ILineItemAssociationModifier> mods = lineItem
                        .getLineItemAssociationModifiers();
                if (mods != null && !mods.isEmpty()) {
                    for (ILineItemAssociationModifier mod : mods) {
                        ISaleReturnLineItem childLineItem = (ISaleReturnLineItem) mod
                                .getChildLineItem();

                        for (ISaleReturnLineItem checkLineItem : rtrans
                                .getLineItems(ISaleReturnLineItem.class)) {
                            if (childLineItem.getRetailTransactionLineItemSequence() == checkLineItem
                                    .getRetailTransactionLineItemSequence()) {
                                mod.setChildLineItem(checkLineItem);
                            }
                        }
                    }
                }
                List<IRetailPriceModifier> priceMods = lineItem.getRetailPriceModifiers();
                if (priceMods != null && !priceMods.isEmpty()) {
                    for (IRetailPriceModifier pmod : priceMods) {
                        if (pmod.getReasonLineItem() != null) {
                            IRetailTransactionLineItem reasonLineItem = pmod.getReasonLineItem();
                            // Reason line items are searched only among items with the same type
                            // code as the stored reference, and are then matched by sequence.
                            List<IRetailTransactionLineItem> items = argTrans
                                    .getLineItemsByTypeCode(reasonLineItem.getLineItemTypeCode());
                            for (IRetailTransactionLineItem item : items) {
                                if (item.getRetailTransactionLineItemSequence() == reasonLineItem
                                        .getRetailTransactionLineItemSequence()) {
                                    pmod.setReasonLineItem(item);
                                }
                            }
                        }
                    }
                }

                // The original base price saved under this property is restored when present.
                // Without it, the line keeps whatever original base price it already had.
                BigDecimal originalBaseUnitPrice = lineItem
                        .getDecimalProperty("SUSPENDED_ORIG_BASE_PRICE");
                if (originalBaseUnitPrice != null) {
                    lineItem.setOriginalBaseUnitPrice(originalBaseUnitPrice);
                }
            }
        }

        // Resets the transaction to NEW with a fresh begin time, unposted and in the current
        // session, reusing its stored type code and operator.
        updateNewTransaction(argTrans,
                argTrans.getTransactionTypeCode(),
                argTrans.getOperatorParty());
    }

    /**
     * Process the new transaction after creation with a type and operator.
     *
     * @param argTrans the transaction that was just created
     * @param argType the type of transaction to associate to this transaction
     * @param argOperator the operator that will be associated to this transaction
     */
    protected <T extends IPosTransaction> void updateNewTransaction(IPosTransaction argTrans,
            ITransactionType<T> argType,
            IParty argOperator) {
        // The type's name is what gets stored as the transaction type code.
        updateNewTransaction(argTrans, argType.getName(), argOperator);
    }

    /**
     * Process the new transaction after creation with a type and operator.
     *
     * @param argTrans the transaction that was just created
     * @param argType the type of transaction to associate to this transaction
     * @param argOperator the operator that will be associated to this transaction
     */
    protected <T extends IPosTransaction> void updateNewTransaction(IPosTransaction argTrans,
            String argType,
            IParty argOperator) {
        // A null transaction is only logged and no exception is raised, so createTransaction
        // returns null to its caller.
        if (argTrans != null) {
            // The begin time is taken at this call, so for a resumed transaction it marks the
            // resumption.
            argTrans.setBeginDateTimestamp(DateUtils.getNewDate(), _transDateProvider);
            argTrans.setPosted(false);
            argTrans.setOperatorParty(argOperator);
            argTrans.setTransactionStatusCode(TransactionStatus.NEW.getName());
            argTrans.setTransactionTypeCode(argType);
            // The session id is left as it was when no session is open.
            ISession session = _sessionManager.get().getSession();
            if (session != null) {
                argTrans.setSessionId(session.getSessionId());
            }
        } else {
            logCreateTransactionError(argType, null);
        }
    }
}
