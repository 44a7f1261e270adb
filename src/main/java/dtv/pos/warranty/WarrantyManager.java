package dtv.pos.warranty;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ObjectNotFoundException;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.register.LineItemAssociationType;
import dtv.pos.register.type.LineItemType;
import dtv.util.CompositeObject;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.itm.IWarrantyJournal;
import dtv.xst.dao.itm.WarrantyId;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.IWarrantyModifier;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Retains and manages data used in applying, removing and exceptioning Warranties
 * 
 */
public class WarrantyManager {
    private static final Logger _logger = LogManager.getLogger(WarrantyManager.class);

    private final Map<IObjectId, IWarranty> _dataMap = new HashMap<IObjectId, IWarranty>();
    private final Map<IWarrantyLineItem, Set<EventHandler>> _lineListenerMap =
            new WeakHashMap<IWarrantyLineItem, Set<EventHandler>>();
    private List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> _warrantyItems =
            new ArrayList<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>>();

    private PosTransactionId _origTransId;
    private String _creditCardNumber;
    private String _serialNumber;
    private String _fiscalNumber;

    @Inject
    private EventManager _eventManager;
    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private WarrantyHelper _warrantyHelper;

    /**
     * Default constructor
     */
    protected WarrantyManager() {
    }

    /**
     * Adds a new IWarranty to this manager
     * 
     * @param argWarranty to be added
     */
    public void addWarranty(IWarranty argWarranty) {
        if (argWarranty != null) {
            _dataMap.put(argWarranty.getObjectId(), argWarranty);
        }
    }

    /**
     * Adds a {@link EventHandler} to receive events for the given {@link IWarrantyLineItem}
     * 
     * @param argWarrantyLine the {@link IWarrantyLineItem} which will act as the event subject and
     *        publisher
     * @param argListener the {@link EventHandler} which is listening for the events
     * @param argConstraint to determine whether or not the event should be passed to the handler
     */
    public void addWarrantyLineListener(IWarrantyLineItem argWarrantyLine,
            EventHandler argListener, IEventConstraint argConstraint) {
        if (argListener != null) {
            Set<EventHandler> listeners = _lineListenerMap.get(argWarrantyLine);
            if (listeners == null) {
                listeners = new HashSet<EventHandler>();
                _lineListenerMap.put(argWarrantyLine, listeners);
            }
            listeners.add(argListener);
            _eventManager.registerEventHandler(argListener, argWarrantyLine, argConstraint);
        }
    }

    /**
     * Removes all contained warranties and line listener references
     */
    public final void clear() {
        for (IWarranty warranty : getWarranties()) {
            removeWarranty(warranty);
        }
        _lineListenerMap.clear();
    }

    /**
     * Determines whether the given {@link IWarranty} is contained in this manager
     * 
     * @param argWarranty to check
     * @return true if contained, otherwise false
     */
    public boolean contains(IWarranty argWarranty) {
        return (argWarranty == null) ? false : contains((WarrantyId) argWarranty.getObjectId());
    }

    /**
     * Determines whether the given {@link IWarranty} is contained in this manager
     * 
     * @param argWarrantyId of the warranty to check
     * @return true if contained, otherwise false
     */
    public boolean contains(WarrantyId argWarrantyId) {
        return getWarranty(argWarrantyId) != null;
    }

    /**
     * Get the List of warranty item pairs for all of the warrantable items in this manager
     * 
     * @return the list of warranty item pairs, C<original item, mapped item>
     */
    public List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getAllWarrantyItems() {
        return _warrantyItems;
    }

    /**
     * Gets the {@link ISaleReturnLineItem} associated with the given IWarrantyLineItem. Uses the
     * {@link IWarranty} to perform the lookup based on Warranty number.
     * 
     * @param argWarrantyLineItem the warranty line to acquire the covered line from
     * @return the covered line or null
     */
    public ISaleReturnLineItem getCoveredLineItem(IWarrantyLineItem argWarrantyLineItem) {
        List<IWarranty> warranties = getWarranties(argWarrantyLineItem);
        if (warranties != null && !warranties.isEmpty()) {
            return warranties.get(0).getCoveredLineItem();
        }
        return null;
    }

