package dtv.pos.register.returns;

import dtv.data2.access.DataFactory;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.framework.tax.ITaxSystemLocation;
import dtv.pos.register.tax.TaxHelper;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * What the returns of the current transaction know: the original transactions looked up, the one
 * items are returned from now, how they are returned (verified, unverified, blind; with a receipt,
 * a gift receipt, as send sale), the lookup values entered, the commissioned associates of the
 * returned items and how far the refund threshold has been checked.
 */
public class ReturnManager implements IHasFlowEventListener {

    /** How far the total refund threshold of the transaction has been checked. */
    public enum ThresholdStat {
        /** The threshold was passed and the user was asked to override. */
        EVALUATED,
        /** The override was given. */
        VALIDATED;
    }

    @Inject
    private TaxHelper _taxHelper;
    @Inject
    private EventManager _eventManager;

    private final EventHandler _transTerminatedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            clearPreviousReturnInfo();
            _origTransactions.clear();
            _thresholdStat = null;
        }
    };

    private final List<IRetailTransaction> _origTransactions = new ArrayList<>();
    private PosTransactionId _currentOrigTransactionId;
    private ReturnType _currentReturnType;
    private Boolean _returnWithReceipt;
    private Boolean _returnWithGiftReceipt;
    private Boolean _sendSaleReturn;
    private String _returnLookupId;
    private String _returnLookupToken;
    private String _returnItemId;
    private List<ICommissionModifier> _currentCommissionModifiers;
    private ThresholdStat _thresholdStat;
    private boolean _showOriginalTransactionListUponEntry;

    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        _eventManager.registerEventHandler(_transTerminatedHandler, argFlowEventSource,
                OpChainEventHelper.getTransLifetimeConstraint());
    }

    /** @return the original transactions looked up in this transaction */
    public List<IRetailTransaction> getAllOrigTransaction() {
        return _origTransactions;
    }

    /**
     * @param argTransaction an original transaction looked up (kept once)
     */
    public void addOrigTransaction(IRetailTransaction argTransaction) {
        for (IRetailTransaction trans : _origTransactions) {
            if (trans.getObjectId().equals(argTransaction.getObjectId())) {
                return;
            }
        }
        _origTransactions.add(argTransaction);
    }

    /** @return the id of the original transaction items are returned from now */
    public PosTransactionId getCurrentOrigTransactionId() {
        return _currentOrigTransactionId;
    }

    /** @param argId the id of the original transaction items are returned from now */
    public void setCurrentOrigTransactionId(PosTransactionId argId) {
        _currentOrigTransactionId = argId;
    }

    /** @return how the current items are returned */
    public ReturnType getCurrentReturnType() {
        return _currentReturnType;
    }

    /** @param argReturnType how the current items are returned */
    public void setCurrentReturnType(ReturnType argReturnType) {
        _currentReturnType = argReturnType;
    }

    /** @return whether the current items come with a receipt (null: not asked yet) */
    public Boolean getReturnWithReceipt() {
        return _returnWithReceipt;
    }

    /** @param argWithReceipt whether the current items come with a receipt */
    public void setReturnWithReceipt(Boolean argWithReceipt) {
        _returnWithReceipt = argWithReceipt;
    }

    /** @return whether the receipt is a gift receipt (null: not asked yet) */
    public Boolean getReturnWithGiftReceipt() {
        return _returnWithGiftReceipt;
    }

    /** @param argWithGiftReceipt whether the receipt is a gift receipt */
    public void setReturnWithGiftReceipt(Boolean argWithGiftReceipt) {
        _returnWithGiftReceipt = argWithGiftReceipt;
    }

    /** @return whether the items are returned to be sent (null: not asked yet) */
    public Boolean getSendSaleReturn() {
        return _sendSaleReturn;
    }

    /** @param argSendSaleReturn whether the items are returned to be sent */
    public void setSendSaleReturn(Boolean argSendSaleReturn) {
        _sendSaleReturn = argSendSaleReturn;
    }

    /** @return the value the original transaction is looked up by (serial, fiscal or order number) */
    public String getReturnLookupId() {
        return _returnLookupId;
    }

    /** @param argLookupId the value the original transaction is looked up by */
    public void setReturnLookUpId(String argLookupId) {
        _returnLookupId = argLookupId;
    }

    /**
     * @return the payment token of the card the original transactions are looked up by; none is
     *         known for a keyed lookup value (this stays null until cleared with the lookup)
     */
    public String getReturnLookupToken() {
        return _returnLookupToken;
    }

    /** @param argItemId the item the returnable transactions were looked up by (null: none) */
    public void setReturnItemId(String argItemId) {
        _returnItemId = argItemId;
    }

    /** @return the commissioned associates of the returned items */
    public List<ICommissionModifier> getCurrentCommissionModifiers() {
        return _currentCommissionModifiers;
    }

    /** @param argModifiers the commissioned associates of the returned items */
    public void setCurrentCommissionModifiers(List<ICommissionModifier> argModifiers) {
        _currentCommissionModifiers = argModifiers;
    }

    /** @return how far the refund threshold was checked (null: not yet) */
    public ThresholdStat getThresholdStat() {
        return _thresholdStat;
    }

    /** @param argStat how far the refund threshold was checked */
    public void setThresholdStat(ThresholdStat argStat) {
        _thresholdStat = argStat;
    }

    /** @return whether the original transaction list is shown on entering the item */
    public boolean getShowOriginalTransactionListUponEntry() {
        return _showOriginalTransactionListUponEntry;
    }

    /** @param argShow whether the original transaction list is shown on entering the item */
    public void setShowOriginalTransactionListUponEntry(boolean argShow) {
        _showOriginalTransactionListUponEntry = argShow;
    }

    /**
     * @return the tax location of the store of the current original transaction, as the tax system
     *         keeps locations (null when there is no current original transaction or the tax system
     *         keeps none)
     */
    public ITaxSystemLocation getCurrentTaxLocation() {
        IRetailTransaction original = getCurrentOrigTransaction();
        ITaxSystemLocation location = (original == null) ? null : _taxHelper.getNewTaxSystemLocation();
        if (location != null) {
            RetailLocationId id = new RetailLocationId();
            id.setOrganizationId(original.getOrganizationId());
            id.setRetailLocationId(original.getRetailLocationId());
            IRetailLocation store = DataFactory.getObjectByIdNoThrow(id);
            if (store == null) {
                return null;
            }
            location.setCity(store.getCity());
            location.setStateCode(store.getState());
            location.setPostalCode(store.getPostalCode());
            location.setCountry(store.getCountry());
        }
        return location;
    }

    /**
     * @param argOrigTrans an original transaction
     * @param argItemId an item
     * @param argSerialNumber a serial number
     * @return the non-void sale line of the transaction selling the item with that serial number
     */
    public ISaleReturnLineItem findOriginalItem(IRetailTransaction argOrigTrans, String argItemId,
            String argSerialNumber) {
        for (ISaleReturnLineItem line : argOrigTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (!line.getVoid() && !line.getReturn() && argItemId.equals(line.getItemId())
                    && argSerialNumber != null && argSerialNumber.equals(line.getSerialNumber())) {
                return line;
            }
        }
        return null;
    }

    /**
     * @param argOrigTrans an original transaction
     * @param argItemId a kit component item
     * @param argSerialNumber a serial number
     * @return the non-void kit line of the transaction with that component and serial number
     */
    public ISaleReturnLineItem findOriginalKitComponentItem(IRetailTransaction argOrigTrans, String argItemId,
            String argSerialNumber) {
        for (ISaleReturnLineItem line : argOrigTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (line.getVoid() || line.getReturn()) {
                continue;
            }
            for (IKitComponentModifier component : line.getKitComponentModifiers()) {
                if (argItemId.equals(component.getComponentItemId()) && argSerialNumber != null
                        && argSerialNumber.equals(component.getSerialNumber())) {
                    return line;
                }
            }
        }
        return null;
    }

    /** Forgets the current original transaction and the lookup values of the current return. */
    public void clearOriginalTransInfo() {
        _currentOrigTransactionId = null;
        _returnLookupId = null;
        _returnLookupToken = null;
        _returnItemId = null;
    }

    /** Forgets how the previous return was made (type, receipts, send sale, associates, threshold). */
    public void clearPreviousReturnInfo() {
        clearOriginalTransInfo();
        _currentReturnType = null;
        _returnWithReceipt = null;
        _returnWithGiftReceipt = null;
        _sendSaleReturn = null;
        _currentCommissionModifiers = null;
        _showOriginalTransactionListUponEntry = false;
    }

    private IRetailTransaction getCurrentOrigTransaction() {
        if (_currentOrigTransactionId == null) {
            return null;
        }
        for (IRetailTransaction trans : _origTransactions) {
            if (_currentOrigTransactionId.equals(trans.getObjectId())) {
                return trans;
            }
        }
        return null;
    }
}
