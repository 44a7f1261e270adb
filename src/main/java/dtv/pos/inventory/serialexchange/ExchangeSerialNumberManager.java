package dtv.pos.inventory.serialexchange;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Object that holds the state of an in-progress
 * exchange.
 */
public class ExchangeSerialNumberManager implements IHasFlowEventListener {

    @Inject
    private EventManager _eventManager;

    /* The exchange ended (completed or cancelled): its originals, changed or not, are looked up afresh next time,
       and the next exchange numbers its lines from 1. */
    private final EventHandler _transTerminatedHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            _origTransList.clear();
            _exchangeTransInfo = null;
        }
    };

    /**
     * Holds the state shared by the ops of one exchange; every field stays set until it is
     * explicitly cleared or overwritten.
     */
    private PosTransactionId _currentOrigTransId;

    private IRetailTransaction _currentTransaction;

    /**
     * Originals already fetched during this exchange, so a repeated lookup of the same id can
     * reuse them instead of querying the host.
     */
    private List<IRetailTransaction> _origTransList = new ArrayList<IRetailTransaction>();
    //List to hold all the exchanged Item Transaction Information.
    private List<IRetailTransactionExchangeLineItem> _exchangeTransInfo;

    private String _exchangeItemId;

    private String _exchangeLookupId;

    private String _returnLookupToken;

    protected ExchangeSerialNumberManager() {
    }

    @Override
    public void registerEventListener(IEventSource argFlowEventSource) {
        _eventManager.registerEventHandler(_transTerminatedHandler, argFlowEventSource,
                OpChainEventHelper.getTransLifetimeConstraint());
    }

    /**
     * Adds Item information for the exchanged Item.
     * @param exchangeInfo
     */
    public void addExchangedItemTransInfo(IRetailTransactionExchangeLineItem exchangeInfo) {
        // Created lazily, so getAllExchangeItems returns null until the first item is added.
        if (_exchangeTransInfo == null) {
            _exchangeTransInfo = new ArrayList<IRetailTransactionExchangeLineItem>();
        }
        _exchangeTransInfo.add(exchangeInfo);
    }

    /**
     * Adds an instance of {@code IRetailTransaction} to the list, if it is not null and not already present
     *
     * @param argTrans the transaction to add to the list
     */
    public void addOrigTransaction(IRetailTransaction argTrans) {
        // Null is ignored, and duplicates are detected through the transaction's equals.
        if (argTrans != null && !_origTransList.contains(argTrans)) {
            _origTransList.add(argTrans);
        }
    }

    /**
     * Add persistable.
     * @param moidifiedItem
     */
    public void addtoPersistableBag(IDataModel moidifiedItem) {
        // Only delegates; the manager keeps no record of what was added.
        TransactionHelper.addPersistable(moidifiedItem);
    }

    /**
     * Clears the original transaction id.
     */
    public void clearOriginalTransInfo() {
        // Only the id is cleared; the cached originals, item id, lookup id and token are kept.
        this._currentOrigTransId = null;
    }

    /**
     * Clears the original transaction id and the return item id.
     */
    public void clearPreviousReturnInfo() {
        // Unlike clearOriginalTransInfo, this also clears the return item id.
        this._currentOrigTransId = null;
        this._exchangeItemId = null;
    }

    /**
     * Gets the list of all the Exchanged Item Transaction Information.
     * @return
     */
    public List<IRetailTransactionExchangeLineItem> getAllExchangeItems() {
        // Returns the live list or null, so callers must check for null, and any change they make
        // alters the manager's state.
        return _exchangeTransInfo;
    }

    /**
     * Gets the List of the original transactions
     * @return
     */
    public List<IRetailTransaction> getAllOrigTransaction() {
        // Returns the live list, which is never null.
        return _origTransList;
    }

    /**
     * Gets the current original transaction id.
     *
     * @return
     */
    public PosTransactionId getCurrentOrigTransactionId() {
        return _currentOrigTransId;
    }

    public IRetailTransaction getCurrentTransaction() {
        return _currentTransaction;
    }

    public String getLookupId() {
        return this._exchangeLookupId;
    }

    /**
     * Gets the return item identifier.
     *
     * @return
     */
    public String getReturnItemId() {
        return this._exchangeItemId;
    }

    /**
     * Returns the return lookup token.
     *
     * @return the returnLookupToken
     */
    public String getReturnLookupToken() {
        return _returnLookupToken;
    }

    public void setCurrentOrigTransactionId(PosTransactionId id) {
        this._currentOrigTransId = id;
    }

    public void setCurrentTransaction(IRetailTransaction currentTransaction) {
        this._currentTransaction = currentTransaction;
    }

    /**
     * Sets the look up id.
     *
     * @param lookupId
     */
    public void setLookUpID(String lookupId) {
        this._exchangeLookupId = lookupId;
    }

    /**
     * Sets the return item id.
     *
     * @param itemId
     */
    public void setReturnItemId(String itemId) {
        this._exchangeItemId = itemId;
    }

    /**
     * Sets the return lookup token.
     *
     * @param argReturnLookupToken the returnLookupToken to set
     */
    public void setReturnLookupToken(String argReturnLookupToken) {
        _returnLookupToken = argReturnLookupToken;
    }

}
