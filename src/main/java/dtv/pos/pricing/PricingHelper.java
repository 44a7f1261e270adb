/*
 * PricingHelper keeps three price caches keyed by item ID, quantity and return flag, and answers
 * current and regular price requests from them, calling PriceProvider on a miss. create()
 * registers handlers for customer changes, quantity changes and line voids, and each handler
 * reprices the affected items through the two update methods. destroy() deregisters the handlers
 * and empties the current and regular caches. The backup map holds current prices that a
 * customer-group price displaced, so they can be restored when the customer is removed.
 * getStandAloneDealPrice prices one item alone by running the deal calculator over a throwaway
 * transaction.
 */
package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.ItemLocator;
import dtv.pricing2.PriceContext;
import dtv.util.CompositeObject;
import dtv.util.CompositeObject.ThreePiece;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("deprecation")
public class PricingHelper implements IPricingHelper {

    static private final Logger _logger = LogManager.getLogger(PricingHelper.class);
    /**
     * Read once when the class loads, so raising the log level at runtime does not turn on the
     * handlers' debug messages.
     */
    static private final boolean _debugLogging = _logger.isDebugEnabled();

    /**
     * These name constraints are paired with the handlers in create(), so each handler is tied to
     * events of one setter name.
     */
    static private final IEventConstraint _setCustomerConstraint = new NameConstraint(
            IRetailTransaction.SET_CUSTOMERPARTY);
    static private final IEventConstraint _setQuantityConstraint = new NameConstraint(
            ISaleReturnLineItem.SET_QUANTITY);
    static private final IEventConstraint _setVoidConstraint = new NameConstraint(IRetailTransactionLineItem.SET_VOID);

    /**
     * Returns true if <code>argLineItem</code> contains a manual override of its price.
     *
     * @param argLineItem
     *        the line item whose price modifiers are checked
     * @return true if line item contains a price override, false otherwise
     */
    static public boolean containsPriceOverride(ISaleReturnLineItem argLineItem) {
        boolean containsOverride = false;
        for (IRetailPriceModifier priceMod : argLineItem.getRetailPriceModifiers()) {
            RetailPriceModifierReasonCode reason =
                    RetailPriceModifierReasonCode.forName(priceMod.getRetailPriceModifierReasonCode());
            // Reason codes that forName cannot resolve come back null and are ignored. The loop
            // does not stop at the first override, but the result is still true if any modifier is
            // a manual override.
            if (reason != null && reason.isManualOverride()) {
                containsOverride = true;
            }
        }
        return containsOverride;
    }

    // Price caches keyed by item ID, quantity and return flag.
    private Map<ThreePiece<String, BigDecimal, Boolean>, PriceContext> _regularItemPriceMap =
            new HashMap<>();

    /**
     * Filled lazily by getCurrentItemPrice and refreshed by the event handlers. Prices fetched by
     * the update methods for returns are stored negated.
     */
    private Map<ThreePiece<String, BigDecimal, Boolean>, PriceContext> _currentItemPriceMap =
            new HashMap<>();

    /**
     * Holds the current-price entry that a customer-group price replaced. putIfAbsent keeps the
     * first displaced entry, so a second customer change cannot overwrite it with a group price.
     */
    private Map<ThreePiece<String, BigDecimal, Boolean>, PriceContext> _backupItemPriceMap =
            new HashMap<>();

    @Inject
    private Pricing2Calculator dealCalculator;

    @Inject
    private PricingModelFactory _pricingFactory;

    @Inject
    private StationState _stationState;

    /**
     * When false, all three handlers return at once and leave every cache as it is.
     */
    private boolean _processingEnabled = true;

    /**
     * Event handler for the {@link dtv.xst.dao.trl.IRetailTransaction#setCustomerParty}.
     */
    private final EventHandler _setCustomerHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            if (!_processingEnabled) {
                return;
            }

            // Only events raised by a retail transaction are handled. Any other source is ignored.
            if (!(argEvent.getSource() instanceof IRetailTransaction)) {
                return;
            }

            if (_debugLogging) {
                _logger.debug("Repricing items on the transaction due to a customer association change.");
            }

            IRetailTransaction transaction = (IRetailTransaction) argEvent.getSource();
            // Records the item IDs already repriced, so an item sold on several lines is fetched
            // only once per event.
            Set<String> pricedItems = new HashSet<>();
            // Read from the event source after the change, so a null customer party means the
            // customer was just removed.
            boolean customerRemoved = ((IRetailTransaction) argEvent.getSource()).getCustomerParty() == null;
            Collection<String> additionalPriceGroups = CustomerUtil.getEffectiveCustomerGroups(transaction);

