package dtv.pos.inventory.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IDataAccessObject;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;
import dtv.util.IDateProvider;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.pricing.XSTPricingModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The inventory count log model for stock count inventory documents.
 *
 */
public class InventoryCountLogModel extends AbstractQueryResult implements IInventoryCountLogModel  {

    /**
     * Default value for the serial version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every member forwards to this transaction except the count results, the variance flag, and
     * the device and fiscal members. A null here is not rejected, so it only fails later, with a
     * NullPointerException on the first forwarded call.
     */
    private final IInventoryTransaction _countTrans;
    /**
     * Held by reference and handed back unchanged by getCountResults, so changes the caller makes
     * to this list afterwards show through this model.
     */
    private final List<? extends ICountResultItem> _countResults;
    private final boolean _variancesAdjusted;

    /**
     * Constructor for {@link InventoryCountLogModel}
     * @param argCountTrans the inventory count transaction this model delegates to
     * @param argResultItems the list of count result items
     */
    public InventoryCountLogModel(IInventoryTransaction argCountTrans, List<? extends ICountResultItem> argResultItems, boolean argVariancesAdjusted) {
        // Neither argument is checked for null; that check belongs to whoever builds the model.
        _countTrans = argCountTrans;
        // The list is kept as given, not copied, so this model and its creator share one list
        // instance.
        _countResults = argResultItems;
        _variancesAdjusted = argVariancesAdjusted;
    }

