/*
 * Builds an XstoreEnhancedEmailReceipt object tree from a finished POS transaction and any extra
 * receipt sources, so the receipt can be sent by email. getEmailReceiptData is the entry point. It
 * stores the recipients, transaction and sources in instance fields, then calls a family of create
 * methods, each of which maps one kind of transaction object (customer, sale line, tender, tax,
 * coupon, order, account, gift receipt, store, airport data) into its email type. Many mappers
 * filter their objects' properties through canAddTheProperty, which applies the configured allow
 * or block list, and set a barcode type looked up by runtime class name in
 * getBarcodeTypeForObject. The store and workstation records are cached in fields on first use and
 * are not cleared by any method here.
 */
package dtv.pos.customer.email.databuilder;

import dtv.barcode.BarcodeType;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.Version;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.MerchHierarchyLevelInfo;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.document.DocumentHelper;
import dtv.pos.flight.AirportHelper;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.order.OrderReceiptSource;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.pos.sendsale.common.ShippingFormModel;
import dtv.pos.tender.TenderHelper;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerAccountProperty;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.IPartyProperty;
import dtv.xst.dao.crm.IPartyTelephone;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemProperty;
import dtv.xst.dao.loc.ILegalEntity;
import dtv.xst.dao.loc.ILegalEntityProperty;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IRetailLocationProperty;
import dtv.xst.dao.loc.IWorkstation;
import dtv.xst.dao.loc.IWorkstationProperty;
import dtv.xst.dao.loc.WorkstationId;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailPriceModifierProperty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ISaleTaxModifierProperty;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.ITenderSignature;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderLineDetailProperty;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.dao.xom.IOrderProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.emailrcpt.AddressType;
import oracle.retail.xstore.emailrcpt.AirportDataType;
import oracle.retail.xstore.emailrcpt.CommonCodeDescriptionType;
import oracle.retail.xstore.emailrcpt.CountryDataType;
import oracle.retail.xstore.emailrcpt.CouponType;
import oracle.retail.xstore.emailrcpt.CustomerAccountLineType;
import oracle.retail.xstore.emailrcpt.CustomerAccountType;
import oracle.retail.xstore.emailrcpt.CustomerType;
import oracle.retail.xstore.emailrcpt.DiscountType;
import oracle.retail.xstore.emailrcpt.GiftReceiptItemType;
import oracle.retail.xstore.emailrcpt.GiftReceiptType;
import oracle.retail.xstore.emailrcpt.ItemLineType;
import oracle.retail.xstore.emailrcpt.ItemType;
import oracle.retail.xstore.emailrcpt.LegalEntityType;
import oracle.retail.xstore.emailrcpt.OrderLineType;
import oracle.retail.xstore.emailrcpt.OrderPaymentType;
import oracle.retail.xstore.emailrcpt.OrderType;
import oracle.retail.xstore.emailrcpt.PhoneType;
import oracle.retail.xstore.emailrcpt.PropertyType;
import oracle.retail.xstore.emailrcpt.QuantityType;
import oracle.retail.xstore.emailrcpt.RelatedTransactionType;
import oracle.retail.xstore.emailrcpt.StoreType;
import oracle.retail.xstore.emailrcpt.TaxExemptionType;
import oracle.retail.xstore.emailrcpt.TaxType;
import oracle.retail.xstore.emailrcpt.TenderType;
import oracle.retail.xstore.emailrcpt.WorkItemType;
import oracle.retail.xstore.emailrcpt.WorkstationType;
import oracle.retail.xstore.emailrcpt.XstoreEnhancedEmailReceipt;
import oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptCountryDataBuilder;
import oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptDataBuilder;
import oracle.retail.xstore.emailrcpt.properties.EmailReceiptProperties;
import oracle.retail.xstore.emailrcpt.properties.IEmailReceiptProperty;
import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import weblogic.utils.StringUtils;

/**
 * Configured through setters (builder name, receipt mode, barcode map, excluded price modifiers,
 * property rules) and through injected helpers. setProperties must be called before building a
 * receipt, because canAddTheProperty reads getProperties().getProperties() directly.
 */
public class EnhancedEmailReceiptDataBuilderV1 implements IEmailReceiptDataBuilder{

    /**
     * Type code given to single addresses and phones that carry no type of their own: the store
     * and legal entity addresses, the legal entity phone, and the customer account phone and
     * shipping address.
     */
    protected static final String MAIN = "MAIN";
    /**
     * Values that getReceiptMode can return. PRODUCTION is only its starting default; outside
     * training mode it is replaced by whatever setReceiptMode stored.
     */
    protected static final String MODE_PRODUCTION = "PRODUCTION";
    protected static final String MODE_TEST = "TEST";
    protected static final String MODE_TRAINING = "TRAINING";
    
    private static final Logger LOG = LogManager.getLogger(EnhancedEmailReceiptDataBuilderV1.class);
    
    /**
     * Resolves the store record for the transaction's retail location inside getRetailLocation.
     */
    @Inject
    private ILocationFactory _locFactory;

    /**
     * Wraps description keys in formattables that getTranslatedDescription renders in the context
     * returned by getOutputContext.
     */
    @Inject
    private FormattableFactory _ff;

    /**
     * Supplies the EncodedPrice formatter used for gift receipt item prices.
     */
    @Inject
    private FormatterFactory _formatters;
    
    /**
     * Provides the display names of item dimensions 1 to 3 in createItemType.
     */
    @Inject
    private ItemStyleHelper _itemStyleHelper;
    
    /**
     * Encodes the transaction object id into the receipt barcode number.
     */
    @Inject
    private IBarcodeTranslator _barcodeTranslator;

    /**
     * When training mode is on, it takes priority over the configured receipt mode.
     */
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    
    /**
     * Supplies the translation key for the airport tax exemption description.
     */
    @Inject
    private AirportHelper _airportHelper;
    
    /**
     * Read for the airside-enabled and duty-free switches and for the commissioned associate name
     * layout flags.
     */
    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * Looks up coupon discounts by code and builds display descriptions for price modifiers.
     */
    @Inject
    private DiscountHelper _discountHelper;
    
    /**
     * If no country builder is injected, createCountryData returns null and the receipt carries no
     * country data.
     */
    @Inject
    private IEmailReceiptCountryDataBuilder _countryDataBuilder;
    
    /**
     * Resolves tax groups and tax group rules for both transaction tax lines and line item tax
     * modifiers.
     */
    @Inject
    private ITaxHelper _taxHelper;
    
    /**
     * Maps a tender line to its configured tender, which supplies the type code, description,
     * fiscal id and foreign currency.
     */
    @Inject
    private TenderHelper _tenderHelper;
    
    /**
     * Gives the hierarchy level codes used to look up merch level descriptions for items.
     */
    @Inject
    private MerchHierarchyLevelInfo _merchLevelInfo;

    /**
     * Inputs of the most recent getEmailReceiptData call. Each call overwrites them, and
     * createWorkstationData and getRetailLocation read _transaction from here rather than from
     * their arguments.
     */
    protected List<String> _emailRecipients;
    protected IPosTransaction _transaction;
    protected List<IReceiptSource> _receiptSources;
    
    /**
     * Returned as-is by getReceiptMode outside training mode, so it is null until setReceiptMode
     * is called.
     */
    private String _receiptMode;
    private String _receiptDataBuilerName;
    /**
     * Both records are cached on first lookup. No method here clears them, so later builds on the
     * same instance reuse whatever was found first.
     */
    private IRetailLocation _location;
    private IWorkstation _workstation;
    /**
     * Holds the property rules: a list of property code and object-name pairs, plus a flag that
     * makes the list an exclude list instead of an include list.
     */
    private EmailReceiptProperties _properties;
    /**
     * Keys are fully qualified runtime class names, as returned by getClass().getName() on the
     * mapped object, not interface names. A null or empty map leaves every barcode type null and
     * logs no warning.
     */
    private Map<String, BarcodeType> _barcodeTypeMap = new HashMap<>();
    /**
     * Reason codes of price modifiers that are left off the receipt's discount lists; matched with
     * List.contains, so the match is exact and case-sensitive.
     */
    private List<String> _excludedPriceModifiers = new ArrayList<>();
    
    public Map<String, BarcodeType> getBarcodeTypeMap() {
        return _barcodeTypeMap;
    }