            for (ISaleReturnLineItem saleItem : transaction.getLineItems(ISaleReturnLineItem.class)) {
                // Lines with a manual price override, voided lines, return lines and item IDs
                // already handled are skipped. Because return lines never pass this test, the
                // return flag used below is always false.
                if (!containsPriceOverride(saleItem)
                        && !saleItem.getVoid()
                        && !saleItem.getReturn()
                        && !pricedItems.contains(saleItem.getItemId())) {

                    // The quantity comes from ItemLocator for the whole item ID in the
                    // transaction, not from this line alone.
                    BigDecimal itemQuantity = ItemLocator.getCurrentItemQuantity(transaction, saleItem.getItemId(),
                            saleItem.getReturn());

                    // The key is scaled to the item's quantity scale with HALF_UP, the same way
                    // the getters and update methods build their keys. For example, 2 with a scale
                    // of 2 becomes 2.00.
                    if (_sysConfig.getCachePriceOfItemsAddedToTheTransaction()) {
                        /* Pre-fetch prices and backup prices by customer group */
                        ThreePiece<String, BigDecimal, Boolean> priceCacheKey =
                                CompositeObject.make(saleItem.getItemId(), itemQuantity.setScale(
                                        saleItem.getItem().getOptions().getQtyScale(), RoundingMode.HALF_UP),
                                        saleItem.getReturn());
                        if (!customerRemoved) {
                            PriceContext newPrice =
                                    PriceProvider.getActualPrice(saleItem.getItemId(), itemQuantity);
                            // The group price replaces the cached entry only when its property
                            // code is one of the effective customer groups and an entry for this
                            // key already exists. Otherwise the cache is left for the update calls
                            // below.
                            if (!additionalPriceGroups.isEmpty()
                                    && additionalPriceGroups.contains(newPrice.getPropertyCode())
                                    && _currentItemPriceMap.containsKey(priceCacheKey)) {
                                /* if lineitem customer group is in list of effective customer groups replace the
                                 * currentPriceMap entry with PriceContext for lineitem existing customer group */

                                _backupItemPriceMap.putIfAbsent(priceCacheKey,
                                        _currentItemPriceMap.get(priceCacheKey));
                                _currentItemPriceMap.put(priceCacheKey, newPrice);
                            }
                        } else {
                            /* if transaction has no customer, then restore backup price */
                            if (_backupItemPriceMap.containsKey(priceCacheKey)) {
                                _currentItemPriceMap.put(priceCacheKey, _backupItemPriceMap.get(priceCacheKey));
                                _backupItemPriceMap.remove(priceCacheKey);
                            }
                        }
                    }

                    // Refresh both the current and the regular price caches.
                    updatePriceCacheInResponseToChangesInTransaction(
                            saleItem.getItem(), itemQuantity, saleItem.getReturn());

                    updateRegularPriceCacheInResponseToChangesInTransaction(
                            saleItem.getItem(), itemQuantity, saleItem.getReturn());

                    // cache items which have been handled to prevent repeat of price fetches
                    pricedItems.add(saleItem.getItemId());
                }
            }
        }
    };

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Event handler for the {@link dtv.xst.dao.trl.ISaleReturnLineItem#setQuantity}.
     */
    private final EventHandler _setQuantityHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            if (!_processingEnabled) {
                return;
            }

            // The cast relies on quantity-setter events coming from sale lines. No type check is
            // made here, unlike the other two handlers.
            ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argEvent.getSource();

            BigDecimal itemQuantity =
                    ItemLocator.getCurrentItemQuantity(_transactionScope.get().getTransaction(), saleItem.getItemId(),
                            saleItem.getReturn());

            if (_debugLogging) {
                _logger.debug("Repricing item [" + saleItem.getItemId() + "] due to a quantity change.");
            }

            // Worked example: if ItemLocator reports 3 for the item and the payload is 2, the
            // caches are repriced for 5.
            if (saleItem.getParentTransaction() == null) {
                // This is the item that is quantity changed, need BigDecimal for the
                // current setQuantity value, and not what was previously put into the transaction
                itemQuantity = itemQuantity.add((BigDecimal) argEvent.getPayload());
            }

            // Refresh both the current and the regular price caches.
            updatePriceCacheInResponseToChangesInTransaction(
                    saleItem.getItem(), itemQuantity, saleItem.getReturn());

            updateRegularPriceCacheInResponseToChangesInTransaction(
                    saleItem.getItem(), itemQuantity, saleItem.getReturn());
        }
    };

    /**
     * Event handler for the {@link dtv.xst.dao.trl.IRetailTransactionLineItem#setVoid}.
     */
    private final EventHandler _setVoidHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            if (!_processingEnabled) {
                return;
            }

            if (argEvent.getSource() instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argEvent.getSource();

                if (_debugLogging) {
                    _logger.debug("Repricing item [" + saleItem.getItemId() + "] due to an item void.");
                }

                BigDecimal remainingQuantity = ItemLocator.getCurrentItemQuantity(
                        _transactionScope.get().getTransaction(), saleItem.getItemId(), saleItem.getReturn());

                // A void that leaves no quantity reprices for one unit instead. This matches the
                // getters, which also treat a quantity of zero or less as one.
                remainingQuantity = NumberUtils.equivalent(remainingQuantity, BigDecimal.ZERO) ? BigDecimal.ONE
                        : remainingQuantity;

                // Reprice the caches for the quantity of this item remaining after the void.
                updatePriceCacheInResponseToChangesInTransaction(
                        saleItem.getItem(), remainingQuantity, saleItem.getReturn());

                updateRegularPriceCacheInResponseToChangesInTransaction(
                        saleItem.getItem(), remainingQuantity, saleItem.getReturn());
            }
        }
    };

    @Inject
    protected Provider<TransactionScope> _transactionScope;

    @Inject
    private EventManager _eventManager;

    /**
     * All three handlers are registered under one descriptor name, and destroy() must build a
     * descriptor with the same name to deregister them.
     */
    public void create() {
        EventDescriptor privilegedDescriptor = new EventDescriptor(
                "PrivilegedEventDescriptor");
        _eventManager.registerEventHandler(_setCustomerHandler, privilegedDescriptor, _setCustomerConstraint);
        _eventManager.registerEventHandler(_setQuantityHandler, privilegedDescriptor, _setQuantityConstraint);
        _eventManager.registerEventHandler(_setVoidHandler, privilegedDescriptor, _setVoidConstraint);
    }

    /**
     * Runs at container shutdown. It deregisters the handlers first, so no event can refill the
     * caches while they are being emptied.
     */
    @PreDestroy
    public void destroy() {
        /* De register event listener */
        EventDescriptor privilegedDescriptor = new EventDescriptor("PrivilegedEventDescriptor");
        _eventManager.deregisterEventHandler(_setCustomerHandler, privilegedDescriptor);
        _eventManager.deregisterEventHandler(_setQuantityHandler, privilegedDescriptor);
        _eventManager.deregisterEventHandler(_setVoidHandler, privilegedDescriptor);

        /* Empty prices cache */
        _currentItemPriceMap.clear();
        _regularItemPriceMap.clear();
    }

    public Collection<IItemPrices> getAllMaximumRetailPriceFor(String argItemId) {
        // The MRP lookup always uses the item's non-return quantity in the current transaction.
        BigDecimal quantity = ItemLocator.getCurrentItemQuantity(_transactionScope.get().getTransaction(),
                argItemId, false);
        return PriceProvider.getAllMRPs(argItemId, quantity);
    }

    @Override
    public PriceContext getCurrentItemPrice(IItem argItem, boolean argReturn) {
        // The quantity is taken from the current transaction in the scope, so this overload needs
        // an active transaction.
        BigDecimal quantity = ItemLocator.getCurrentItemQuantity(_transactionScope.get().getTransaction(),
                argItem.getItemId(), argReturn);
        return getCurrentItemPrice(argItem, argReturn, quantity);
    }

    @Override
    public PriceContext getCurrentItemPrice(IItem argItem, boolean argReturn, BigDecimal argQuantity) {
        BigDecimal quantity = argQuantity;
        // A quantity of zero or less is priced as one. For example, -2 becomes 1.
        if (NumberUtils.isLessThanOrEqual(quantity, NumberUtils.ZERO)) {
            quantity = NumberUtils.ONE;
        }
        // The quantity is rounded HALF_UP to the item's scale so it matches the cache keys. For
        // example, 1.6 with a scale of 0 becomes 2.
        quantity = quantity.setScale(argItem.getOptions().getQtyScale(), RoundingMode.HALF_UP);
        PriceContext priceContext = _currentItemPriceMap.get(
                CompositeObject.make(argItem.getItemId(), quantity, argReturn));
        // On a miss, the actual price is fetched and cached under the same key without negation,
        // so later calls for that key return the same object.
        if (priceContext == null) {
            priceContext = PriceProvider.getActualPrice(argItem.getItemId(), quantity);
            _currentItemPriceMap.put(
                    CompositeObject.make(argItem.getItemId(), quantity, argReturn),
                    priceContext);
        }
        return priceContext;
    }

    @Override
    public PriceContext getCurrentItemPrice(ISaleReturnLineItem saleItem, boolean argReturn) {
        return getCurrentItemPrice(saleItem.getItem(), argReturn);
    }

    @Override
    public PriceContext getCurrentItemPrice(ISaleReturnLineItem saleItem, boolean argReturn,
            BigDecimal argQuantity) {
        return getCurrentItemPrice(saleItem.getItem(), argReturn, argQuantity);
    }

    public boolean getExcludeReturnsFromGrossSales() {
        return _sysConfig.getExcludeReturnsFromGrossSales();
    }

    @Override
    public PriceContext getRegularItemPrice(IItem argItem, boolean argReturn) {
        BigDecimal quantity = ItemLocator.getCurrentItemQuantity(_transactionScope.get().getTransaction(),
                argItem.getItemId(), argReturn);
        return getRegularItemPrice(argItem, argReturn, quantity);
    }

    @Override
    public PriceContext getRegularItemPrice(IItem argItem, boolean argReturn, BigDecimal argQuantity) {
        BigDecimal quantity = argQuantity;
        if (NumberUtils.isLessThanOrEqual(quantity, NumberUtils.ZERO)) {
            quantity = NumberUtils.ONE;
        }
        quantity = quantity.setScale(argItem.getOptions().getQtyScale(), RoundingMode.HALF_UP);
        PriceContext priceContext =
                _regularItemPriceMap.get(CompositeObject.make(argItem.getItemId(), quantity, argReturn));
        // Unlike the current-price getter, a miss here is not stored, so each miss calls
        // PriceProvider again until an update method fills the entry.
        if (priceContext == null) {
            priceContext = PriceProvider.getRegularPrice(argItem.getItemId(), quantity);
        }

        return priceContext;
    }

    @Override
    public PriceContext getRegularItemPrice(ISaleReturnLineItem argSaleItem, boolean argReturn) {
        return getRegularItemPrice(argSaleItem.getItem(), argReturn);
    }

    @Override
    public PriceContext getRegularItemPrice(ISaleReturnLineItem argSaleItem, boolean argReturn,
            BigDecimal argQuantity) {
        return getRegularItemPrice(argSaleItem.getItem(), argReturn, argQuantity);
    }

    @Override
    public BigDecimal getStandAloneDealPrice(IItem argItem) {
        // Get current price from PriceProvider
        BigDecimal currentPrice = PriceProvider.getActualPrice(argItem.getItemId()).getPrice();
        // Create a new transaction to re-calculate the deal price
        IPosTransaction dummyTrans = DataFactory.createObject(IPosTransaction.class);
        // The throwaway transaction gets a business date, a start timestamp and a pricing model
        // from the factory before the line is added, so the deal calculator can evaluate it.
        dummyTrans.setBusinessDate(_stationState.getCurrentBusinessDate());
        dummyTrans.setBeginDateTimestamp(DateUtils.getNewDate());
        dummyTrans.setPricing(_pricingFactory.createModel(dummyTrans));
        // create a new dummy line item
        ISaleReturnLineItem dummyLineItem = ItemLocator.getLocator().getSaleLineItem(
                argItem, SaleItemType.SALE, HardwareType.forUse("KEYBOARD",
                        "KEYBOARD"));
        // The line's base unit price is overridden with the actual price, so the deal is applied
        // to the same price a sale would start from.
        dummyLineItem.setBaseUnitPrice(currentPrice);
        // add dummy line item to dummy transaction
        dummyTrans.addRetailTransactionLineItem(dummyLineItem);
        List<IRetailTransactionLineItem> lineItems = dummyTrans.getRetailTransactionLineItems();
        // Assume only a line item level deal
        IRetailTransactionLineItem[] postCalcLines =
                dealCalculator.handleLineItemEvent(lineItems.toArray(new IRetailTransactionLineItem[0]));
        // Only the first returned line is read. Its extended amount, after deals, is the result
        // for whatever quantity the locator gave the line.
        ISaleReturnLineItem saleItem = (ISaleReturnLineItem) postCalcLines[0];
        BigDecimal promoPrice = saleItem.getExtendedAmount();
        return promoPrice;
    }

    public void setProcessingEnabled(boolean argEnabled) {
        // Controls all three handlers at once. The caches can still be read and filled through the
        // getters while processing is off.
        _processingEnabled = argEnabled;
    }


    /**
     * Updates the current item price map with a new price.
     *
     * @param argItem the item
     * @param argQuantity the quantity
     * @param argReturn whether the price is for a return
     */
    protected void updatePriceCacheInResponseToChangesInTransaction(IItem argItem, BigDecimal argQuantity,
            boolean argReturn) {
        PriceContext newPrice = null;

        String itemId = argItem.getItemId();
        // The quantity is scaled the same way as in the getters, so the handlers and the getters
        // share keys.
        BigDecimal currentQuantity = argQuantity.setScale(argItem.getOptions().getQtyScale(), RoundingMode.HALF_UP);

        // In caching mode an existing entry is never refreshed. Only a missing key leads to a
        // PriceProvider call.
        if (_sysConfig.getCachePriceOfItemsAddedToTheTransaction()) {

            /* If cache was preFetched then just fetch, else try to find the same price in order to save a ps call */
            newPrice = _currentItemPriceMap.get(CompositeObject.make(itemId, currentQuantity, argReturn));

            if (newPrice == null) {
                newPrice = PriceProvider.getActualPrice(itemId, currentQuantity);

                // The provider may price at a different pricing quantity than requested. For
                // example, a request for 7 might be priced at 5. If an entry for 5 is cached, that
                // entry is reused for 7 instead of the new fetch.
                ThreePiece<String, BigDecimal, Boolean> newPriceKey =
                        CompositeObject.make(itemId, newPrice.getPricingQuantity(), argReturn);

                if (_currentItemPriceMap.containsKey(newPriceKey)) {
                    _currentItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn),
                            _currentItemPriceMap.get(newPriceKey));
                } else {
                    // Only a freshly fetched price is negated for returns. A reused entry is
                    // stored as it was cached.
                    if (argReturn) {
                        newPrice.setPrice(newPrice.getPrice().negate());
                    }
                    _currentItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn), newPrice);
                }
            }
        } else {
            // Without caching, every call fetches again and overwrites the entry.
            newPrice = PriceProvider.getActualPrice(itemId, currentQuantity);

            if (argReturn) {
                newPrice.setPrice(newPrice.getPrice().negate());
            }
            _currentItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn), newPrice);
        }
    }


    /**
     * Updates the regular item price map with a new price.
     *
     * @param argItem the item
     * @param argQuantity the quantity
     * @param argReturn whether the price is for a return
     */
    protected void updateRegularPriceCacheInResponseToChangesInTransaction(IItem argItem, BigDecimal argQuantity,
            boolean argReturn) {
        PriceContext newPrice = null;

        String itemId = argItem.getItemId();
        BigDecimal currentQuantity = argQuantity.setScale(argItem.getOptions().getQtyScale(), RoundingMode.HALF_UP);

        // The same rules as the current-price update apply here, using regular prices and the
        // regular map.
        if (_sysConfig.getCachePriceOfItemsAddedToTheTransaction()) {

            /* If cache was preFetched then just fetch, else try to find the same price in order to save a ps call */
            newPrice = _regularItemPriceMap.get(CompositeObject.make(itemId, currentQuantity, argReturn));

            if (newPrice == null) {
                newPrice = PriceProvider.getRegularPrice(itemId, currentQuantity);

                ThreePiece<String, BigDecimal, Boolean> newPriceKey =
                        CompositeObject.make(itemId, newPrice.getPricingQuantity(), argReturn);

                // An entry already cached under the provider's pricing quantity is reused for the
                // requested quantity.
                if (_regularItemPriceMap.containsKey(newPriceKey)) {
                    _regularItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn),
                            _regularItemPriceMap.get(newPriceKey));
                } else {
                    // A new regular price for a return is negated before it is stored, as in the
                    // current-price update.
                    if (argReturn) {
                        newPrice.setPrice(newPrice.getPrice().negate());
                    }
                    _regularItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn), newPrice);
                }
            }
        } else {
            // Without caching, the regular price is always fetched again and overwrites any entry
            // for this key.
            newPrice = PriceProvider.getRegularPrice(itemId, currentQuantity);

            if (argReturn) {
                newPrice.setPrice(newPrice.getPrice().negate());
            }
            _regularItemPriceMap.put(CompositeObject.make(itemId, currentQuantity, argReturn), newPrice);
        }
    }
}