    /**
     * {@inheritDoc}Add an IInventoryTransactionDetail object to this IInventoryTransaction
     *
     * @param argInventoryTransactionDetail the inventory transaction detail being added
     */
    @Override
    public void addInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail) {
        // Adds to the wrapped transaction, so the new detail also shows up in
        // getInventoryTransactionDetails here.
        _countTrans.addInventoryTransactionDetail(argInventoryTransactionDetail);
    }

    /**
     * {@inheritDoc} Add an IPosTransactionLink object to this IInventoryTransaction
     *
     * @param argPosTransactionLink the transaction link being added
     */
    @Override
    public void addPosTransactionLink(IPosTransactionLink argPosTransactionLink) {
        // Adds to the wrapped transaction; getTransactionLinks on this model reads the same
        // collection.
        _countTrans.addPosTransactionLink(argPosTransactionLink);
    }

    /**
     * {@inheritDoc}Add an IPosTransactionProperty object to this IInventoryTransaction
     *
     * @param argPosTransactionProperties the transaction property being added
     */
    @Override
    public void addPosTransactionProperty(IPosTransactionProperty argPosTransactionProperties) {
        // Adds to the wrapped transaction; getProperties and the typed property getters here read
        // from it.
        _countTrans.addPosTransactionProperty(argPosTransactionProperties);
    }

    /**
     * {@inheritDoc}Add an IRetailTransactionLineItem object to this IInventoryTransaction
     *
     * @param argRetailTransactionLineItem the retail transaction line item being added
     */
    @Override
    public void addRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem) {
        // Adds to the wrapped transaction, so the line item also appears through
        // getPosLogRetailLineItems.
        _countTrans.addRetailTransactionLineItem(argRetailTransactionLineItem);
    }

    /**
     * {@inheritDoc}Add an ITransactionNotes object to this IInventoryTransaction
     *
     * @param argTransactionNotes the transaction notes being added
     */
    @Override
    public void addTransactionNotes(ITransactionNotes argTransactionNotes) {
        // Adds to the wrapped transaction; getTransactionNotes on this model reads the same
        // collection.
        _countTrans.addTransactionNotes(argTransactionNotes);
    }

    /**
     * {@inheritDoc}Commit the current Transaction and refresh its state to represent the values
     * of the current state
     */
    @Override
    public void commitTransaction() {
        // Commits the wrapped transaction only. The count results list lives outside it and is not
        // written or refreshed by this call.
        _countTrans.commitTransaction();
    }

    /**
     * {@inheritDoc}Delete the named property
     *
     * @param argPropertyName the property name to delete
     */
    @Override
    public boolean deleteProperty(String argPropertyName) {
        // The returned flag comes unchanged from the delegate.
        return _countTrans.deleteProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve the AmountDue
     *
     * @return returns AmountDue for this IInventoryTransaction
     */
    @Override
    public BigDecimal getAmountDue() {
        return _countTrans.getAmountDue();
    }

    /**
     * {@inheritDoc}Retrieve the AmountTendered
     *
     * @return returns AmountTendered for this IInventoryTransaction
     */
    @Override
    public BigDecimal getAmountTendered() {
        return _countTrans.getAmountTendered();
    }

    /**
     * Retrieve the BeginDatetimestamp
     *
     * @return returns BeginDatetimestamp for this IInventoryTransaction
     */
    @Deprecated
    public Date getBeginDatetimestamp() {
        // Calls the non-deprecated getter on this object, so overriding getBeginDateTimestamp
        // changes both spellings together.
        return getBeginDateTimestamp();
    }

    /**
     * {@inheritDoc}Retrieve the BeginDatetimestamp
     *
     * @return returns BeginDatetimestamp for this IInventoryTransaction
     */
    @Override
    public Date getBeginDateTimestamp() {
        return _countTrans.getBeginDateTimestamp();
    }

    /**
     * {@inheritDoc}Retrieve the BeginTimeInt
     *
     * @return returns BeginTimeInt for this IInventoryTransaction
     */
    @Override
    public int getBeginTimeInt() {
        return _countTrans.getBeginTimeInt();
    }

    /**
     * {@inheritDoc}Retrieve a boolean property
     *
     * @param argPropertyName the property name to retrieve
     *
     * @return the property value, or false if the value is not defined
     */
    @Override
    public boolean getBooleanProperty(String argPropertyName) {
        // The value, and the default used when the property is undefined, both come from the
        // delegate.
        return _countTrans.getBooleanProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve the value of a property
     *
     * @param argPropertyName the property to retrieve
     * @param argDefault the boolean value to return if the property is null, or not castable to
     * a boolean
     *
     * @return the current value of the property, or the argDefault method argument if the
     * property is null, or not castable to a boolean
     */
    @Override
    public boolean getBooleanProperty(String argPropertyName, boolean argDefault) {
        // Defaulting for a missing or non-boolean value is done by the delegate; this method adds
        // nothing.
        return _countTrans.getBooleanProperty(argPropertyName, argDefault);
    }

    /**
     * {@inheritDoc}Retrieve the BusinessDate
     *
     * @return returns BusinessDate for this IInventoryTransaction
     */
    @Override
    public Date getBusinessDate() {
        return _countTrans.getBusinessDate();
    }

    /**
     * {@inheritDoc}Retrieve the CashDrawerId
     *
     * @return returns CashDrawerId for this IInventoryTransaction
     */
    @Override
    public String getCashDrawerId() {
        return _countTrans.getCashDrawerId();
    }

    /**
     * {@inheritDoc}Retrieve the ClassName
     *
     * @return returns ClassName for this IInventoryTransaction
     */
    @Override
    public String getClassName() {
        // This is the delegate's stored class name, not getClass of this model.
        return _countTrans.getClassName();
    }

    /**
     * {@inheritDoc}Retrieve the CountResults
     *
     * @return returns CountResults for this IInventoryCountLogModel
     */
    @Override
    public List<? extends ICountResultItem> getCountResults() {
        // Returns the same list instance passed to the constructor, including null if null was
        // passed. Nothing here sorts, filters or copies it.
        return _countResults;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getCreateDate() {
        return _countTrans.getCreateDate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCreateUserId() {
        return _countTrans.getCreateUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PricingDeal> getCurrentPossibleDeals() {
        // The list comes from the delegate and is returned without copying.
        return _countTrans.getCurrentPossibleDeals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getCustBirthDate() {
        return _countTrans.getCustBirthDate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDataSource() {
        return _countTrans.getDataSource();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getDateProperty(String argPropertyName) {
        // Whatever the delegate returns for a missing property, null included, is returned as is.
        return _countTrans.getDateProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve a Date property
     *
     * @param argPropertyName property name of date to retrieve
     * @param argDefault default value if date is null
     *
     * @return a date value, or the argDefault parameter value if the property is not defined
     */
    @Override
    public Date getDateProperty(String argPropertyName, Date argDefault) {
        // Falling back to argDefault is handled by the delegate.
        return _countTrans.getDateProperty(argPropertyName, argDefault);
    }

    /**
     * {@inheritDoc}Results of executing pricing against line items.
     *
     * @return the deal results for this transaction
     */
    @Override
    public Result getDealResults() {
        // Pricing results come from the delegate. This model adds no pricing logic of its own.
        return _countTrans.getDealResults();
    }

    /**
     * {@inheritDoc}Retrieve a BigDecimal property
     *
     * @param argPropertyName the property to retrieve
     *
     * @return the BigDecimal value, or null if the value is not defined
     */
    @Override
    public BigDecimal getDecimalProperty(String argPropertyName) {
        // A missing property yields whatever the delegate returns, with no substitution here.
        return _countTrans.getDecimalProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve the value of a property
     *
     * @param argPropertyName the property to retrieve
     * @param argDefault the BigDecimal value to return if the property is null, or not castable
     * to a BigDecimal
     *
     * @return the current value of the property, or the argDefault method argument if the
     * property is null, or not castable to a BigDecimal
     */
    @Override
    public BigDecimal getDecimalProperty(String argPropertyName, BigDecimal argDefault) {
        // Falling back to argDefault is handled by the delegate.
        return _countTrans.getDecimalProperty(argPropertyName, argDefault);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceId() {
        // Always null for this model. setDeviceId discards its argument, so setting a device id
        // and reading it back still yields null.
        return null;
    }

    /**
     * {@inheritDoc}Retrieve all IRetailTransactionLineItem objects of type TYPE_CODE_DISCOUNT
     * from this IInventoryTransaction
     *
     * @return returns all the discount lines that are part of this IInventoryTransaction
     */
    @Override
    public List<IRetailTransactionLineItem> getDiscountLineItems() {
        // The discount type code filter is applied by the delegate.
        return _countTrans.getDiscountLineItems();
    }

    /**
     * {@inheritDoc}Retrieve the DocumentDate
     *
     * @return returns DocumentDate for this IInventoryTransaction
     */
    @Override
    public Date getDocumentDate() {
        return _countTrans.getDocumentDate();
    }

    /**
     * {@inheritDoc}Retrieve the DocumentId.
     *
     * @return returns the current DocumentId for this IInventoryTransaction
     */
    @Override
    public String getDocumentId() {
        return _countTrans.getDocumentId();
    }

    /**
     * {@inheritDoc}Retrieve the DocumentTypeCode
     *
     * @return returns DocumentTypeCode for this IInventoryTransaction
     */
    @Override
    public String getDocumentTypeCode() {
        return _countTrans.getDocumentTypeCode();
    }

    /**
     * Retrieve the EndDatetimestamp
     *
     * @return returns EndDatetimestamp for this IInventoryTransaction
     */
    @Deprecated
    public Date getEndDatetimestamp() {
        // Calls the non-deprecated getter on this object, so both spellings always return the same
        // value, including under a subclass override.
        return getEndDateTimestamp();
    }

    /**
     * {@inheritDoc}Retrieve the EndDatetimestamp
     *
     * @return returns EndDatetimestamp for this IInventoryTransaction
     */
    @Override
    public Date getEndDateTimestamp() {
        return _countTrans.getEndDateTimestamp();
    }
    
    /**
     * Gets the fiscal number associated with the transaction workstation.
     * 
     * @return the fiscal number associated with the transaction workstation.
     */
    @Override
    public String getFiscalNumber() {
        // Always null. setFiscalNumber has an empty body, so a value set through this model is
        // never stored or returned here.
        return null;
    }

    /**
     * Gets the fiscal session number associated with the transaction workstation.
     * 
     * @return the fiscal session number associated with the transaction workstation.
     */
    @Override
    public String getFiscalSessionNumber() {
        // Always null. setFiscalSessionNumber discards its argument, so a set followed by a get
        // still returns null.
        return null;
    }

    /**
     * {@inheritDoc}Indicator if this IInventoryTransaction uses the fast or flash sales
     * screenType
     *
     * @return returns the FlashSalesFlag for this IInventoryTransaction
     */
    @Override
    public boolean getFlashSalesFlag() {
        return _countTrans.getFlashSalesFlag();
    }

    /**
     * {@inheritDoc}Retrieve the FoodStampsAmountDue
     *
     * @return returns FoodStampsAmountDue for this IInventoryTransaction
     */
    @Override
    public BigDecimal getFoodStampsAmountDue() {
        return _countTrans.getFoodStampsAmountDue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getGenericStorage() {
        return _countTrans.getGenericStorage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends IInventoriedLineItem> getInventoriedLineItems() {
        // The inventoried line items come from the delegate and are returned as is.
        return _countTrans.getInventoriedLineItems();
    }

    /**
     * {@inheritDoc}Retrieve the IInventoryDocument object associated the inventory count
     *
     * @return returns the InventoryDocument for this IInventoryCountLogModel
     */
    @Override
    public IInventoryDocument getInventoryDocument() {
        // Read from the wrapped transaction; this model keeps no document of its own.
        return _countTrans.getInventoryDocument();
    }

    /**
     * {@inheritDoc}Retrieve the InventoryDocumentRetailLocationId
     *
     * @return returns InventoryDocumentRetailLocationId for this IInventoryTransaction
     */
    @Override
    public long getInventoryDocumentRetailLocationId() {
        return _countTrans.getInventoryDocumentRetailLocationId();
    }

    /**
     * {@inheritDoc}Retrieve the InventoryTransactionDetails
     *
     * @return returns InventoryTransactionDetails for this IInventoryTransaction
     */
    @Override
    public List<IInventoryTransactionDetail> getInventoryTransactionDetails() {
        // Returned without copying here, so changes made to this list act on whatever the delegate
        // handed out.
        return _countTrans.getInventoryTransactionDetails();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDataModel getInventoryTransactionExt() {
        return _countTrans.getInventoryTransactionExt();
    }

    /**
     * {@inheritDoc}Retrieve the keyedOffline
     *
     * @return returns keyedOffline for this IInventoryTransaction
     */
    @Override
    public boolean getKeyedOffline() {
        return _countTrans.getKeyedOffline();
    }

    /**
     * {@inheritDoc}Get line items that are instances of the provided interface type.
     *
     * @param <T> the type of the interface the caller expects the list of items to implement
     * @param argInterface the interface to use for the implements operator
     *
     * @return list of line items
     */
    @Override
    public <T extends IRetailTransactionLineItem> List<T> getLineItems(Class<T> argInterface) {
        // Filtering by interface is done entirely by the delegate. This method adds no type check
        // of its own.
        return _countTrans.getLineItems(argInterface);
    }

    /**
     * {@inheritDoc}Retrieve all IRetailTransactionLineItem objects of the given typeCode from
     * this IInventoryTransaction
     *
     * @param argLineItemTypeCode gets the line items with this retailtransaction line item
     * type code
     *
     * @return returns all the  line items of the given type code that are part of this
     * IInventoryTransaction
     */
    @Override
    public List<IRetailTransactionLineItem> getLineItemsByTypeCode(String argLineItemTypeCode) {
        // Matching on the type code is left to the delegate, including what happens for a null or
        // unknown code.
        return _countTrans.getLineItemsByTypeCode(argLineItemTypeCode);
    }

    /**
     * {@inheritDoc}Get line items from filtered by the line item type code, that are instances
     * of the provided interface type.
     *
     * @param <T> the type of the interface the caller expects the list of items to implement
     * @param argLineItemTypeCode the line item type code
     * @param argInterface the interface to use for the implements operator
     *
     * @return list of line items
     */
    @Override
    public <T extends IRetailTransactionLineItem> List<T> getLineItemsByTypeCode(String argLineItemTypeCode, Class<T> argInterface) {
        // Both filters, type code and interface, are applied by the delegate; the result is
        // returned unchanged.
        return _countTrans.getLineItemsByTypeCode(argLineItemTypeCode, argInterface);
    }

    /**
     * {@inheritDoc}Retrieve the NewStatusCode
     *
     * @return returns NewStatusCode for this IInventoryTransaction
     */
    @Override
    public String getNewStatusCode() {
        return _countTrans.getNewStatusCode();
    }

    /**
     * {@inheritDoc}Retrieves this object's associated Id as a String.
     *
     * @return the Id as a String
     */
    @Override
    public String getObjectIdAsString() {
        return _countTrans.getObjectIdAsString();
    }


    /**
     * Retrieve the IObjectId implementation directly
     *
     * @return the object identifier
     */
    @SuppressWarnings("squid:S2637")
    public IObjectId getObjectIdImpl() {
        // Reads the id from the wrapped transaction, so it always matches the id set through
        // setObjectId on this model.
        return _countTrans.getObjectId();
    }

    /**
     * {@inheritDoc}Retrieve the OldStatusCode
     *
     * @return returns OldStatusCode for this IInventoryTransaction
     */
    @Override
    public String getOldStatusCode() {
        return _countTrans.getOldStatusCode();
    }

    /**
     * {@inheritDoc}Retrieve the OperatorParty
     *
     * @return returns OperatorParty for this IInventoryTransaction
     */
    @Override
    public IParty getOperatorParty() {
        return _countTrans.getOperatorParty();
    }

    /**
     * {@inheritDoc}Retrieve the OperatorPartyId
     *
     * @return returns OperatorPartyId for this IInventoryTransaction
     */
    @Override
    public long getOperatorPartyId() {
        return _countTrans.getOperatorPartyId();
    }

    /**
     * {@inheritDoc}Retrieve the OrganizationId
     *
     * @return returns OrganizationId for this IInventoryTransaction
     */
    @Override
    public long getOrganizationId() {
        return _countTrans.getOrganizationId();
    }

    /**
     * All IRetailTransactionLineItem objects that are to be included in the POS log
     *
     * @return returns all the retail transaction line items that are to be included in the POS
     * log
     */
    @SuppressWarnings("unchecked")
    public List<? extends IRetailTransactionLineItem> getPosLogRetailLineItems() {
        // Goes through this class's own getRetailTransactionLineItems rather than straight to the
        // delegate, so a subclass override of that method also changes what this returns.
        return getRetailTransactionLineItems();
    }

    /**
     * {@inheritDoc}Retrieve if the transaction is posted
     *
     * @return returns Posted for this IInventoryTransaction
     */
    @Override
    public boolean getPosted() {
        return _countTrans.getPosted();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDataModel getPosTransactionExt() {
        return _countTrans.getPosTransactionExt();
    }

    /**
     * {@inheritDoc}Retrieve the PostVoid
     *
     * @return returns PostVoid for this IInventoryTransaction
     */
    @Override
    public boolean getPostVoid() {
        return _countTrans.getPostVoid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public XSTPricingModel getPricing() {
        return _countTrans.getPricing();
    }

    /**
     * {@inheritDoc}Retrieve the Properties
     *
     * @return returns Properties for this IInventoryTransaction
     */
    @Override
    public List<IPosTransactionProperty> getProperties() {
        return _countTrans.getProperties();
    }

    /**
     * {@inheritDoc}Get a property.  Will return the property if the property is found, or null
     * if the property is not found.
     *
     * @param argPropertyName the property to get
     *
     * @return the property, null if the property cannot be found
     */
    @Override
    public IPosTransactionProperty getProperty(String argPropertyName) {
        // The delegate's result is cast to IPosTransactionProperty. A property of any other
        // runtime type makes this throw ClassCastException instead of returning it; null passes
        // the cast and is returned as null.
        return (IPosTransactionProperty) _countTrans.getProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve the ReasonCode
     *
     * @return returns ReasonCode for this IInventoryTransaction
     */
    @Override
    public String getReasonCode() {
        return _countTrans.getReasonCode();
    }

    /**
     * {@inheritDoc}Retrieve the RetailLocationId
     *
     * @return returns RetailLocationId for this IInventoryTransaction
     */
    @Override
    public long getRetailLocationId() {
        return _countTrans.getRetailLocationId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RetailLocationId getRetailLocationIdObject() {
        // Built by or held in the delegate; this model does not assemble it from
        // getRetailLocationId.
        return _countTrans.getRetailLocationIdObject();
    }

    /**
     * {@inheritDoc}Retrieve all IRetailTransactionLineItem objects from this
     * IInventoryTransaction
     *
     * @return returns all the retail transaction lines that are part of this
     * IInventoryTransaction
     */
    @Override
    public List<IRetailTransactionLineItem> getRetailTransactionLineItems() {
        // Also the source for getPosLogRetailLineItems, which goes through this method.
        return _countTrans.getRetailTransactionLineItems();
    }

    /**
     * {@inheritDoc}Retrieve the RoundedAmount
     *
     * @return returns RoundedAmount for this IInventoryTransaction
     */
    @Override
    public BigDecimal getRoundedAmount() {
        return _countTrans.getRoundedAmount();
    }

    /**
     * {@inheritDoc}Get all line items flagged as 'sale' line items
     *
     * @return list of sale line items
     */
    @Override
    public List<IRetailTransactionLineItem> getSaleLineItems() {
        // The sale flag is evaluated by the delegate.
        return _countTrans.getSaleLineItems();
    }

    /**
     * {@inheritDoc}Retrieve the SessionId
     *
     * @return returns SessionId for this IInventoryTransaction
     */
    @Override
    public long getSessionId() {
        return _countTrans.getSessionId();
    }

    /**
     * {@inheritDoc}Gets a String property of the transaction.
     *
     * @param argPropertyName the property to get
     *
     * @return the property value if locatable, null if the property cannot be found
     */
    @Override
    public String getStringProperty(String argPropertyName) {
        // No default is applied here; the delegate's result is returned as is.
        return _countTrans.getStringProperty(argPropertyName);
    }

    /**
     * {@inheritDoc}Retrieve the StringProperty
     *
     * @param argPropertyName the property name for the value that is being retrieved
     * @param argDefault the string to use if the property value cannot be retrieved
     *
     * @return returns StringProperty for this IInventoryTransaction
     */
    @Override
    public String getStringProperty(String argPropertyName, String argDefault) {
        // Falling back to argDefault is handled by the delegate.
        return _countTrans.getStringProperty(argPropertyName, argDefault);
    }

    /**
     * {@inheritDoc}Retrieve the Subtotal
     *
     * @return returns Subtotal for this IInventoryTransaction
     */
    @Override
    public BigDecimal getSubtotal() {
        return _countTrans.getSubtotal();
    }

    /**
     * {@inheritDoc}Retrieve the TaxAmount
     *
     * @return returns TaxAmount for this IInventoryTransaction
     */
    @Override
    public BigDecimal getTaxAmount() {
        return _countTrans.getTaxAmount();
    }

    /**
     * {@inheritDoc}Retrieve all IRetailTransactionLineItem objects of type TYPE_CODE_TAX from
     * this IInventoryTransaction
     *
     * @return returns all the tax lines that are part of this IInventoryTransaction
     */
    @Override
    public List<IRetailTransactionLineItem> getTaxLineItems() {
        // The tax type code filter is applied by the delegate.
        return _countTrans.getTaxLineItems();
    }

    /**
     * {@inheritDoc}Retrieve all IRetailTransactionLineItem objects that are of type tender
     *
     * @return returns all the line items that of type tender that are part of the transaction
     */
    @Override
    public List<IRetailTransactionLineItem> getTenderLineItems() {
        // The tender filter is applied by the delegate.
        return _countTrans.getTenderLineItems();
    }

    /**
     * {@inheritDoc}Results of executing pricing against threshold deals.
     *
     * @return the threshold deal results for this transaction
     */
    @Override
    public Result getThresholdDealResults() {
        // Threshold deal results come from the delegate.
        return _countTrans.getThresholdDealResults();
    }

    /**
     * {@inheritDoc}Retrieve the Total
     *
     * @return returns Total for this IInventoryTransaction
     */
    @Override
    public BigDecimal getTotal() {
        return _countTrans.getTotal();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionCancelledReasonCode
     *
     * @return returns TransactionCancelledReasonCode for this IInventoryTransaction
     */
    @Override
    public String getTransactionCancelledReasonCode() {
        return _countTrans.getTransactionCancelledReasonCode();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionDate
     *
     * @return returns TransactionDate for this IInventoryTransaction
     */
    @Override
    public Date getTransactionDate() {
        return _countTrans.getTransactionDate();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionLinks
     *
     * @return returns TransactionLinks for this IInventoryTransaction
     */
    @Override
    public List<IPosTransactionLink> getTransactionLinks() {
        return _countTrans.getTransactionLinks();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionNotes
     *
     * @return returns TransactionNotes for this IInventoryTransaction
     */
    @Override
    public List<ITransactionNotes> getTransactionNotes() {
        return _countTrans.getTransactionNotes();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionSequence
     *
     * @return returns TransactionSequence for this IInventoryTransaction
     */
    @Override
    public long getTransactionSequence() {
        return _countTrans.getTransactionSequence();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionStatusCode
     *
     * @return returns TransactionStatusCode for this IInventoryTransaction
     */
    @Override
    public String getTransactionStatusCode() {
        return _countTrans.getTransactionStatusCode();
    }

    /**
     * {@inheritDoc}Retrieve the TransactionTypeCode
     *
     * @return returns TransactionTypeCode for this IInventoryTransaction
     */
    @Override
    public String getTransactionTypeCode() {
        return _countTrans.getTransactionTypeCode();
    }

    /**
     * {@inheritDoc}Retrieve the type of this property
     *
     * @param argPropertyName the property name to get the type
     *
     * @return the type of property as a string
     */
    @Override
    public String getType(String argPropertyName) {
        // The type name comes straight from the delegate for the given property.
        return _countTrans.getType(argPropertyName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getUpdateDate() {
        return _countTrans.getUpdateDate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUpdateUserId() {
        return _countTrans.getUpdateUserId();
    }

    /**
     * {@inheritDoc}Returns true if variance transactions were created for this InventoryCount
     *
     * @return the boolean value of _variancesAdjusted
     */
    @Override
    public boolean getVariancesAdjusted() {
        return _variancesAdjusted;
    }

    /**
     * {@inheritDoc}Retrieve the WorkstationId
     *
     * @return returns WorkstationId for this IInventoryTransaction
     */
    @Override
    public long getWorkstationId() {
        return _countTrans.getWorkstationId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNew() {
        // Reports the wrapped transaction's persistence state, not anything about this model
        // object.
        return _countTrans.isNew();
    }

    /**
     * {@inheritDoc}Remove an IInventoryTransactionDetail object from this IInventoryTransaction
     *
     * @param argInventoryTransactionDetail the inventory transaction detail being removed
     */
    @Override
    public void removeInventoryTransactionDetail(IInventoryTransactionDetail argInventoryTransactionDetail) {
        // Removal happens on the wrapped transaction, so the detail disappears from
        // getInventoryTransactionDetails as well.
        _countTrans.removeInventoryTransactionDetail(argInventoryTransactionDetail);
    }

    /**
     * {@inheritDoc}Remove an IPosTransactionLink object from this IInventoryTransaction
     *
     * @param argPosTransactionLink the transaction link being removed
     */
    @Override
    public void removePosTransactionLink(IPosTransactionLink argPosTransactionLink) {
        // Removal happens on the wrapped transaction.
        _countTrans.removePosTransactionLink(argPosTransactionLink);
    }

    /**
     * {@inheritDoc}Remove an IPosTransactionProperty object from this IInventoryTransaction
     *
     * @param argPosTransactionProperties the transaction property being removed
     */
    @Override
    public void removePosTransactionProperty(IPosTransactionProperty argPosTransactionProperties) {
        // Removal happens on the wrapped transaction.
        _countTrans.removePosTransactionProperty(argPosTransactionProperties);
    }

    /**
     * {@inheritDoc}Remove an IRetailTransactionLineItem object from this IInventoryTransaction
     *
     * @param argRetailTransactionLineItem the retail transaction line item being removed
     */
    @Override
    public void removeRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem) {
        // Removal happens on the wrapped transaction.
        _countTrans.removeRetailTransactionLineItem(argRetailTransactionLineItem);
    }

    /**
     * {@inheritDoc}Remove an ITransactionNotes object from this IInventoryTransaction
     *
     * @param argTransactionNotes the transaction notes being removed
     */
    @Override
    public void removeTransactionNotes(ITransactionNotes argTransactionNotes) {
        // Removal happens on the wrapped transaction.
        _countTrans.removeTransactionNotes(argTransactionNotes);
    }

    /**
     * {@inheritDoc}Rollback changes made to the transaction during this session
     */
    @Override
    public void rollbackChanges() {
        // Rolls back the wrapped transaction only. The count results list and the variance flag
        // are fields of this model and stay as they were.
        _countTrans.rollbackChanges();
    }

    /**
     * {@inheritDoc}Set the AmountTendered for this IInventoryTransaction
     *
     * @param argAmountTendered the value to store in the AmountTendered
     */
    @Override
    public void setAmountTendered(BigDecimal argAmountTendered) {
        // Stored on the wrapped transaction. This model does not recompute amounts from it.
        _countTrans.setAmountTendered(argAmountTendered);
    }

    /**
     * {@inheritDoc}Set the BeginDatetimestamp for this IInventoryTransaction
     *
     * @param argBeginDatetimestamp the value to store in the BeginDatetimestamp
     */
    @Override
    @Deprecated
    public void setBeginDateTimestamp(Date argBeginDatetimestamp) {
        // Forwards the old one-argument form unchanged. This model supplies no date provider of
        // its own.
        _countTrans.setBeginDateTimestamp(argBeginDatetimestamp);
    }

    /**
     * {@inheritDoc}Set the BeginDatetimestamp for this IInventoryTransaction
     *
     * @param argBeginDatetimestamp the value to store in the BeginDatetimestamp
     * @param argDateProvider the date provider
     */
    @Override
    public void setBeginDateTimestamp(Date argBeginDatetimestamp, IDateProvider argDateProvider) {
        // Both overloads forward as is; the date provider is used only by the wrapped transaction.
        _countTrans.setBeginDateTimestamp(argBeginDatetimestamp, argDateProvider);
    }

    /**
     * {@inheritDoc}Set the BeginTimeInt for this IInventoryTransaction
     *
     * @param argBeginTimeInt the value to store in the BeginTimeInt
     */
    @Override
    public void setBeginTimeInt(int argBeginTimeInt) {
        // Stored as given. This model does not keep it in step with the begin timestamp.
        _countTrans.setBeginTimeInt(argBeginTimeInt);
    }

    /**
     * {@inheritDoc}Set a named property
     *
     * @param argPropertyName the property name being set
     * @param argValue the value being set on the property
     */
    @Override
    public void setBooleanProperty(String argPropertyName, boolean argValue) {
        // Writes to the wrapped transaction, so every holder of that transaction sees the new
        // value, not only this model.
        _countTrans.setBooleanProperty(argPropertyName, argValue);
    }

    /**
     * {@inheritDoc}Set the BusinessDate for this IInventoryTransaction
     *
     * @param argBusinessDate the value to store in the BusinessDate
     */
    @Override
    public void setBusinessDate(Date argBusinessDate) {
        // Stored as given on the wrapped transaction.
        _countTrans.setBusinessDate(argBusinessDate);
    }

    /**
     * {@inheritDoc}Set the CashDrawerId for this IInventoryTransaction
     *
     * @param argCashDrawerId the value to store in the CashDrawerId
     */
    @Override
    public void setCashDrawerId(String argCashDrawerId) {
        _countTrans.setCashDrawerId(argCashDrawerId);
    }

    /**
     * {@inheritDoc}Set the ClassName for this IInventoryTransaction
     *
     * @param argClassName the value to store in the ClassName
     */
    @Override
    public void setClassName(String argClassName) {
        // Changes the class name recorded on the wrapped transaction, not the runtime class of
        // this model.
        _countTrans.setClassName(argClassName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCreateDate(Date argNewValue) {
        _countTrans.setCreateDate(argNewValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCreateUserId(String argNewValue) {
        _countTrans.setCreateUserId(argNewValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCustBirthDate(Date argCustBirthDate) {
        _countTrans.setCustBirthDate(argCustBirthDate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDAO(IDataAccessObject argDAO) {
        // Only the wrapped transaction receives the data access object. This model keeps no copy
        // of it.
        _countTrans.setDAO(argDAO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDataSource(String argDataSource) {
        // Stored on the wrapped transaction only.
        _countTrans.setDataSource(argDataSource);
    }

    /**
     * {@inheritDoc}Set a Date property
     *
     * @param argPropertyName the property name
     * @param argValue the Date value
     */
    @Override
    public void setDateProperty(String argPropertyName, Date argValue) {
        // Stored on the wrapped transaction; getDateProperty here reads it back from there.
        _countTrans.setDateProperty(argPropertyName, argValue);
    }

    /**
     * {@inheritDoc}Set a BigDecimal property
     *
     * @param argPropertyName the property to set
     * @param argValue the BigDecimal value to store in the property
     */
    @Override
    public void setDecimalProperty(String argPropertyName, BigDecimal argValue) {
        // Stored on the wrapped transaction; getDecimalProperty here reads it back from there.
        _countTrans.setDecimalProperty(argPropertyName, argValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDeviceId(String argDeviceId) {
    }

    /**
     * {@inheritDoc}Set the DocumentDate for this IInventoryTransaction
     *
     * @param argDocumentDate the value to store in the DocumentDate
     */
    @Override
    public void setDocumentDate(Date argDocumentDate) {
        // Stored as given on the wrapped transaction.
        _countTrans.setDocumentDate(argDocumentDate);
    }

    /**
     * {@inheritDoc}Set the DocumentId for this IInventoryTransaction
     *
     * @param argDocumentId the value to store in the DocumentId
     */
    @Override
    public void setDocumentId(String argDocumentId) {
        // Stored as given on the wrapped transaction.
        _countTrans.setDocumentId(argDocumentId);
    }

    /**
     * {@inheritDoc}Set the DocumentTypeCode for this IInventoryTransaction
     *
     * @param argDocumentTypeCode the value to store in the DocumentTypeCode
     */
    @Override
    public void setDocumentTypeCode(String argDocumentTypeCode) {
        // Stored as given on the wrapped transaction.
        _countTrans.setDocumentTypeCode(argDocumentTypeCode);
    }

    /**
     * {@inheritDoc}Set the EndDatetimestamp for this IInventoryTransaction
     *
     * @param argEndDatetimestamp the value to store in the EndDatetimestamp
     */
    @Override
    public void setEndDateTimestamp(Date argEndDatetimestamp) {
        // Stored as given. There is no ordering check against the begin timestamp.
        _countTrans.setEndDateTimestamp(argEndDatetimestamp);
    }

    /**
     * Sets the fiscal number associated with the transaction workstation.
     * 
     * @param argFiscalNumber the fiscal number to include with the fiscal data.
     */
    public void setFiscalNumber(String argFiscalNumber) {
    }

    /**
     * {@inheritDoc}Sets the fiscal session number associated with the transaction workstation.
     * 
     * @param argFiscalNumber the fiscal session number to include with the fiscal data.
     */
    @Override
    public void setFiscalSessionNumber(String argFiscalNumber) {
    }

    /**
     * {@inheritDoc}Set the FlashSalesFlag for this IInventoryTransaction
     *
     * @param argFlashSalesFlag the value to store in the FlashSalesFlag
     */
    @Override
    public void setFlashSalesFlag(boolean argFlashSalesFlag) {
        _countTrans.setFlashSalesFlag(argFlashSalesFlag);
    }

    /**
     * {@inheritDoc}Set the FoodStampsAmountDue for this IInventoryTransaction
     *
     * @param argAmount the value to store in the FoodStampsAmountDue
     */
    @Override
    public void setFoodStampsAmountDue(BigDecimal argAmount) {
        // Stored as given on the wrapped transaction.
        _countTrans.setFoodStampsAmountDue(argAmount);
    }

    /**
     * {@inheritDoc}Changes the GenericStorage flag on the transaction to the supplied value.
     *
     * @param argGenericStorage the new GenericStorage flag value
     */
    @Override
    public void setGenericStorage(boolean argGenericStorage) {
        // Stored on the wrapped transaction only.
        _countTrans.setGenericStorage(argGenericStorage);
    }

    /**
     * {@inheritDoc}Sets the IInventoryDocument object associated the inventory count model to
     * the supplied value
     *
     * @param argInventoryDocument the inventory document to associate
     */
    @Override
    public void setInventoryDocument(IInventoryDocument argInventoryDocument) {
        // The document is stored on the wrapped transaction; getInventoryDocument here reads it
        // back from there.
        _countTrans.setInventoryDocument(argInventoryDocument);
    }

    /**
     * {@inheritDoc}Set the InventoryDocumentRetailLocationId for this IInventoryTransaction
     *
     * @param argInventoryDocumentRetailLocationId the value to store in the
     * InventoryDocumentRetailLocationId
     */
    @Override
    public void setInventoryDocumentRetailLocationId(long argInventoryDocumentRetailLocationId) {
        // Stored on the wrapped transaction only.
        _countTrans.setInventoryDocumentRetailLocationId(argInventoryDocumentRetailLocationId);
    }

    /**
     * {@inheritDoc}Set the InventoryTransactionDetails for this IInventoryTransaction
     *
     * @param argInventoryTransactionDetails the value to store in the
     * InventoryTransactionDetails
     */
    @Override
    public void setInventoryTransactionDetails(List<IInventoryTransactionDetail> argInventoryTransactionDetails) {
        // The list is passed on as is; this method does not copy it.
        _countTrans.setInventoryTransactionDetails(argInventoryTransactionDetails);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInventoryTransactionExt(IDataModel argExt) {
        // The extension object is held by the wrapped transaction.
        _countTrans.setInventoryTransactionExt(argExt);
    }

    /**
     * {@inheritDoc}Set the keyedOffline for this IInventoryTransaction
     *
     * @param argKeyedOffline the value to store in the keyedOffline
     */
    @Override
    public void setKeyedOffline(boolean argKeyedOffline) {
        _countTrans.setKeyedOffline(argKeyedOffline);
    }

    /**
     * {@inheritDoc}Set the NewStatusCode for this IInventoryTransaction
     *
     * @param argNewStatusCode the value to store in the NewStatusCode
     */
    @Override
    public void setNewStatusCode(String argNewStatusCode) {
        // Stored on the wrapped transaction; getNewStatusCode here reads it back from there.
        _countTrans.setNewStatusCode(argNewStatusCode);
    }

    /**
     * {@inheritDoc}Set the objectId explicitly
     *
     * @param argObjId the objectId
     */
    @Override
    public void setObjectId(IObjectId argObjId) {
        // Replaces the id on the wrapped transaction, which changes getObjectIdAsString and
        // getObjectIdImpl on this model as well.
        _countTrans.setObjectId(argObjId);
    }

    /**
     * {@inheritDoc}Set the OldStatusCode for this IInventoryTransaction
     *
     * @param argOldStatusCode the value to store in the OldStatusCode
     */
    @Override
    public void setOldStatusCode(String argOldStatusCode) {
        // Stored on the wrapped transaction; getOldStatusCode here reads it back from there.
        _countTrans.setOldStatusCode(argOldStatusCode);
    }

    /**
     * {@inheritDoc}Set the OperatorParty for this IInventoryTransaction
     *
     * @param argOperatorParty the value to store in the OperatorParty
     */
    @Override
    public void setOperatorParty(IParty argOperatorParty) {
        // Stored on the wrapped transaction. Whether the party id follows this change depends on
        // the delegate.
        _countTrans.setOperatorParty(argOperatorParty);
    }

    /**
     * {@inheritDoc}Set the OperatorPartyId for this IInventoryTransaction
     *
     * @param argOperatorPartyId the value to store in the OperatorPartyId
     */
    @Override
    public void setOperatorPartyId(long argOperatorPartyId) {
        _countTrans.setOperatorPartyId(argOperatorPartyId);
    }

    /**
     * {@inheritDoc}Set the OrganizationId for this IInventoryTransaction
     *
     * @param argOrganizationId the value to store in the OrganizationId
     */
    @Override
    public void setOrganizationId(long argOrganizationId) {
        // Stored as given on the wrapped transaction.
        _countTrans.setOrganizationId(argOrganizationId);
    }

    /**
     * {@inheritDoc}Set the Posted for this IInventoryTransaction
     *
     * @param argPosted the value to store in the Posted
     */
    @Override
    public void setPosted(boolean argPosted) {
        // Stored on the wrapped transaction; getPosted here reads it back from there.
        _countTrans.setPosted(argPosted);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPosTransactionExt(IDataModel argExt) {
        // The extension object is held by the wrapped transaction.
        _countTrans.setPosTransactionExt(argExt);
    }

    /**
     * {@inheritDoc}Set the PostVoid for this IInventoryTransaction
     *
     * @param argPostVoid the value to store in the PostVoid
     */
    @Override
    public void setPostVoid(boolean argPostVoid) {
        // Stored on the wrapped transaction; getPostVoid here reads it back from there.
        _countTrans.setPostVoid(argPostVoid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPricing(XSTPricingModel argPricing) {
        // The pricing model is held by the wrapped transaction; the deal result getters on this
        // model read through it.
        _countTrans.setPricing(argPricing);
    }

    /**
     * {@inheritDoc}Replaces the existing properties with the supplied properties.
     *
     * @param argProperties list of properties to set
     */
    @Override
    public void setProperties(List<IPosTransactionProperty> argProperties) {
        // Passed straight through. Whatever the delegate does with the old properties applies here
        // unchanged.
        _countTrans.setProperties(argProperties);
    }

    /**
     * {@inheritDoc}Set the ReasonCode for this IInventoryTransaction
     *
     * @param argReasonCode the value to store in the ReasonCode
     */
    @Override
    public void setReasonCode(String argReasonCode) {
        _countTrans.setReasonCode(argReasonCode);
    }

    /**
     * {@inheritDoc}Set the RetailLocationId for this IInventoryTransaction
     *
     * @param argRetailLocationId the value to store in the RetailLocationId
     */
    @Override
    public void setRetailLocationId(long argRetailLocationId) {
        // Stored on the wrapped transaction; getRetailLocationIdObject here is also read from
        // there.
        _countTrans.setRetailLocationId(argRetailLocationId);
    }

    /**
     * {@inheritDoc}Sets retail transaction line items on the inventory transaction.
     *
     * @param argRetailTransactionLineItems the retail transaction line items to set
     */
    @Override
    public void setRetailTransactionLineItems(List<IRetailTransactionLineItem> argRetailTransactionLineItems) {
        // Passed straight through. getPosLogRetailLineItems and the typed line item lookups all
        // read from what the delegate then holds.
        _countTrans.setRetailTransactionLineItems(argRetailTransactionLineItems);
    }

    /**
     * {@inheritDoc}Set the RoundedAmount for this IInventoryTransaction
     *
     * @param argRoundedAmount the value to store in the RoundedAmount
     */
    @Override
    public void setRoundedAmount(BigDecimal argRoundedAmount) {
        // Stored as given on the wrapped transaction.
        _countTrans.setRoundedAmount(argRoundedAmount);
    }

    /**
     * {@inheritDoc}Set the SessionId for this IInventoryTransaction
     *
     * @param argSessionId the value to store in the SessionId
     */
    @Override
    public void setSessionId(long argSessionId) {
        // Stored as given on the wrapped transaction.
        _countTrans.setSessionId(argSessionId);
    }

    /**
     * {@inheritDoc}Set a String property
     *
     * @param argPropertyName the property to set
     * @param argValue the String value to store in the property
     */
    @Override
    public void setStringProperty(String argPropertyName, String argValue) {
        // Stored on the wrapped transaction; getStringProperty here reads it back from there.
        _countTrans.setStringProperty(argPropertyName, argValue);
    }

    /**
     * {@inheritDoc}Set the Subtotal for this IInventoryTransaction
     *
     * @param argSubtotal the value to store in the Subtotal
     */
    @Override
    public void setSubtotal(BigDecimal argSubtotal) {
        // Stored as given; Total, TaxAmount and RoundedAmount are not adjusted here.
        _countTrans.setSubtotal(argSubtotal);
    }

    /**
     * {@inheritDoc}Set the TaxAmount for this IInventoryTransaction
     *
     * @param argTaxAmount the value to store in the TaxAmount
     */
    @Override
    public void setTaxAmount(BigDecimal argTaxAmount) {
        // Stored as given on the wrapped transaction.
        _countTrans.setTaxAmount(argTaxAmount);
    }

    /**
     * {@inheritDoc}Set the Total for this IInventoryTransaction
     *
     * @param argTotal the value to store in the Total
     */
    @Override
    public void setTotal(BigDecimal argTotal) {
        // Stored as given, with no check against Subtotal or TaxAmount.
        _countTrans.setTotal(argTotal);
    }

    /**
     * {@inheritDoc}Set the TransactionCancelledReasonCode for this IInventoryTransaction
     *
     * @param argTransactionCancelledReasonCode the value to store in the
     * TransactionCancelledReasonCode
     */
    @Override
    public void setTransactionCancelledReasonCode(String argTransactionCancelledReasonCode) {
        _countTrans.setTransactionCancelledReasonCode(argTransactionCancelledReasonCode);
    }

    /**
     * {@inheritDoc}Set the transaction date
     *
     * @param argValue the date being set
     */
    @Override
    public void setTransactionDate(Date argValue) {
        // Stored as given on the wrapped transaction.
        _countTrans.setTransactionDate(argValue);
    }

    /**
     * {@inheritDoc}Set the list of transaction links
     *
     * @param argTransactionLinks the list being set
     */
    @Override
    public void setTransactionLinks(List<IPosTransactionLink> argTransactionLinks) {
        // Passed on without copying in this method.
        _countTrans.setTransactionLinks(argTransactionLinks);
    }

    /**
     * {@inheritDoc}Set the transaction notes
     *
     * @param argTransactionNotes the list of transaction notes being set
     */
    @Override
    public void setTransactionNotes(List<ITransactionNotes> argTransactionNotes) {
        // Passed on without copying in this method.
        _countTrans.setTransactionNotes(argTransactionNotes);
    }

    /**
     * {@inheritDoc}Set the TransactionSequence for this IInventoryTransaction
     *
     * @param argTransactionSequence the value to store in the TransactionSequence
     */
    @Override
    public void setTransactionSequence(long argTransactionSequence) {
        // Stored as given. Nothing here checks the sequence for uniqueness or range.
        _countTrans.setTransactionSequence(argTransactionSequence);
    }

    /**
     * {@inheritDoc}Set the TransactionStatusCode for this IInventoryTransaction
     *
     * @param argTransactionStatusCode the value to store in the TransactionStatusCode
     */
    @Override
    public void setTransactionStatusCode(String argTransactionStatusCode) {
        // Stored as given on the wrapped transaction.
        _countTrans.setTransactionStatusCode(argTransactionStatusCode);
    }

    /**
     * {@inheritDoc}Set the TransactionTypeCode for this IInventoryTransaction
     *
     * @param argTransactionTypeCode the value to store in the TransactionTypeCode
     */
    @Override
    public void setTransactionTypeCode(String argTransactionTypeCode) {
        // Stored as given on the wrapped transaction.
        _countTrans.setTransactionTypeCode(argTransactionTypeCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpdateDate(Date argNewValue) {
        _countTrans.setUpdateDate(argNewValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpdateUserId(String argNewValue) {
        _countTrans.setUpdateUserId(argNewValue);
    }

    /**
     * {@inheritDoc}Set the WorkstationId for this IInventoryTransaction
     *
     * @param argWorkstationId the value to store in the WorkstationId
     */
    @Override
    public void setWorkstationId(long argWorkstationId) {
        // Stored as given on the wrapped transaction.
        _countTrans.setWorkstationId(argWorkstationId);
    }

    /**
     * {@inheritDoc}Start a new Transaction (database level)
     */
    @Override
    public void startTransaction() {
        // Starts the database transaction on the wrapped object, which also commits and rolls back
        // through commitTransaction and rollbackChanges here.
        _countTrans.startTransaction();
    }

    /**
     * {@inheritDoc}Write this IInventoryTransaction as XML Document
     *
     * @return the XML as a string
     */
    @Override
    public String toXmlString() {
        // The XML comes entirely from the wrapped transaction. This model adds nothing of its own
        // to it, neither count results nor the variance flag.
        return _countTrans.toXmlString();
    }



}