    /**
     * @see oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptDataBuilder#getEmailReceiptData(java.util.List, dtv.xst.dao.trn.IPosTransaction, java.util.List)
     */
    @Override
    public XstoreEnhancedEmailReceipt getEmailReceiptData(List<String> argEmailRecipients, IPosTransaction argTransaction, List<IReceiptSource> argReceiptSources) {
        // These fields are set before any mapping, because createWorkstationData and
        // getRetailLocation read _transaction instead of the argument.
        _emailRecipients = argEmailRecipients;
        _transaction = argTransaction;
        _receiptSources = argReceiptSources;
        
        XstoreEnhancedEmailReceipt emailTransaction = new XstoreEnhancedEmailReceipt();
        
        // createCustomerData casts the transaction to IRetailTransaction, and so does the coupon
        // lookup below, so this method needs a retail transaction even though the country data
        // step checks the type.
        emailTransaction.setCustomer(createCustomerData(argTransaction));
        emailTransaction.setWorkstation(createWorkstationData(argTransaction));
        emailTransaction.setMode(getReceiptMode());
        
        // Recipients are appended in the given order, and duplicates are kept.
        for (String email : argEmailRecipients) {
            emailTransaction.getEmails().add(email);
        }
        
        // The barcode number is the transaction's object id run through the barcode translator.
        // The type is the map entry for the transaction's runtime class, or null if no entry
        // exists.
        emailTransaction.setBarcodeNumber(_barcodeTranslator.encode(argTransaction.getObjectId()));
        emailTransaction.setBarcodeType(getBarcodeTypeForObject(argTransaction.getClass().getName()));
        // The receipt time uses the full ISO date-time of the end timestamp; the business date
        // below is written as an ISO date only.
        emailTransaction.setReceiptDateTime(formatIsoDateTime(argTransaction.getEndDateTimestamp()));

        emailTransaction.setTransactionOrganizationID(argTransaction.getOrganizationId());
        emailTransaction.setTransactionRetailLocationID(argTransaction.getRetailLocationId());
        emailTransaction.setTransactionWorkstationID(argTransaction.getWorkstationId());
        emailTransaction.setTransactionBusinessDate(formatIsoDate(argTransaction.getBusinessDate()));
        // The sequence number is sent as a string, while the organization, location and
        // workstation ids above keep their numeric types.
        emailTransaction.setTransactionNumber(StringUtils.valueOf(argTransaction.getTransactionSequence()));
        
        // Totals are copied unchanged from the transaction, with no recomputation from the lines
        // mapped below.
        emailTransaction.setTransactionTotal(argTransaction.getTotal());
        emailTransaction.setTaxTotal(argTransaction.getTaxAmount());
        emailTransaction.setRoundingTotal(argTransaction.getRoundedAmount());
        emailTransaction.setSubTotal(argTransaction.getSubtotal());
        
        // Only non-void sale/return lines whose type code is SALE or RETURN, in any letter case,
        // become item lines. A voided SALE line, or a line of any other type code, is skipped
        // silently. A line that is not a sale/return line at all is logged and skipped.
        for (IRetailTransactionLineItem line : argTransaction.getSaleLineItems()) {
            if (line instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleReturnLine = (ISaleReturnLineItem)line;
                if (!saleReturnLine.getVoid() && ("SALE".equalsIgnoreCase(saleReturnLine.getSaleReturnLineItemTypeCode()) ||  "RETURN".equalsIgnoreCase(saleReturnLine.getSaleReturnLineItemTypeCode()))) {
                    emailTransaction.getItemLines().add(createItemLineData(saleReturnLine));
                    // One related-transaction entry is added per returned line with an original
                    // transaction id. For example, two lines returned from the same original sale
                    // produce two entries, each with its own line sequence.
                    if (saleReturnLine.getOriginalTransactionObjectId() != null) {
                        emailTransaction.getRelatedTransactions().add(createRelatedTransactionData(saleReturnLine));
                    }
                }
            } else {
                LOG.warn("Line {} not instance of ISaleReturnLineItem", line.getRetailTransactionLineItemSequence()); 
            }
        }

        // Non-void tender lines become tender entries in transaction order. Voided ones are logged
        // with their line sequence and left off the receipt.
        for (IRetailTransactionLineItem line : argTransaction.getTenderLineItems()) {
            if (line instanceof ITenderLineItem) {
                ITenderLineItem tenderLine = (ITenderLineItem)line;
                if (!tenderLine.getVoid()) {
                    emailTransaction.getTenderLines().add(createTenderData(tenderLine));
                } else {
                    LOG.warn("Line {} not instance of ITenderLineItem", line.getRetailTransactionLineItemSequence());
                }
            }
        }
        
        // Voided tax lines are dropped silently. Objects that are not tax lines are logged and
        // skipped.
        for (IRetailTransactionLineItem tax : argTransaction.getTaxLineItems()) {
            if (tax instanceof ITaxLineItem) {
                ITaxLineItem taxLine = (ITaxLineItem)tax;
                if (!taxLine.getVoid()) {
                    emailTransaction.getTaxLines().add(createTaxDataFromTaxLine(taxLine));
                }
            } else {
                LOG.warn("Line {} not instance of ITaxLineItem", tax.getRetailTransactionLineItemSequence());
            }
        }
        
        // Only documents of the bounce-back coupon type attached to the transaction become
        // coupons, one coupon per document line.
        List<IDocumentLineItem> documents = DocumentHelper.get().getDocumentLineItem((IRetailTransaction)argTransaction, DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);
        for (IDocumentLineItem document : documents) {
            emailTransaction.getCoupons().add(createCouponsData(document));
        }
        
        // Each receipt source is routed by its runtime type to the account, order or gift receipt
        // mapper. Sources of any other type are ignored.
        if (argReceiptSources != null) {
            for (IReceiptSource source : argReceiptSources) {
                if (source instanceof AccountMaintEditModel) {
                    AccountMaintEditModel acct = (AccountMaintEditModel) source;
                    emailTransaction.getCustomerAccounts().add(createCustomerAccountData(acct));
                } else
                if (source instanceof OrderReceiptSource) {
                    OrderReceiptSource order = (OrderReceiptSource)source;
                    emailTransaction.getOrders().add(createOrderData(order));
                } else
                if (source instanceof GiftReceiptDataList) {
                    GiftReceiptDataList<?> giftReceipts = (GiftReceiptDataList<?>)source;
                    // Gift receipt ids are numbered from 1 and counted only for nested
                    // GiftReceiptDataList entries, so skipped entries leave no gaps. For example,
                    // the entries [list, other, list] give ids 1 and 2.
                    int i = 0;
                    for (Object giftReceipt : giftReceipts) {
                        if (giftReceipt instanceof GiftReceiptDataList<?>) {
                            i++;
                            emailTransaction.getGiftReceipts().add(createGiftReceipt(i, (GiftReceiptDataList<?>)giftReceipt));
                        }
                    }
                }
            }
        }
        
        // Country-specific data is delegated to the injected country builder with the same three
        // inputs this method received.
        if (argTransaction instanceof IRetailTransaction) {
            emailTransaction.setCountryData(createCountryData(argEmailRecipients, argTransaction, argReceiptSources));
        }
        
        // Airport data is added only when airside is enabled in system configuration; otherwise
        // the field stays unset.
        if (_sysConfig.getAirsideEnabled()) {
            emailTransaction.setAirportData(createAirportData(argTransaction));
        }
        
        // Transaction properties are matched against rules whose object name is the
        // IRetailTransaction interface name. This is the same key used for original transaction
        // properties in createRelatedTransactionData.
        for (IPosTransactionProperty p : argTransaction.getProperties()) {
            if (canAddTheProperty(IRetailTransaction.class.getName(), p.getPropertyCode())) {
                emailTransaction.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                        p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return emailTransaction;
    }

    /**
     * @see oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptDataBuilder#getEmailReceiptDataBuilderName()
     */
    @Override
    public String getEmailReceiptDataBuilderName() {
        // Returns the name set through setEmailReceiptDataBuilderName, or null if it was never
        // set.
        return _receiptDataBuilerName;
    }
    
    public List<String> getExcludedPriceModifiers() {
        return _excludedPriceModifiers;
    }

    public EmailReceiptProperties getProperties() {
        return _properties;
    }
    
    /**
     * Training mode always yields TRAINING. Otherwise the configured mode is returned even when it
     * is null, so the PRODUCTION default applies only while training is on and is then
     * overwritten. For example, with training off and setReceiptMode("TEST"), the result is TEST;
     * with no mode set, it is null.
     */
    public String getReceiptMode() {
        String receiptMode = MODE_PRODUCTION;
        if (_trainingModeHelper.isTrainingMode()) {
            receiptMode = MODE_TRAINING;
        } else {
            try {
                receiptMode = _receiptMode;
            } catch (Exception ex) {
                LOG.error("An error occurred while retreiving the receipt mode. ", ex);
            }
        }
        
        return receiptMode;
    }
    
    public List<IReceiptSource> getReceiptSources() {
        return _receiptSources;
    }
    
    public IPosTransaction getTransaction() {
        return _transaction;
    }

    /**
     * The arguments are used only on the first call. After a workstation is found, it is returned
     * for any location and workstation ids. If the lookup gives null, the cache stays empty and
     * the next call tries again.
     */
    public IWorkstation getWorkstation(long argLocationId, long argWorkstationId) {
        if (_workstation == null) {
            // find the workstation the hard way
            WorkstationId wkstnId = new WorkstationId();
            wkstnId.setRetailLocationId(argLocationId);
            wkstnId.setWorkstationId(argWorkstationId);
            _workstation = (IWorkstation)DataFactory.getObjectByIdNoThrow(wkstnId);
        }
        
        return _workstation;
    }

    public void setBarcodeTypeMap(Map<String, BarcodeType> argBarcodeTypeMap) {
        this._barcodeTypeMap = argBarcodeTypeMap;
    }
    
    public void setEmailReceiptDataBuilderName(String argReceiptDataBuilderName) {
        this._receiptDataBuilerName = argReceiptDataBuilderName;
    }
    
    public void setExcludedPriceModifiers(List<String> argExcludedPriceModifiers) {
        this._excludedPriceModifiers = argExcludedPriceModifiers;
    }

    public void setProperties(EmailReceiptProperties argExcludedProperties) {
        this._properties = argExcludedProperties;
    }
    
    public void setReceiptMode(String argReceiptMode) {
        this._receiptMode = argReceiptMode;
    }
    
    /**
     * A null modifier is never added. With a null or empty exclusion list, every modifier passes.
     * Otherwise a modifier is rejected when its reason code is in the list; for example, with the
     * list [EMP], a modifier with reason EMP is dropped and one with reason COUPON is kept.
     */
    protected boolean canAddThePriceModifier(IRetailPriceModifier argModifier) {
        if (argModifier == null) {
            return false;
        }
        
        List<String> reasonCodes = getExcludedPriceModifiers();
        if (reasonCodes == null || reasonCodes.isEmpty()) {
            return true;
        }
        
        return !reasonCodes.contains(argModifier.getRetailPriceModifierReasonCode());
    }

    /**
     * Decides whether a property may be copied to the receipt. A property matches when some
     * configured rule has both the same property code and the same object name. If the exclude
     * flag is true the rules act as a block list, and if it is false they act as an allow list.
     * For example, with a single rule (IItemProperty, COLOR): exclude true drops only COLOR on
     * items, and exclude false keeps only COLOR on items. With no rules, exclude true passes
     * everything and exclude false passes nothing.
     */
    protected boolean canAddTheProperty(String argMainObj, String argPropertyCode) {
        boolean propertyExists = false;
        
        EmailReceiptProperties props = getProperties();
        if (props.getProperties() != null && !props.getProperties().isEmpty()) {
            // Both the code and the object name must be equal for a match. A rule for the same
            // code on another object name does not count.
            IEmailReceiptProperty matchingObject = props.getProperties().stream().
                filter(p -> p.getPropertyCode().equals(argPropertyCode)).
                filter(p -> p.getPropertyObject().equals(argMainObj)).
                findAny().
                orElse(null);

            propertyExists = (matchingObject != null);
        }
        // The flag inverts the match, so the same rule list serves as either an include list or an
        // exclude list.
        if (props.getExcludedProperties()) {
            return !propertyExists;
        } else {
            return propertyExists;
        }
    }
    
    /**
     * Maps airport-specific customer and flight details. It is called only when airside is
     * enabled.
     */
    protected AirportDataType createAirportData(IPosTransaction argTransaction) {
        AirportDataType airportData = new AirportDataType();
        
        // The three customer-type flags are written as 1 or 0 from the same AIRPORT_CUSTOMER_TYPE
        // property. At most one can be 1, provided the three types match different values.
        airportData.setArrivalCustomer(AirportHelper.AirportCustomerType.ARRIVALS.matches(argTransaction.getStringProperty("AIRPORT_CUSTOMER_TYPE")) ? 1l : 0l);
        airportData.setNoPassengerCustomer(AirportHelper.AirportCustomerType.NO_PASSENGER.matches(argTransaction.getStringProperty("AIRPORT_CUSTOMER_TYPE")) ? 1l : 0l);
        airportData.setStaffCustomer(AirportHelper.AirportCustomerType.STAFF.matches(argTransaction.getStringProperty("AIRPORT_CUSTOMER_TYPE"))? 1l : 0l);
        
        airportData.setStaffIdentification(argTransaction.getStringProperty("AIRPORT_STAFF_IDENTIFICATION"));
        
        // The staff type is the description of the stored code in the AIRPORT_STAFF_CATEGORY code
        // category. It is null when the property or the code value is missing.
        airportData.setStaffType(getCodeValueDescription("AIRPORT_STAFF_CATEGORY", argTransaction.getStringProperty("AIRPORT_STAFF_TYPE")));
        
        if (argTransaction instanceof IRetailTransaction) {
            IRetailTransaction trn = (IRetailTransaction)argTransaction;
            IRetailTransactionFlightInfo flight = trn.getFlightInformation();
            if (flight != null) {
                // When the flight's tax mode is anything other than TAX_FREE and airside duty-free
                // is configured, the first-leg flight number and airports are used; otherwise the
                // flight's own values are used. The && binds before the ?:, so both conditions
                // must hold to pick the first leg.
                airportData.setFlightNumber(!"TAX_FREE".equals(flight.getTaxCalculationMode()) && _sysConfig.getAirsideDutyFree() ? flight.getFirstFlightNumber() : flight.getFlightNumber());
                airportData.setOriginAirport(!"TAX_FREE".equals(flight.getTaxCalculationMode()) && _sysConfig.getAirsideDutyFree() ? flight.getFirstOriginAirport() : flight.getOriginAirport());
                airportData.setDestinationAirport(!"TAX_FREE".equals(flight.getTaxCalculationMode()) && _sysConfig.getAirsideDutyFree() ? flight.getFirstDestinationAirport() : flight.getDestinationAirport());
                // The exemption text is a translation key from the airport helper, rendered in the
                // receipt context.
                airportData.setTaxExemptionDescription(getTranslatedDescription(_airportHelper.getTaxExemptTranslationString((IRetailTransaction)argTransaction, flight)));
            }
        }
        
        return airportData;
    }
    
    /**
     * Shared shape for merch levels and dimensions. The sequence is the level or dimension number,
     * widened to long.
     */
    protected CommonCodeDescriptionType createCommonCodeDescriptionData(int argSequence, String argCode, String argDescription) {
        CommonCodeDescriptionType common = new CommonCodeDescriptionType();
        
        common.setSequenceId((long)argSequence);
        common.setCode(argCode);
        common.setDescription(argDescription);
        
        return common;
    }

    /**
     * Returns null when no country builder is injected. The related-transaction mapper calls it
     * with null recipients and sources.
     */
    protected CountryDataType createCountryData(List<String> argEmailRecipients, IPosTransaction argTransaction, List<IReceiptSource> argReceiptSources) {
        if (_countryDataBuilder != null) {
            return _countryDataBuilder.buildCountryData(argEmailRecipients, argTransaction, argReceiptSources);
        } 
        return null;
    }

    /**
     * Builds one coupon from a document line. Dates come from the linked document, and the ids
     * come from the line itself.
     */
    protected CouponType createCouponsData(IDocumentLineItem argDocumentLine) {
        CouponType coupon = new CouponType();
        
        IDocument document = argDocumentLine.getDocument();
        coupon.setCouponId(argDocumentLine.getDocumentId());
        coupon.setSeriesId(argDocumentLine.getSeriesId());
        coupon.setEffectiveDate(formatIsoDate(document.getEffectiveDate()));
        coupon.setExpirationDate(formatIsoDate(document.getExpirationDate()));
        
        // The description comes from the discount named by the first DISCOUNT_CODE property of the
        // coupon's document definition. With no such property, or an unknown discount, the
        // description stays unset.
        IDocumentDefinition dd = DocumentHelper.get().getDocumentDefinition(argDocumentLine.getDocumentType(), argDocumentLine.getSeriesId());
        List<IDocumentDefinitionProperties> properties = 
            DocumentHelper.get().getDocumentDefinitionProperties(dd, DocumentHelper.DocumentDefinitionPropertyCode.DISCOUNT_CODE);
        
        if (properties != null && !properties.isEmpty()) {
            Discount discount = _discountHelper.getDiscount(properties.get(0).getStringValue());
            if (discount != null) {
                coupon.setDescription(getTranslatedDescription(discount.getDescription()));
            }
        }
        
        coupon.setDiscountPercent(document.getPercent());
        coupon.setMaxAmount(document.getMaxAmount());
        // The barcode type is looked up by the document's runtime class, not by the line's.
        coupon.setBarcodeType(getBarcodeTypeForObject(document.getClass().getName()));

        // Coupon line properties are matched under the IRetailTransactionLineItemProperty name,
        // the same key used for item, tax and tender line properties.
        for (IRetailTransactionLineItemProperty p : argDocumentLine.getProperties()) {
            if (canAddTheProperty(IRetailTransactionLineItemProperty.class.getName(), p.getPropertyCode())) {
                coupon.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return coupon;
    }

    
    /**
     * A null model yields an empty account object instead of null, so the receipt still lists one
     * entry for that source.
     */
    protected CustomerAccountType createCustomerAccountData(AccountMaintEditModel argAcct) {
        CustomerAccountType customerAccount = new CustomerAccountType();
        
        if (argAcct != null) {
            customerAccount.setCustomerAccountId(argAcct.getAccount().getCustAccountId());
            customerAccount.setCustomerAccountTypeCode(argAcct.getAccount().getCustAccountCode());
            customerAccount.setPhone(createPhoneNumberData(MAIN, argAcct.getAccount().getTelephone()));
            
            // Shipping fields and the address are set only when the model carries shipping info.
            // The address has type MAIN and no district, area or extra properties.
            ShippingFormModel shipping = argAcct.getShippingInfo();
            if (shipping != null) {
                customerAccount.setShippingMethod(shipping.getShippingMethod());
                // The description is filled with the shipping method code itself; no lookup is
                // made.
                customerAccount.setShippingMethodDecription(shipping.getShippingMethod());
                customerAccount.setAddress(createGenericAddressData(MAIN, 
                        shipping.getAddress1(), shipping.getAddress2(), shipping.getAddress3(), shipping.getAddress4(), 
                        shipping.getApartment(), shipping.getNeighborhood(), shipping.getPostalCode(), shipping.getCity(), 
                        shipping.getState(), null, null, shipping.getCounty(), shipping.getCountry(), null));
            }
            
            // Item account totals and work order details are checked separately, so an account
            // that implements both interfaces gets both sets of fields.
            if (argAcct.getAccount() instanceof ICustomerItemAccount) {
                ICustomerItemAccount custItemAcct = (ICustomerItemAccount)argAcct.getAccount();
                customerAccount.setAccountTotal(custItemAcct.getAccountTotal());
                customerAccount.setAccountBalance(custItemAcct.getAccountBalance());
                customerAccount.setAccountPayments(custItemAcct.getAccountPayments());
            }
            
            if (argAcct.getAccount() instanceof IWorkOrderAccount) {
                IWorkOrderAccount wrkOrder = (IWorkOrderAccount)argAcct.getAccount();
                customerAccount.setExpectedCompletitionDate(formatIsoDate(wrkOrder.getEstimatedCompletionDate()));
                
                List<IWorkItem> workItems = wrkOrder.getWorkItemsRelationship();
                if (workItems != null && !workItems.isEmpty()) {
                    for (IWorkItem workItem : workItems) {
                        customerAccount.getWorkItems().add(createWorkItemData(workItem));
                    }
                }
            }
            
            // The barcode type is keyed by the edit model's class, not by the wrapped account's
            // class.
            customerAccount.setBarcodeType(getBarcodeTypeForObject(argAcct.getClass().getName()));
 
            List<ICustomerAccountNote> notes = argAcct.getAccount().getCustAccountNotes();
            for (ICustomerAccountNote note : notes) {
                customerAccount.getNotes().add(note.getNote());
            }
            
            // Each detail pair contributes only its second part, the item account detail, as an
            // account line.
            List<CompositeObject.TwoPiece<AccountMaintEditModel, ICustomerItemAccountDetail>> acctDetails = argAcct.getCustomerItemAccountAndDetails();
            for (CompositeObject.TwoPiece<AccountMaintEditModel, ICustomerItemAccountDetail> detail : acctDetails) {
                customerAccount.getCustomerAccountLines().add(createCustomerAccountLineData(detail.b()));
            }

            // Account properties are matched under the ICustomerAccountProperty name.
            for (ICustomerAccountProperty p : argAcct.getAccount().getProperties()) {
                if (canAddTheProperty(ICustomerAccountProperty.class.getName(), p.getPropertyCode())) {
                    customerAccount.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }

        return customerAccount;
    }

    /**
     * Maps one item account detail. A null detail gives an empty line. The nested item line is
     * filled only when the detail's retail line is a sale/return line.
     */
    protected CustomerAccountLineType createCustomerAccountLineData(ICustomerItemAccountDetail argDetail) {
        CustomerAccountLineType line = new CustomerAccountLineType();
        
        if (argDetail != null) {
            line.setItemLineSeqNumber((long)argDetail.getRetailTransactionLineItemSequence());
            line.setCustomerAccountLineTypeCode(argDetail.getCustAccountCode());
            
            if (argDetail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                line.setItemLine(createItemLineData((ISaleReturnLineItem)argDetail.getRetailLineItem()));
            }

            line.setExtendedAmount(argDetail.getExtendedAmount());
            line.setNetAmount(argDetail.getNetAmount());
            line.setUnitPrice(argDetail.getUnitPrice());
            line.setScheduledPickupDate(formatIsoDate(argDetail.getScheduledPickupDate()));
        }
        
        return line;
    }
    
    /**
     * The address type code is the party address sequence as text; for example, sequence 2 gives
     * "2". A null address gives an empty AddressType.
     */
    protected AddressType createCustomerAddressData(IPartyLocaleInformation argPartyAddress) {
        AddressType address = new AddressType();
        
        if (argPartyAddress != null) {
            address = createGenericAddressData(String.valueOf(argPartyAddress.getSequence()), 
                    argPartyAddress.getAddress1(), argPartyAddress.getAddress2(), argPartyAddress.getAddress3(), argPartyAddress.getAddress4(), 
                    argPartyAddress.getApartment(), argPartyAddress.getNeighborhood(), argPartyAddress.getPostalCode(), argPartyAddress.getCity(), 
                    argPartyAddress.getState(), null, null, argPartyAddress.getCounty(), argPartyAddress.getCountry(), null);
        }

        return address;
    }

    /**
     * Casts to IRetailTransaction to reach the customer party. With no party, an empty customer
     * object is returned instead of null.
     */
    protected CustomerType createCustomerData(IPosTransaction argTransaction) {
        IParty party = ((IRetailTransaction)argTransaction).getCustomerParty();
        CustomerType emailCustomer = new CustomerType();
        
        if (party != null) {
            emailCustomer.setCustomerId(party.getCustomerId());
            emailCustomer.setSalutation(party.getSalutation());
            emailCustomer.setFirstName(party.getFirstName());
            emailCustomer.setMiddleName(party.getMiddleName());
            emailCustomer.setLastName(party.getLastName());
            emailCustomer.setOrganizationName(party.getOrganizationName());
            emailCustomer.setOrganizationType(party.getOrganizationTypeCode());
            emailCustomer.setTaxId(party.getNationalTaxId());
            emailCustomer.setFiscalCode(party.getPersonalTaxId());
            emailCustomer.setEmail(party.getEmailAddress());
            emailCustomer.setPreferredLocale(party.getPreferredLocale());
            
            for (IPartyLocaleInformation address : party.getLocaleInformation()) {
                emailCustomer.getAddresses().add(createCustomerAddressData(address));
            }
            
            // Phones with a null number are skipped. The phone type code is copied from the
            // party's telephone type.
            for (IPartyTelephone phone : party.getTelephoneInformation()) {
                if (phone.getTelephoneNumber() != null) {
                    emailCustomer.getPhones().add(createPhoneNumberData(phone.getTelephoneType(), phone.getTelephoneNumber()));
                }
            }
            
            // Loyalty number, expiration and points come only from the primary card and its
            // primary account.
            ICustomerLoyaltyCard loyalty = party.getPrimaryLoyaltyCard();
            if (loyalty != null) {
                emailCustomer.setLoyaltyNumber(loyalty.getCardNumber());
                emailCustomer.setExpirationDateTime(formatIsoDateTime(loyalty.getExpirationDate()));
                
                ICustomerLoyaltyAccount account = loyalty.getPrimaryLoyaltyAccount();
                if (account != null) {
                    emailCustomer.setEarnedPoints(account.getProformaTransactionEarnedPoints());
                    // The balance shown includes points earned on this transaction; for example, a
                    // stored balance of 100 and pro-forma earned points of 25 give 125.
                    emailCustomer.setBalance(NumberUtils.add(account.getAccountBalance(), account.getProformaTransactionEarnedPoints()));
                }
            }
            
            for (IPartyProperty p : party.getProperties()) {
                if (canAddTheProperty(IPartyProperty.class.getName(), p.getPropertyCode())) {
                    emailCustomer.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
        
        return emailCustomer;
    }
    
    /**
     * Maps one price modifier to a discount. Callers have already dropped void modifiers and
     * excluded reason codes.
     */
    protected DiscountType createDiscountData(IRetailPriceModifier argModifier) {
        DiscountType discount = new DiscountType();
        
        discount.setSequence((long) argModifier.getRetailPriceModifierSequenceNbr());
        discount.setPercentage(argModifier.getPercent());
        discount.setAmount(argModifier.getAmount());
        
        // Any failure while building the description is swallowed, so the discount is still added
        // without a description.
        try {
            discount.setDescription(getTranslatedDescription(_discountHelper.getDisplayDescription(argModifier)));
        } catch (Exception ex) {}
        
        discount.setDiscountCode(argModifier.getDiscountCode());
        discount.setDiscountReasonCode(argModifier.getDiscountReasonCode());
        discount.setPriceChangeReasonCode(argModifier.getPriceChangeReasonCode());
        discount.setPriceChangeAmount(argModifier.getPriceChangeAmount());
        discount.setDealId(argModifier.getDealId());
        discount.setDealAmount(argModifier.getDealAmount());
        discount.setSerialNumber(argModifier.getSerialNumber());
        discount.setExtendedAmount(argModifier.getExtendedAmount());
        
        for (IRetailPriceModifierProperty p: argModifier.getProperties()) {
            if (canAddTheProperty(IRetailPriceModifierProperty.class.getName(), p.getPropertyCode())) {
                discount.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                        p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return discount;
    }
    
    /**
     * All the address mappers funnel through here. The additional properties are set only when the
     * list is non-empty, so null or empty leaves the address's own default.
     */
    protected AddressType createGenericAddressData(
            String argAddressTypeCode, 
            String argAddress1, String argAddress2, String argAddress3, String argAddress4, 
            String argApartment, String argNeighborhood, String argPostalCode, String argCity, String argState, 
            String argDistrict, String argArea, String argCounty, String argCountryISO, 
            List<PropertyType> argAdditionalProperties) {
        
        AddressType address = new AddressType();
        
        address.setAddressTypeCode(argAddressTypeCode);
        address.setAddress1(argAddress1);
        address.setAddress2(argAddress2);
        address.setAddress3(argAddress3);
        address.setAddress4(argAddress4);
        address.setApartment(argApartment);
        address.setNeighborhood(argNeighborhood);
        address.setPostalCode(argPostalCode);
        address.setCity(argCity);
        address.setState(argState);
        address.setDistrict(argDistrict);
        address.setArea(argArea);
        address.setCounty(argCounty);
        address.setCountryISO(argCountryISO);
        
        if (argAdditionalProperties != null && !argAdditionalProperties.isEmpty()) {
            address.setAdditionalProperties(argAdditionalProperties);
        }
        
        return address;
    }

    /**
     * Only GiftReceiptPrintItemDataModel entries become items; any other entries in the list are
     * skipped.
     */
    protected GiftReceiptType createGiftReceipt(int argId, GiftReceiptDataList<?> argGiftReceipt) {
        GiftReceiptType giftReceipt = new GiftReceiptType();
        
        giftReceipt.setGiftReceiptId((long) argId);
        
        for (Object giftReceiptItem : argGiftReceipt) {
            if (giftReceiptItem instanceof GiftReceiptPrintItemDataModel) {
                giftReceipt.getGiftReceiptItem().add(createGiftReceiptLine((GiftReceiptPrintItemDataModel)giftReceiptItem));
            }
        }
        
        return giftReceipt;
    }

    protected GiftReceiptItemType createGiftReceiptLine(GiftReceiptPrintItemDataModel argGiftReceiptItem) {
        GiftReceiptItemType giftReceiptItem = new GiftReceiptItemType();
        
        // The encoded price is the final price run through the EncodedPrice formatter in the
        // receipt context; the plain final price is sent beside it.
        IFormatter f = _formatters.getFormatter(FormatterType.forName("EncodedPrice"));
        giftReceiptItem.setEncodedPrice(f.format(argGiftReceiptItem.getFinalPrice(), OutputContextType.RECEIPT));
        giftReceiptItem.setPrice(argGiftReceiptItem.getFinalPrice());
        giftReceiptItem.setBarcodeType(getBarcodeTypeForObject(argGiftReceiptItem.getClass().getName()));
        // A null entered description means createItemType uses the translated item description.
        giftReceiptItem.setItem(createItemType(argGiftReceiptItem.getItem().getItem(), null));
           
        return giftReceiptItem;
    }
    
    /**
     * Maps one sale/return line. A null line gives an empty ItemLineType, but a line whose item is
     * null fails at the options check below.
     */
    protected ItemLineType createItemLineData(ISaleReturnLineItem argLineItm) {
        ItemLineType line = new ItemLineType();
        
        if (argLineItm != null) {
            IItem itm = argLineItm.getItem();
            
            line.setLineSequenceNumber((long)argLineItm.getLineItemSequence());
            line.setLineTypeCode(argLineItm.getLineItemTypeCode());
            line.setItem(createItemType(itm, argLineItm.getEnteredDescription()));
            line.setScannedItemIdBarcode(argLineItm.getScannedItemId());
            line.setSerialNumber(argLineItm.getSerialNumber());
            line.setReturnFlag(argLineItm.getReturn() ? 1l : 0l);

            // Without item options, the quantity gets scale 0 and no unit of measure.
            if (itm.getOptions() != null) {
                line.setQuantity(createQuantityData(argLineItm.getQuantity(), 
                                                    argLineItm.getItem().getOptions().getQtyScale(), 
                                                    argLineItm.getItem().getOptions().getUnitOfMeasureCode()));
            } else {
                line.setQuantity(createQuantityData(argLineItm.getQuantity(), 0, null));
            }
            
            line.setUnitPrice(argLineItm.getUnitPrice());
            line.setTotalAmount(argLineItm.getExtendedAmount());
            line.setNetAmount(argLineItm.getNetAmount());
            line.setGrossAmount(argLineItm.getGrossAmount());
            line.setAttachedItem(argLineItm.getAttachedItemFlag() ? 1l : 0l);
            
            // Child lines are listed by their transaction line sequence numbers, taken from the
            // association modifiers.
            if (argLineItm.getLineItemAssociationModifiers() != null) {
                for (ILineItemAssociationModifier attachedLine : argLineItm.getLineItemAssociationModifiers()) {
                    line.getChildLines().add((long)attachedLine.getChildRetailTransactionLineItemSequence());
                }
            }
            
            // Void discounts and discounts whose reason code is excluded are left out of the line.
            for (IRetailPriceModifier modifier : argLineItm.getRetailPriceModifiers()) {
                if (!modifier.getVoid() && canAddThePriceModifier(modifier)) {
                    line.getDiscounts().add(createDiscountData(modifier));
                }
            }
            
            for (ISaleTaxModifier modifier : argLineItm.getTaxModifiers()) {
                if (modifier != null && !modifier.getVoid()) {
                    // The tax group is looked up from the line's tax group id for each modifier;
                    // every tax entry on a line uses that same group.
                    TaxGroup taxgroup  = _taxHelper.getTaxGroupById(argLineItm.getTaxGroupId());
                    line.getTaxLines().add(createTaxDataFromTaxModifier(modifier, taxgroup));
                }
            }
            
            // The cast reaches the generic line property list, which is matched under the
            // IRetailTransactionLineItemProperty name.
            for (IRetailTransactionLineItemProperty p : ((IRetailTransactionLineItem)argLineItm).getProperties()) {
                if (canAddTheProperty(IRetailTransactionLineItemProperty.class.getName(), p.getPropertyCode())) {
                    line.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
        
        return line;
    }
    
    /**
     * Maps an item master record. A null item gives an empty ItemType.
     */
    protected ItemType createItemType(IItem argItem, String argEnteredDescription) {
        ItemType item = new ItemType();
        
        if (argItem != null) {
            item.setItemId(argItem.getItemId()); // this will be a part of ItemType
            // An entered description is used as typed, without translation. Otherwise the item
            // description is translated.
            if (argEnteredDescription != null) {
                item.setDescription(argEnteredDescription);
            } else {
                item.setDescription(getTranslatedDescription(argItem.getDescription()));
            }
            
            if (argItem.getOptions() != null) {
                item.setUnitOfMeasure(argItem.getOptions().getUnitOfMeasureCode()); // this will be part of ItemType
                item.setQtyScale((long)argItem.getOptions().getQtyScale());
                item.setFiscalItemId(argItem.getOptions().getFiscalItemId());
                item.setFiscalItemDescription(argItem.getOptions().getFiscalItemDescription());
            }

            String id = null;
            String description = null;

            // The merch level sequence ids follow the level number, so missing levels leave gaps;
            // for example, an item with levels 1 and 3 gets entries with sequences 1 and 3. Each
            // description is looked up with that level's hierarchy code.
            id = argItem.getMerchLevel1Id();
            if (id != null) {
                description = MerchHierHelper.getInstance().itemHierarchyDescription(_merchLevelInfo.getLevel1Code(), id);
                item.getMerchLevels().add(createCommonCodeDescriptionData(1, id, description)); // this will fill ItemType.MerchLevels list
            }
            
            id = argItem.getMerchLevel2Id();
            if (id != null) {
                description = MerchHierHelper.getInstance().itemHierarchyDescription(_merchLevelInfo.getLevel2Code(), id);
                item.getMerchLevels().add(createCommonCodeDescriptionData(2, id, description)); // this will fill ItemType.MerchLevels list
            }
            
            id = argItem.getMerchLevel3Id();
            if (id != null) {
                description = MerchHierHelper.getInstance().itemHierarchyDescription(_merchLevelInfo.getLevel3Code(), id);
                item.getMerchLevels().add(createCommonCodeDescriptionData(3, id, description)); // this will fill ItemType.MerchLevels list
            }
            
            id = argItem.getMerchLevel4Id();
            if (id != null) {
                description = MerchHierHelper.getInstance().itemHierarchyDescription(_merchLevelInfo.getLevel4Code(), id);
                item.getMerchLevels().add(createCommonCodeDescriptionData(4, id, description)); // this will fill ItemType.MerchLevels list
            }
            
            // The dimension entries follow the same numbering as merch levels. The code is the
            // item's dimension value, and the description is the translated dimension name.
            if (argItem.getDimension1() != null) {
                String dimensionName = getTranslatedDescription(_itemStyleHelper.getItemDimensionName(argItem, 1));
                item.getDimensions().add(createCommonCodeDescriptionData(1, argItem.getDimension1(), dimensionName)); // this will fill ItemType.Dimensions list
            }
            
            if (argItem.getDimension2() != null) {
                String dimensionName = getTranslatedDescription(_itemStyleHelper.getItemDimensionName(argItem, 2));
                item.getDimensions().add(createCommonCodeDescriptionData(2, argItem.getDimension2(), dimensionName)); // this will fill ItemType.Dimensions list
            }
            
            if (argItem.getDimension3() != null) {
                String dimensionName = getTranslatedDescription(_itemStyleHelper.getItemDimensionName(argItem, 3));
                item.getDimensions().add(createCommonCodeDescriptionData(3, argItem.getDimension3(), dimensionName)); // this will fill ItemType.Dimensions list
            }
            
            for (IItemProperty p : argItem.getProperties()) {
                if (canAddTheProperty(IItemProperty.class.getName(), p.getPropertyCode())) {
                    item.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
        
        return item;
    }

    /**
     * Unlike the customer and shipping addresses, legal entity and store addresses carry district
     * and area.
     */
    protected AddressType createLegalEntityAddressData(ILegalEntity argLegalEntity) {
        AddressType address = new AddressType();
        
        if (argLegalEntity != null) {
            address = createGenericAddressData(MAIN, 
                    argLegalEntity.getAddress1(), argLegalEntity.getAddress2(), argLegalEntity.getAddress3(), argLegalEntity.getAddress4(), 
                    argLegalEntity.getApartment(), argLegalEntity.getNeighborhood(), argLegalEntity.getPostalCode(), argLegalEntity.getCity(), 
                    argLegalEntity.getState(), argLegalEntity.getDistrict(), argLegalEntity.getArea(), argLegalEntity.getCounty(), argLegalEntity.getCountry(), null);
        }
        
        return address;
    }

    /**
     * The location must be non-null; createStoreData calls this only inside its own null check. A
     * location without a legal entity gives an empty object.
     */
    protected LegalEntityType createLegalEntityData(IRetailLocation argLocation) {
        LegalEntityType emailLegalEntity = new LegalEntityType();
        
        ILegalEntity legalEntity = argLocation.getLegalEntity();
        if (legalEntity != null) {
            emailLegalEntity.setLegalEntityId(legalEntity.getLegalEntityId());
            emailLegalEntity.setLegalEntityName(legalEntity.getDescription());
            // The MAIN phone is added even when the legal entity's phone number is null, unlike
            // store phones, which skip null numbers.
            emailLegalEntity.getPhones().add(createPhoneNumberData(MAIN, legalEntity.getPhoneNumber()));
            emailLegalEntity.setAddress(createLegalEntityAddressData(legalEntity));
            emailLegalEntity.setEmail(legalEntity.getEmailAddr());
            emailLegalEntity.setTaxId(legalEntity.getTaxId());
            emailLegalEntity.setFiscalCode(legalEntity.getFiscalCode());
            emailLegalEntity.setTaxationRegime(legalEntity.getTaxationRegime());
            emailLegalEntity.setLegalEmployerId(legalEntity.getLegalEmployerId());
            emailLegalEntity.setActivityCode(legalEntity.getActivityCode());
            emailLegalEntity.setTaxOfficeCode(legalEntity.getTaxOfficeCode());
            emailLegalEntity.setStatisticalCode(legalEntity.getStatisticalCode());
            emailLegalEntity.setLegalForm(legalEntity.getLegalForm());
            emailLegalEntity.setSocialCapital(legalEntity.getSocialCapital());
            emailLegalEntity.setCompaniesRegisterNumber(legalEntity.getCompaniesRegisterNumber());
            emailLegalEntity.setEstablishmentCode(legalEntity.getEstablishmentCode());
            emailLegalEntity.setRegistrationCity(legalEntity.getRegistrationCity());
            
            for (ILegalEntityProperty p : legalEntity.getProperties()) {
                if (canAddTheProperty(ILegalEntityProperty.class.getName(), p.getPropertyCode())) {
                    emailLegalEntity.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
        return emailLegalEntity;
    }
    
    /**
     * A missing source or order gives an empty order object, so the receipt still lists one entry
     * for it.
     */
    protected OrderType createOrderData(OrderReceiptSource argOrderRcpt) {
        OrderType emailOrder = new OrderType();
        
        if (argOrderRcpt != null && argOrderRcpt.getOrder() != null) {
            IOrder order = argOrderRcpt.getOrder();
            
            emailOrder.setOrderId(order.getOrderId());
            emailOrder.setOrderType(order.getOrderType());
            emailOrder.setOrderDate(formatIsoDate(order.getOrderDate()));
            emailOrder.setSubTotal(order.getSubtotal());
            emailOrder.setTaxAmount(order.getTaxAmount());
            emailOrder.setTotal(order.getTotal());
            emailOrder.setBalanceDue(order.getBalanceDue());
            emailOrder.setFreightTax(order.getFreightTax());
            emailOrder.setAdditionalFreight(order.getAdditionalFreightCharges());
            emailOrder.setAdditionalCharges(order.getAdditionalCharges());
            emailOrder.setNotes(order.getNotes());
            emailOrder.setBarcodeType(getBarcodeTypeForObject(order.getClass().getName()));
            
            // Order line details from every order line are flattened into one list in iteration
            // order, skipping void details.
            for (IOrderLine line : order.getOrderLines()) {
                for (IOrderLineDetail lineDetail : line.getOrderLineDetails()) {
                    if (!lineDetail.getVoid()) {
                        emailOrder.getOrderLines().add(createOrderLineData(lineDetail));
                    }
                }
            }
            
            for (IOrderPayment payment : order.getPayments()) {
                if (!payment.getVoid()) {
                    emailOrder.getPayments().add(createOrderPaymentData(payment));
                }
            }
            
            for (IOrderProperty p : order.getProperties()) {
                if (canAddTheProperty(IOrderProperty.class.getName(), p.getPropertyCode())) {
                    emailOrder.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
                
        return emailOrder;
    }
    
    /**
     * Maps one order line detail. The item line comes from the detail's shadowed sale item, and is
     * empty if that item is null.
     */
    protected OrderLineType createOrderLineData(IOrderLineDetail argLine) {
        OrderLineType orderLine = new OrderLineType();
        
        orderLine.setDetailSequence((long)argLine.getSequence());
        orderLine.setDetailLineNumber((long)argLine.getDetailLineNumber());
        orderLine.setItemLine(createItemLineData(argLine.getShadowedSaleItem()));
        orderLine.setQuantity(argLine.getQuantity());
        orderLine.setUnitPrice(argLine.getUnitPrice());
        orderLine.setExtendedAmount(argLine.getExtendedPrice());
        orderLine.setTaxAmount(argLine.getTaxAmount());
        orderLine.setShippingMethod(argLine.getSelectedShipMethod());
        // The shipping method description is filled with the method code; no lookup is made.
        orderLine.setShippingMethodDescription(argLine.getSelectedShipMethod());

        if (argLine.getFulfillmentModifier() != null) {
            IFulfillmentModifier fulfillment = argLine.getFulfillmentModifier();
            
            // Only the fulfillment's first telephone is sent, with type code "1".
            orderLine.setPhone(createPhoneNumberData("1", fulfillment.getTelephone1()));
            
            IAddressModifier address = fulfillment.getAddress();
            
            if (address != null) {
                // The shipping address type code is the line's fulfillment type rather than MAIN.
                orderLine.setShippingAddress(createGenericAddressData(argLine.getFulfillmentType(), 
                    address.getAddress1(), address.getAddress2(), address.getAddress3(), address.getAddress4(), 
                    address.getApartment(), address.getNeighborhood(), address.getPostalCode(), address.getCity(), 
                    address.getState(), null, null, address.getCounty(), address.getCountry(), null));
            }
        }
        
        for (IOrderLineDetailProperty p : argLine.getProperties()) {
            if (canAddTheProperty(IOrderLineDetailProperty.class.getName(), p.getPropertyCode())) {
                orderLine.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                   p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return orderLine;
    }
    
    /**
     * Only the sequence, type code and amount of each non-void payment are sent.
     */
    protected OrderPaymentType createOrderPaymentData(IOrderPayment argPayment) {
        OrderPaymentType payment = new OrderPaymentType();
        
        payment.setSequence((long)argPayment.getSequence());
        payment.setPaymentTypeCode(argPayment.getTypeCode());
        payment.setPaymentAmount(argPayment.getAmount());
        
        return payment;
    }
    
    protected PhoneType createPhoneNumberData(String argPhoneTypeCode, String argPhoneNumber) {
        PhoneType telephone = new PhoneType();
        
        telephone.setPhoneTypeCode(argPhoneTypeCode);
        telephone.setPhoneNumber(argPhoneNumber);
        
        return telephone;
    }
    
    /**
     * A date is written into the string value as an ISO date-time, but a non-null string value
     * overwrites it. The decimal value is set independently. For example, a property with both a
     * date and the string ABC ends up with stringValue ABC, and a property with only a date gets
     * the formatted date.
     */
    protected PropertyType createPropertyData(String argPropertyTypeCode, String argPropertyType, 
            Date argDateValue, BigDecimal argDecimalValue, String argStringValue) {
        PropertyType property = new PropertyType();
        
        property.setPropertyTypeCode(argPropertyTypeCode);
        if (argDateValue != null) {
            property.setStringValue(formatIsoDateTime(argDateValue));
        }
        if (argDecimalValue != null) {
            property.setDecimalValue(argDecimalValue);
        }
        if (argStringValue != null) {
            property.setStringValue(argStringValue);
        }
        
        return property;
    }
    
    /**
     * The scale is passed through from the item options, or is 0 when there are none.
     */
    protected QuantityType createQuantityData(BigDecimal argQuantity, int argScale, String argUnitOfMeasure) {
        QuantityType quantity = new QuantityType();
        
        quantity.setQuantity(argQuantity);
        quantity.setScale((long)argScale);
        quantity.setUnitOfMeasure(argUnitOfMeasure);
        
        return quantity;
    }
    
    /**
     * An empty object is returned when the line or its original transaction id is null, although
     * the caller checks the id first.
     */
    protected RelatedTransactionType createRelatedTransactionData(ISaleReturnLineItem argSaleReturnLine) {
        RelatedTransactionType relatedTrans = new RelatedTransactionType();
        
        if (argSaleReturnLine != null && argSaleReturnLine.getOriginalTransactionObjectId() != null) {
            PosTransactionId origTransId = argSaleReturnLine.getOriginalTransactionObjectId();
            
            relatedTrans.setRetailLocation(origTransId.getRetailLocationId());
            relatedTrans.setWorkstation(origTransId.getWorkstationId());
            relatedTrans.setBusinessDate(formatIsoDate(origTransId.getBusinessDate()));
            relatedTrans.setTransactionSequence(origTransId.getTransactionSequence());
            relatedTrans.setTransactionLineSequence((long)argSaleReturnLine.getOriginalLineItemSequence());
            relatedTrans.setReturnComment(argSaleReturnLine.getReturnComment());
            relatedTrans.setReturnReasonCode(argSaleReturnLine.getReturnReasonCode());
            relatedTrans.setReturnTypeCode(argSaleReturnLine.getReturnTypeCode());
            
            // The original transaction is loaded by its id. Country data and properties are added
            // only when it loads as a retail transaction; otherwise the entry keeps just the id
            // and return fields.
            IPosTransaction originalTransaction = (IPosTransaction)DataFactory.getObjectByIdNoThrow(origTransId);
            
            if (originalTransaction instanceof IRetailTransaction) {
                // Recipients and receipt sources are passed as null, since they belong to the
                // current receipt rather than the original transaction.
                relatedTrans.setCountryData(createCountryData(null, originalTransaction, null));
                
                for (IPosTransactionProperty p : originalTransaction.getProperties()) {
                    if (canAddTheProperty(IRetailTransaction.class.getName(), p.getPropertyCode())) {
                        relatedTrans.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                           p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                    }
                }
            }
        }
        
        return relatedTrans;
    }
    
    protected AddressType createStoreAddressData(IRetailLocation argLocation) {
        AddressType address = new AddressType();
        
        if (argLocation != null) {
            address = createGenericAddressData(MAIN, 
                argLocation.getAddress1(), argLocation.getAddress2(), argLocation.getAddress3(), argLocation.getAddress4(), 
                argLocation.getApartment(), argLocation.getNeighborhood(), argLocation.getPostalCode(), argLocation.getCity(), 
                argLocation.getState(), argLocation.getDistrict(), argLocation.getArea(), argLocation.getCounty(), argLocation.getCountry(), null);
        }
        
        return address;
    }
    
    /**
     * Maps the store record. A null location gives an empty StoreType.
     */
    protected StoreType createStoreData(IRetailLocation argLocation) {
        StoreType emailStore = new StoreType();
        
        if (argLocation != null) {
            emailStore.setStoreId(argLocation.getRetailLocationId());
            emailStore.setStoreNumber(argLocation.getStoreNbr());
            emailStore.setAlternateStoreNumber(argLocation.getAlternateStoreNbr());
            emailStore.setStoreName(argLocation.getStoreName());
            emailStore.setStoreDescription(argLocation.getDescription());
            // Store phones 1 to 4 are added only when non-null, each tagged with its slot number
            // as the type code. For example, with only phones 1 and 3 set, the list holds codes
            // "1" and "3".
            if (argLocation.getTelephone1() != null) {
                emailStore.getPhones().add(createPhoneNumberData("1", argLocation.getTelephone1()));
            }
            if (argLocation.getTelephone2() != null) {
                emailStore.getPhones().add(createPhoneNumberData("2", argLocation.getTelephone2()));
            }
            if (argLocation.getTelephone3() != null) {
                emailStore.getPhones().add(createPhoneNumberData("3", argLocation.getTelephone3()));
            }
            if (argLocation.getTelephone4() != null) {
                emailStore.getPhones().add(createPhoneNumberData("4", argLocation.getTelephone4()));
            }
            
            emailStore.setAddress(createStoreAddressData(argLocation));
            emailStore.setEmail(argLocation.getEmailAddress());
            emailStore.setLegalEntity(createLegalEntityData(argLocation));
            emailStore.setCurrencyId(argLocation.getCurrencyId());
            emailStore.setAirportCode(argLocation.getAirportCode());
            
            for (IRetailLocationProperty p : argLocation.getProperties()) {
                if (canAddTheProperty(IRetailLocationProperty.class.getName(), p.getPropertyCode())) {
                    emailStore.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                       p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }
        }
        
        return emailStore;
    }

    /**
     * Tax lines take the group description from the tax group rule, untranslated. Tax modifiers
     * instead use the translated tax group description.
     */
    protected TaxType createTaxDataFromTaxLine(ITaxLineItem argTaxLine) {
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argTaxLine.getTaxGroupId(), argTaxLine.getTaxLocationId(), argTaxLine.getTaxRuleSequence());
        
        TaxType tax = new TaxType();
        
        tax.setTaxSequenceNumber((long)argTaxLine.getRetailTransactionLineItemSequence());
        tax.setTaxRuleSequenceNumber((long)argTaxLine.getTaxRuleSequence());
        tax.setTaxGroupId(argTaxLine.getTaxGroupId());
        tax.setTaxGroupDescription(tgr.getDescription());
        tax.setTaxLocationId(argTaxLine.getTaxLocationId());
        tax.setFiscalTaxId(tgr.getFiscalTaxId());
        tax.setTaxableAmount(argTaxLine.getTaxableAmount());
        tax.setTaxAmount(argTaxLine.getTaxAmount());
        tax.setTaxPercent(argTaxLine.getTaxPercentage());
        tax.setRawTaxPercent(argTaxLine.getRawTaxPercentage());
        tax.setRawTaxAmount(argTaxLine.getRawTaxAmount());
        tax.setTaxAuthorityId(argTaxLine.getAuthorityId());
        tax.setTaxAuthorityDescription(argTaxLine.getAuthorityName());
        
        for (IRetailTransactionLineItemProperty p : argTaxLine.getProperties()) {
            if (canAddTheProperty(IRetailTransactionLineItemProperty.class.getName(), p.getPropertyCode())) {
                tax.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                   p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return tax;
    }
    
    /**
     * The tax group is passed in by the caller and supplies the group id and description. The rule
     * lookup supplies only the fiscal tax id.
     */
    protected TaxType createTaxDataFromTaxModifier(ISaleTaxModifier argModifier, TaxGroup argTaxGroup) {
        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argModifier.getTaxGroupId(), argModifier.getTaxLocationId(), argModifier.getTaxRuleSequence());

        TaxType tax = new TaxType();
        
        tax.setTaxSequenceNumber((long)argModifier.getSaleTaxModifierSequence());
        tax.setTaxRuleSequenceNumber((long)argModifier.getTaxRuleSequence());
        tax.setTaxGroupId(argTaxGroup.getTaxGroupId());
        
        // An empty group description falls back to the group name; for example, a blank
        // description and the name VAT give the translated text of VAT.
        String groupDesc = !StringUtils.isEmptyString(argTaxGroup.getDescription()) ? argTaxGroup.getDescription() : argTaxGroup.getName();
        tax.setTaxGroupDescription(getTranslatedDescription(groupDesc));
        
        tax.setTaxLocationId(argModifier.getTaxLocationId());
        tax.setFiscalTaxId(tgr.getFiscalTaxId());
        tax.setTaxableAmount(argModifier.getTaxableAmount());
        tax.setTaxAmount(argModifier.getTaxAmount());
        tax.setTaxPercent(argModifier.getTaxPercentage());
        tax.setRawTaxPercent(argModifier.getRawTaxPercentage());
        tax.setRawTaxAmount(argModifier.getRawTaxAmount());
        tax.setTaxAuthorityId(argModifier.getAuthorityId());
        tax.setTaxAuthorityDescription(argModifier.getAuthorityName());
        
        // Exemption details are added only when the modifier references a tax exemption.
        if (argModifier.getTaxExemptionIdObject() != null) {
            tax.setTaxExemption(createTaxExemptionData(argModifier));
        }
        
        for (ISaleTaxModifierProperty p : argModifier.getProperties()) {
            if (canAddTheProperty(ISaleTaxModifierProperty.class.getName(), p.getPropertyCode())) {
                tax.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                   p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return tax;
    }
    
    /**
     * Returns null when there is no exemption reference. The exemption id starts as the modifier's
     * value and is replaced by the loaded record's id when the record is found.
     */
    protected TaxExemptionType createTaxExemptionData(ISaleTaxModifier argModifier) {
        if (argModifier != null && argModifier.getTaxExemptionIdObject() != null) {
            TaxExemptionType emailTaxExemption = new TaxExemptionType();
            
            emailTaxExemption.setExemptTaxAmount(argModifier.getExemptTaxAmount());
            emailTaxExemption.setExemptTaxableAmount(argModifier.getTaxExemptAmount());
            emailTaxExemption.setTaxExemptionID(argModifier.getTaxExemptionId());
            
            ITaxExemption taxExemption = (ITaxExemption)DataFactory.getObjectByIdNoThrow(argModifier.getTaxExemptionIdObject());
            if (taxExemption != null) {
                emailTaxExemption.setCertificateNumber(taxExemption.getCertificateNbr());
                emailTaxExemption.setCertificateHolderName(taxExemption.getCertificateHolderName());
                emailTaxExemption.setTaxExemptionID(taxExemption.getTaxExemptionId());
                emailTaxExemption.setCertificateExpirationDate(formatIsoDate(taxExemption.getExpirationDate()));

                IReasonCode taxExReasonCode = taxExemption.getReasonCodeObject();
                if (taxExReasonCode != null) {
                    emailTaxExemption.setTaxExemptionDescription(getTranslatedDescription(taxExReasonCode.getDescription()));
                }
            }

            return emailTaxExemption;
        }
        
        return null;
    }
    
    /**
     * Requires a configured tender for the line and at least one tender options entry, because the
     * fiscal tender id is read from the first one.
     */
    protected TenderType createTenderData(ITenderLineItem argTenderLine) {
        TenderType tender = new TenderType();
        
        Tender dtoTender = _tenderHelper.getTenderByLine(argTenderLine, argTenderLine.getWorkstationId(), "");
        tender.setTenderTypeCode(dtoTender.getTenderTypecode());
        tender.setLine((long)argTenderLine.getRetailTransactionLineItemSequence());
        tender.setTenderStatCode(argTenderLine.getTenderStatusCode());
        tender.setDescription(getTranslatedDescription(dtoTender.getDescription()));
        tender.setFiscalTenderId(((TenderOptions) dtoTender.getTenderOptions().get(0)).getFiscalTenderId());
        tender.setAmount(argTenderLine.getAmount());
        tender.setCurrency(argTenderLine.getCurrencyId());

        // The foreign amount and the currency of the configured tender are sent only when the line
        // has a foreign amount. The exchange rate below is always copied.
        if (argTenderLine.getForeignAmount() != null) {
            tender.setForeignAmount(argTenderLine.getForeignAmount());
            tender.setForeignCurrency(_tenderHelper.getCurrencyId(dtoTender));
        }
        
        tender.setExchangeRate(argTenderLine.getExchangeRate());
        tender.setSerialNumber(argTenderLine.getSerialNumber());
        
        ITenderSignature signature = argTenderLine.getSignature();
        if (signature != null) {
            tender.setSignature(signature.getSignature());
        }
        
        // For card tenders the masked account number is sent, and each authorization receipt line
        // is added as its toString text.
        if (argTenderLine instanceof ICreditDebitTenderLineItem) {
            ICreditDebitTenderLineItem creditDebitTndr = (ICreditDebitTenderLineItem)argTenderLine;

            tender.setAccountNumber(creditDebitTndr.getMaskAccountNumberDao());
            tender.setAuthorizationCode(creditDebitTndr.getAuthorizationCode());
            tender.setTraceNumber(creditDebitTndr.getTraceNumber());
            
            if (creditDebitTndr.getReceiptLines() != null) {
                for (Object line : creditDebitTndr.getReceiptLines()) {
                    tender.getAuthorizationReceiptLines().add(line.toString());
                }
            }
        } else
        if (argTenderLine instanceof IVoucherTenderLineItem) {
            // For vouchers, the unspent balance and authorization code are always sent.
            IVoucherTenderLineItem voucher = (IVoucherTenderLineItem)argTenderLine;
            
            tender.setUnspentBalanceAmount(voucher.getUnspentBalanceAmount());
            tender.setAuthorizationCode(voucher.getAuthorizationCode());

            // The trace number is set only when a REPORTED_BALANCE property exists. A value that
            // does not parse as a BigDecimal leaves the reported balance unset and does not stop
            // the build.
            if (voucher.getStringProperty("REPORTED_BALANCE") != null) {
                try {
                    tender.setReportedBalance(new BigDecimal(voucher.getStringProperty("REPORTED_BALANCE")));
                } catch (Exception ex) {}
                tender.setTraceNumber(voucher.getTraceNumber());
            }
        }
        
        // Checked separately from the card and voucher branch, so a line matching both would have
        // its account number taken from this block.
        if (argTenderLine instanceof IAccountReceivableTenderLineItem) {
            IAccountReceivableTenderLineItem account = (IAccountReceivableTenderLineItem)argTenderLine;

            tender.setAccountUserName(account.getAccountUserName());
            tender.setAccountNumber(account.getAccountNumber());
            tender.setPoNumber(account.getPoNumber());
        }
        
        for (IRetailTransactionLineItemProperty p : argTenderLine.getProperties()) {
            if (canAddTheProperty(IRetailTransactionLineItemProperty.class.getName(), p.getPropertyCode())) {
                tender.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                   p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
            }
        }
        
        return tender;
    }
    
    /**
     * Maps one work order item. A null item gives an empty WorkItemType. The description is
     * translated.
     */
    protected WorkItemType createWorkItemData(IWorkItem argWorkItem) {
        WorkItemType wrkItem = new WorkItemType();
        
        if (argWorkItem != null) {
            wrkItem.setItemId(argWorkItem.getItemId());
            wrkItem.setItemDescription(getTranslatedDescription(argWorkItem.getDescription()));
            wrkItem.setItemSerialNumber(argWorkItem.getWorkItemSerialNumber());
            wrkItem.setWarrantyNumber(argWorkItem.getWarrantyNumber());
            wrkItem.setAmount(argWorkItem.getValueAmount());            
        }
        
        return wrkItem;
    }

    /**
     * The location comes from the cached store lookup and the workstation from the cached
     * workstation lookup. The workstation id and operator come from the stored transaction, which
     * is the same object during getEmailReceiptData.
     */
    protected WorkstationType createWorkstationData(IPosTransaction argTransaction) {
        WorkstationType emailWorkstation = new WorkstationType();
        
        IRetailLocation location = getRetailLocation();
        IWorkstation workstation = getWorkstation(argTransaction.getRetailLocationId(), argTransaction.getWorkstationId());

        emailWorkstation.setWorkstationId(getTransaction().getWorkstationId());
        emailWorkstation.setApplicationVersion(getApplicationVersion());
        // The operator party must be present on the transaction, since its employee id is read
        // directly.
        emailWorkstation.setOperator(getTransaction().getOperatorParty().getEmployeeId());

        // Commissioned associates are formatted by the transaction helper, using the configured
        // first-name, last-name and line-break flags.
        emailWorkstation.setAssociates(TransactionHelper.getCommissionedAssociatesList(getTransaction(), 
                _sysConfig.getCommAssocRcptIncludeFirstName(), 
                _sysConfig.getCommAssocRcptIncludeLastName(), 
                _sysConfig.getCommAssocRcptNewLineBetween()));
        
        emailWorkstation.setStore(createStoreData(location));
        
        // Workstation properties are added only when the workstation record could be loaded.
        if (workstation != null) {
            for (IWorkstationProperty p : workstation.getProperties()) {
                if (canAddTheProperty(IWorkstationProperty.class.getName(), p.getPropertyCode())) {
                    emailWorkstation.getAdditionalProperties().add(createPropertyData(p.getPropertyCode(), p.getType(), 
                            p.getDateValue(), p.getDecimalValue(), p.getStringValue()));
                }
            }

        }
        
        return emailWorkstation;
    }
    
    /**
     * These two wrappers give subclasses one place to change every date and date-time format used
     * in the receipt.
     */
    protected String formatIsoDate(Date argDate) {
        return DateUtils.formatIso(argDate);
    }
    
    protected String formatIsoDateTime(Date argDate) {
        return DateUtils.formatIsoDateTime(argDate);
    }
    
    protected String getApplicationVersion() {
        String shortBaseVersion = Version.getShortBaseVersion();
        
        String[] versionParts = shortBaseVersion.split("\\.");
        String[] shortAppVersionParts = new String[3];
        
        shortAppVersionParts[0] = versionParts[0];
        shortAppVersionParts[1] = versionParts[1];
        shortAppVersionParts[2] = versionParts[2];
        
        return String.join(".", shortAppVersionParts);
    }
    
    /**
     * Returns the configured barcode name for the exact class name. With no map entries it returns
     * null quietly; with entries but no match it logs a warning and returns null.
     */
    protected String getBarcodeTypeForObject(String className) {
        String retVal = null;
        
        if (getBarcodeTypeMap() != null && !getBarcodeTypeMap().isEmpty()) {
            BarcodeType bc = getBarcodeTypeMap().get(className);
            if (bc != null) {
                retVal = bc.getName();
            } else {
                LOG.warn("It is not possible to find the barcode type for the class " + className);
            }
        }
        
        return retVal;
    }
    
    /**
     * Returns null when either argument is null or the code is not defined for the current
     * organization.
     */
    protected String getCodeValueDescription(String argCategory, String argCode) {
        if (argCategory != null && argCode != null) {
            ICodeValue code = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), argCategory, argCode);
            if (code != null) {
                return code.getDescription();
            }
        }
        
        return null;
    }
    
    /**
     * Overridable context used by getTranslatedDescription. The gift receipt price formatter uses
     * RECEIPT directly rather than calling this.
     */
    protected OutputContextType getOutputContext() {
        return OutputContextType.RECEIPT;
    }

    /**
     * Uses the stored transaction's location on the first call only. Later calls return the cached
     * store, and a null result triggers another lookup next time.
     */
    protected IRetailLocation getRetailLocation() {
        if (_location == null) {
            _location = _locFactory.getStoreById(_transaction.getRetailLocationId());
        }
        return _location;
    }

    /**
     * Treats the text as a translation key and renders it in the current output context. A null
     * input stays null.
     */
    protected String getTranslatedDescription(String argStr) {
        if (argStr != null) {
            return _ff.getSimpleFormattable(argStr).toString(getOutputContext());
        }
        return null;
    }
}