    /**
     * Gets the {@link ISaleReturnLineItem} associated with the given IWarrantyLineItem. when
     * argBaseOnTrans = false, this method uses the {@link IWarranty} to perform the lookup based on
     * Warranty number. when argBaseOnTrans = true, this method searches the parent transaction for
     * the sale line whose warranty lines match the given line.
     * 
     * @param argWarrantyLine the warranty line to acquire the covered line from
     * @param argBaseOnTrans search strategy based on parent transaction
     * @return the covered line or null
     */
    public ISaleReturnLineItem getCoveredLineItem(IWarrantyLineItem argWarrantyLine,
            boolean argBaseOnTrans) {
        ISaleReturnLineItem coveredLineItem = null;
        if (argWarrantyLine != null) {
            if (argBaseOnTrans) {
                coveredLineItem = findCoveredLineItem(argWarrantyLine);
            } else {
                List<IWarranty> warranties = getWarranties(argWarrantyLine);
                if (warranties != null && !warranties.isEmpty()) {
                    coveredLineItem = warranties.get(0).getCoveredLineItem();
                }
            }
        }
        return coveredLineItem;
    }

    /**
     * Gets the Sale line items which are actively covered by this manager
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the line items from
     * @param argWarrantyType the type or protection plan type to filter actively covered items
     * @return the covered items or an empty list
     */
    @SuppressWarnings("unchecked")
    public List<ISaleReturnLineItem> getCoveredLineItems(IPosTransaction argTrans,
            String argWarrantyType) {
        List<ISaleReturnLineItem> coveredLineItems = new ArrayList<ISaleReturnLineItem>();
        if (argTrans != null) {
            List<ISaleReturnLineItem> lineItems =
                    argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                            ISaleReturnLineItem.class);
            if (lineItems != null) {
                for (ISaleReturnLineItem lineItem : lineItems) {
                    if (isCoveredByWarranty(lineItem, argWarrantyType)) {
                        coveredLineItems.add(lineItem);
                    }
                }
            }
        }
        return coveredLineItems;
    }

    /**
     * returns the credit card number used for the original purchase for warranty validation
     * 
     * @return String credit card number
     */
    public String getCreditCardNumber() {
        return _creditCardNumber;
    }

    /**
     * Gets the fiscal number from the transaction to be used on the Warranty
     * 
     * @return the fiscalNumber
     */
    public String getFiscalNumber() {
        return _fiscalNumber;
    }

    /**
     * Gets the origTransId
     * 
     * @return the origTransId
     */
    public PosTransactionId getOrigTransactionId() {
        return _origTransId;
    }

    /**
     * returns the serial number for warranty validation
     * 
     * @return String serial number
     */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /**
     * Gets a complete List of contained warranties
     * 
     * @return the warranties, in no particular order, or an empty List
     */
    public List<IWarranty> getWarranties() {
        List<IWarranty> warranties = new ArrayList<IWarranty>();
        for (Map.Entry<IObjectId, IWarranty> entry : _dataMap.entrySet()) {
            warranties.add(entry.getValue());
        }
        return warranties;
    }

    /**
     * Gets the warranties associated with the parent transaction
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the warranties from
     * @param argWarrantyType the type or protection plan type to filter actively covered items
     * @return the transaction to covered warranties
     */
    public List<IWarranty> getWarranties(IPosTransaction argTrans, String argWarrantyType) {
        return getWarranties(argTrans, argWarrantyType, false);
    }

    /**
     * Gets the warranties associated with the parent transaction
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the warranties from
     * @param argWarrantyType the type or protection plan type to filter actively covered items
     * @param argExcludeReturns exclude return warranty line items from being used in the lookup
     * @return the transaction to covered warranties
     */
    public List<IWarranty> getWarranties(IPosTransaction argTrans, String argWarrantyType,
            boolean argExcludeReturns) {
        List<IWarranty> warranties = new ArrayList<IWarranty>();
        if (argTrans != null) {
            for (IWarrantyLineItem wl : getWarrantyLineItems(argTrans, argWarrantyType,
                    argExcludeReturns)) {
                warranties.addAll(getWarranties(wl));
            }
        }
        return warranties;
    }

    /**
     * Acquires all of the {@link IWarranty} instances associated with the given
     * {@link IWarrantyLineItem}
     * 
     * @param argWarrantyLine the line to get the protection plans from
     * @return the plans from the protected/covered line item
     */
    public List<IWarranty> getWarranties(IWarrantyLineItem argWarrantyLine) {
        return getWarranties(argWarrantyLine, false);
    }

    /**
     * Acquires all of the {@link IWarranty} instances associated with the given
     * {@link IWarrantyLineItem}
     * 
     * @param argWarrantyLine the line to get the protection plans from
     * @param argDatabaseLookup indicates data retrieval from persistence is allowed.
     * @return the plans from the protected/covered line item
     */
    public List<IWarranty> getWarranties(IWarrantyLineItem argWarrantyLine,
            boolean argDatabaseLookup) {
        List<IWarranty> warranties = new ArrayList<IWarranty>();
        for (IWarrantyModifier mod : argWarrantyLine.getWarrantyModifiers()) {
            String warrantyNbr = mod.getWarrantyNbr();
            String warrantyType = mod.getWarrantyTypeCode();
            IWarranty warranty = getWarranty(warrantyNbr, warrantyType);
            if (warranty == null && argDatabaseLookup) {
                warranty = getWarrantyById(toWarrantyId(warrantyNbr, warrantyType));
            }
            if (warranty != null) {
                warranties.add(warranty);
            }
        }
        return warranties;
    }

    /**
     * Gets the {@link IWarranty} referenced by the given {@link IWarrantyJournal}
     * 
     * @param argJournal containing the warranty reference
     * @return the found warranty or null if not found
     */
    public IWarranty getWarranty(IWarrantyJournal argJournal) {
        WarrantyId id =
                _warrantyFactory.createWarrantyId(argJournal.getWarrantyNbr(),
                        argJournal.getWarrantyTypeCode());
        id.setOrganizationId(argJournal.getOrganizationId());
        return getWarrantyById(id);
    }

    /**
     * Gets the {@link IWarranty} associated with the given warranty number and type
     * 
     * @param argWarrantyNbr the warranty number
     * @param argWarrantyType the type or plan code
     * @return the found warranty or null
     */
    public IWarranty getWarranty(String argWarrantyNbr, String argWarrantyType) {
        return getWarranty(toWarrantyId(argWarrantyNbr, argWarrantyType));
    }

    /**
     * Gets the {@link IWarranty} associated with the given id, null if there is no match.
     * 
     * @param argWarrantyId - null returns null
     * @return the found warranty or null
     */
    public IWarranty getWarranty(WarrantyId argWarrantyId) {
        return _dataMap.get(argWarrantyId);
    }

    /**
     * Gets the {@link IWarranty} associated with the given id, with a database call as needed,
     * return null if no data found.
     * 
     * @param argId - id to use as a primary key
     * @return the loaded IWarranty or null
     */
    public IWarranty getWarrantyById(WarrantyId argId) {
        try {
            IWarranty warranty = getWarranty(argId);
            if (warranty == null) {
                warranty = (IWarranty) DataFactory.getObjectById(argId);
            }
            return warranty;
        } catch (ObjectNotFoundException ex) {
            _logger.warn(argId.getWarrantyNbr() + ": warranty could not be found!");
        }
        return null;
    }

    /**
     * Acquires the number of warranties declined for the given item
     * 
     * @param argSaleLine the line associated with the item
     * @param argWarrantyType the type of warranty to filter by (optional)
     * @return the difference of warrantable quantity vs quantity purchased with a minimum of zero
     */
    public int getWarrantyDeclinedCountPerLineItem(ISaleReturnLineItem argSaleLine,
            String argWarrantyType) {
        // if the line is unused or voided
        // then the declined count is always zero
        BigDecimal declinedCount = BigDecimal.ZERO;
        BigDecimal warrantyQty = BigDecimal.ZERO;
        BigDecimal lineQty = argSaleLine.getQuantity();

        // if line item doesn't contain an item
        // return 0 in order to avoid npe from argSaleLine.getItem().getOptions()
        if (!argSaleLine.getVoid() && !argSaleLine.getReturn() && argSaleLine.getItem() != null
                && argSaleLine.getItem().getOptions().getWarranty()) {
            // add the quantity of each non-void matching warranty line
            // to find the total "warrantied"
            for (ILineItemAssociationModifier mod : argSaleLine.getLineItemAssociationModifiers()) {
                if (mod.getChildLineItem() instanceof IWarrantyLineItem) {
                    IWarrantyLineItem warrantyLine = (IWarrantyLineItem) mod.getChildLineItem();
                    if (!warrantyLine.getVoid()
                            && (argWarrantyType == null || argWarrantyType
                                    .equalsIgnoreCase(getWarrantyTypeCode(warrantyLine)))) {
                        warrantyQty = warrantyQty.add(warrantyLine.getQuantity());
                    }
                }
            }

            // subtract the warrantied quantity from the quantity of the sale line
            declinedCount = lineQty.subtract(warrantyQty);
        }

        // return either zero or the declined count
        return NumberUtils.isNegative(declinedCount) ? 0 : declinedCount.intValue();
    }

    /**
     * Gets the Sale line items which could eligibly have a warranty
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the line items from
     * @param argIgnoreLineState attribute used to determine whether to strictly enforce the
     *        warranty eligibility rules
     * @param argContext System action in which the lookup occurs
     * @return the eligible items or an empty list
     */
    @SuppressWarnings("unchecked")
    public List<ISaleReturnLineItem> getWarrantyEligibleLineItems(IPosTransaction argTrans,
            boolean argIgnoreLineState, String argContext) {
        List<ISaleReturnLineItem> eligibleLineItems = new ArrayList<ISaleReturnLineItem>();
        if (argTrans != null) {
            List<ISaleReturnLineItem> lineItems =
                    argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                            ISaleReturnLineItem.class);

            if (lineItems != null && !lineItems.isEmpty()) {
                for (ISaleReturnLineItem lineItem : lineItems) {
                    if (argContext != null && lineItem.getCustomerAccountModifier() != null
                            && argContext.equalsIgnoreCase("SALE")) {
                        continue;
                    }
                    if (argIgnoreLineState) {
                        if (_warrantyHelper.isWarrantyEligible(lineItem.getItem())) {
                            eligibleLineItems.add(lineItem);
                        }
                    } else if (isWarrantyEligible(lineItem)) {
                        eligibleLineItems.add(lineItem);
                    }
                }
            }
        }
        return eligibleLineItems;
    }

    /**
     * Gets the mapped {@link IWarrantyItem} of the first warranty item pair, falling back to the
     * item of the given line
     * 
     * @param argWarrantyLineItem the line which may be associated with the item
     * @return the {@link IWarrantyItem} associated with the operation or null
     */
    public IWarrantyItem getWarrantyItem(IWarrantyLineItem argWarrantyLineItem) {
        IWarrantyItem retVal = _warrantyItems.isEmpty() ? null : _warrantyItems.get(0).b();
        if (retVal == null) {
            retVal =
                    argWarrantyLineItem != null ? (IWarrantyItem) argWarrantyLineItem.getItem()
                            : null;
        }
        return retVal;
    }

    /**
     * Gets all of the line items for the given transaction that match the given warranty type.
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the line items from
     * @param argWarrantyType the type of Warranty to retrieve (optional, may be null)
     * @return the resulting list of warranty lines or an empty list
     */
    public List<IWarrantyLineItem> getWarrantyLineItems(IPosTransaction argTrans,
            String argWarrantyType) {
        return getWarrantyLineItems(argTrans, argWarrantyType, false);
    }

    /**
     * Gets all of the line items for the given transaction that match the given warranty type.
     * 
     * @param argTrans the {@link IPosTransaction} used to fetch the line items from
     * @param argWarrantyType the type of Warranty to retrieve (optional, may be null)
     * @param argExcludeReturns exclude return warranty line items from being returned
     * @return the resulting list of warranty lines or an empty list
     */
    public List<IWarrantyLineItem> getWarrantyLineItems(IPosTransaction argTrans,
            String argWarrantyType, boolean argExcludeReturns) {
        List<IWarrantyLineItem> warrantyLines = new ArrayList<IWarrantyLineItem>();
        if (argTrans != null) {
            List<IWarrantyLineItem> lineItems =
                    argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                            IWarrantyLineItem.class);
            for (IWarrantyLineItem lineItem : lineItems) {
                if (!lineItem.getVoid() && (!argExcludeReturns || !lineItem.getReturn())
                        && isMatchingType(lineItem, argWarrantyType)) {
                    warrantyLines.add(lineItem);
                }
            }
        }
        return warrantyLines;
    }

    /**
     * Acquires the warranty line items referenced by the given coveredItem
     * 
     * @param argCoveredItem - originally purchased item
     * @param argWarrantyType - type of warranty to search for
     * @return warranty line items associated to the given covered item
     */
    public List<IWarrantyLineItem> getWarrantyLineItems(ISaleReturnLineItem argCoveredItem,
            String argWarrantyType) {
        List<IWarrantyLineItem> warrantyLineItems = new ArrayList<IWarrantyLineItem>();
        if (argCoveredItem != null && !argCoveredItem.getVoid()) {
            List<ILineItemAssociationModifier> mods =
                    argCoveredItem.getLineItemAssociationModifiers();
            if (mods != null && !mods.isEmpty()) {
                for (ILineItemAssociationModifier mod : mods) {
                    ISaleReturnLineItem child = mod.getChildLineItem();
                    if (child != null && !child.getVoid()) {
                        ILineItemAssociationTypeCode code = mod.getLineItemAssociationTypeCode();
                        if (code != null
                                && LineItemAssociationType.WARRANTY
                                        .equals(LineItemAssociationType.forName(code
                                                .getLineItemAssociationTypeCode()))) {
                            IWarrantyLineItem wli = (IWarrantyLineItem) child;
                            if (isMatchingType(wli, argWarrantyType)) {
                                warrantyLineItems.add(wli);
                            }
                        }
                    }
                }
            }
        }
        return warrantyLineItems;
    }

    /**
     * Acquires the plan associated with the given {@link IWarrantyLineItem}. This returns the first
     * non-null WarrantyPlan among the associated IWarranty instances.
     * 
     * @param argWarrantyLine the line which may be associated with the plan
     * @return the {@link IWarrantyItem} associated with the operation or null
     */
    public IWarrantyItem getWarrantyPlan(IWarrantyLineItem argWarrantyLine) {
        List<IWarranty> warranties = getWarranties(argWarrantyLine);
        for (IWarranty warranty : warranties) {
            if (warranty.getWarrantyPlan() != null) {
                return warranty.getWarrantyPlan();
            }
        }
        return null;
    }

    /**
     * Acquires the warranty type associated with the given {@link IWarrantyLineItem}
     * 
     * @param argWarrantyLine the line to acquire the type from
     * @return the found type or an empty string
     */
    public String getWarrantyTypeCode(IWarrantyLineItem argWarrantyLine) {
        List<IWarranty> warranties = getWarranties(argWarrantyLine);
        String warrantyTypeCode = "";
        for (IWarranty warranty : warranties) {
            if (warranty.getWarrantyTypeCode() != null) {
                warrantyTypeCode = warranty.getWarrantyTypeCode();
            }
        }
        if (StringUtils.isEmpty(warrantyTypeCode)) {
            for (IWarrantyModifier warrantyMod : argWarrantyLine.getWarrantyModifiers()) {
                if (warrantyMod.getWarrantyTypeCode() != null) {
                    warrantyTypeCode = warrantyMod.getWarrantyTypeCode();
                }
            }
        }
        return warrantyTypeCode;
    }

    /**
     * Determines whether this manager has any IWarranty contents
     * 
     * @return true if any contents, otherwise false
     */
    public boolean hasWarranties() {
        return !getWarranties().isEmpty();
    }

    /**
     * Determines whether the sale line item is covered by a active warranty plan(s)
     * 
     * @param argLineItem to be evaluated against active IWarranty instances
     * @param argWarrantyType the type of warranty to validate against. This is optional, and if
     *        null then any warranty covering the line will work.
     * @return true if covered, otherwise false
     */
    public boolean isCoveredByWarranty(ISaleReturnLineItem argLineItem, String argWarrantyType) {
        return !getWarrantyLineItems(argLineItem, argWarrantyType).isEmpty();
    }

    /**
     * Determines if the line item is a valid candidate for a warranty
     * 
     * @param argLineItem to be evaluated for warranty eligibility
     * @return true if eligible, otherwise false
     */
    public boolean isWarrantyEligible(ISaleReturnLineItem argLineItem) {
        return argLineItem != null
                && !argLineItem.getVoid()
                && _warrantyHelper.isWarrantyEligible(argLineItem.getItem())
                && !isCoveredByWarranty(argLineItem, null);
    }

    /**
     * Removes the IWarranty instances referenced by the given {@link IWarrantyLineItem}. NOTE: This
     * method does not /void/ warranty associations, it simply removes them entirely.
     * 
     * @param argWarrantyLine the line to get the protection plans from
     */
    public final void removeWarranties(IWarrantyLineItem argWarrantyLine) {
        for (IWarranty warranty : getWarranties(argWarrantyLine)) {
            removeWarranty(warranty);
        }
    }

    /**
     * Removes the IWarranty from this container Object
     * 
     * @param argWarranty to be removed
     */
    public final void removeWarranty(IWarranty argWarranty) {
        if (argWarranty != null) {
            removeWarrantyImpl((WarrantyId) argWarranty.getObjectId());
        }
    }

    /**
     * Removes the IWarranty associated with the given ID from this container Object
     * 
     * @param argWarrantyNbr the warranty number
     * @param argWarrantyType the warranty type
     */
    public final void removeWarranty(String argWarrantyNbr, String argWarrantyType) {
        removeWarrantyImpl(toWarrantyId(argWarrantyNbr, argWarrantyType));
    }

    /**
     * Removes the IWarranty associated with the given ID from this container Object
     * 
     * @param argWarrantyId to be removed
     */
    public final void removeWarranty(WarrantyId argWarrantyId) {
        removeWarrantyImpl(argWarrantyId);
    }

    /**
     * Removes a {@link EventHandler} from receiving events for the {@link IWarrantyLineItem}
     * 
     * @param argWarrantyLine the {@link IWarrantyLineItem} which is the event subject
     * @param argListener the {@link EventHandler} which is listening for the events
     */
    public void removeWarrantyLineListener(IWarrantyLineItem argWarrantyLine,
            EventHandler argListener) {
        if (argListener != null) {
            _eventManager.deregisterEventHandler(argListener, argWarrantyLine);
            Set<EventHandler> listeners = _lineListenerMap.get(argWarrantyLine);
            if (listeners != null) {
                listeners.remove(argListener);
                if (listeners.isEmpty()) {
                    _lineListenerMap.remove(argWarrantyLine);
                }
            }
        }
    }

    /**
     * Set the List of warranty item pairs for all of the warrantable items in this manager
     * 
     * @param argWarrantyItems - Pair{original item, mapped item}
     */
    public void setAllWarrantyItems(
            List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> argWarrantyItems) {
        _warrantyItems = argWarrantyItems;
    }

    /**
     * set the credit card number used for the original purchase for warranty validation
     * 
     * @param argCreditCardNbr credit card number
     */
    public void setCreditCardNumber(String argCreditCardNbr) {
        _creditCardNumber = argCreditCardNbr;
    }

    /**
     * Sets the fiscal number to the argument.
     * 
     * @param argFiscalNumber the fiscal number to set
     */
    public void setFiscalNumber(String argFiscalNumber) {
        _fiscalNumber = argFiscalNumber;
    }

    /**
     * Sets the originating / parent transactionId
     * 
     * @param argOrigTransId the transaction that originated the warranty
     */
    public void setOrigTransactionId(PosTransactionId argOrigTransId) {
        _origTransId = argOrigTransId;
    }

    /**
     * set the serial number for warranty validation
     * 
     * @param argSerialNumber serial number
     */
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /**
     * Sets the given {@link IWarranty} instances as the contained data, replacing any existing
     * 
     * @param argWarranties to add
     */
    public void setWarranties(List<IWarranty> argWarranties) {
        _dataMap.clear();
        for (IWarranty warranty : argWarranties) {
            _dataMap.put(warranty.getObjectId(), warranty);
        }
    }

    /**
     * Replace all of the existing warranty items with a single pair made of the given item for both
     * the original and the mapped item
     * 
     * @param argWarrantyItem the item to set, or null to only clear the existing items
     */
    public void setWarrantyItem(IWarrantyItem argWarrantyItem) {
        _warrantyItems.clear();
        if (argWarrantyItem != null) {
            _warrantyItems.add(CompositeObject.make(argWarrantyItem, argWarrantyItem));
        }
    }

    /**
     * Finds the covered {@link ISaleReturnLineItem} using the given and the coverage type. This
     * implementation differs from {@link #getCoveredLineItem(IWarrantyLineItem)} in that it does
     * not use the warranty number but instead performs a search on matching warranty line items.
     * 
     * @param argWli the wli to use as the basis for matching
     * @return the found sale line or null
     */
    protected ISaleReturnLineItem findCoveredLineItem(IWarrantyLineItem argWli) {
        if (argWli != null) {
            String warrantyType = getWarrantyTypeCode(argWli);
            List<ISaleReturnLineItem> coveredLines =
                    getCoveredLineItems(argWli.getParentTransaction(), warrantyType);
            for (ISaleReturnLineItem coveredLine : coveredLines) {
                for (IWarrantyLineItem compareWli : getWarrantyLineItems(coveredLine, warrantyType)) {
                    if (DaoUtils.equivalent(argWli, compareWli)) {
                        return coveredLine;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares the given warranty type code with the actual type code on the warranty line. When
     * the given type is null, this will result in a pass (match) state.
     * 
     * @param argWarrantyLine to check
     * @param argWarrantyType to match
     * @return true if it matches, otherwise false
     */
    protected boolean isMatchingType(IWarrantyLineItem argWarrantyLine, String argWarrantyType) {
        return argWarrantyType == null
                || argWarrantyType.equalsIgnoreCase(getWarrantyTypeCode(argWarrantyLine));
    }

    /**
     * Removes the IWarranty associated with the given ID from this container Object
     * 
     * @param argWarrantyId to be removed
     */
    protected final void removeWarrantyImpl(WarrantyId argWarrantyId) {
        if (argWarrantyId != null) {
            _dataMap.remove(argWarrantyId);
        }
    }

    /**
     * Builds a WarrantyId object based on the given warranty number an type.
     * 
     * @param argWarrantyNbr the warranty number
     * @param argWarrantyType the warranty type
     * @return a valid WarrantyId object
     */
    private WarrantyId toWarrantyId(String argWarrantyNbr, String argWarrantyType) {
        WarrantyId id = new WarrantyId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setWarrantyTypeCode(argWarrantyType);
        id.setWarrantyNbr(argWarrantyNbr);
        return id;
    }
}
