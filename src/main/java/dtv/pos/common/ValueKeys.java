/*
 * Defines typed keys, each a ValueKey built from a class token and a string name, for values of
 * many kinds: transactions, line items, tenders, customers, inventory, orders, employees, hardware
 * events and operator entries. The class is final, has a private constructor and holds only public
 * static final fields, so it is never instantiated and each key is created once, when the class is
 * initialised. A key's generic parameter gives the value type at compile time, while the class
 * token is the runtime class. For List and Map values the token is the raw List.class or
 * Map.class, so the element types rest on the field declaration alone. Most string names repeat
 * the field name, but several do not, and those strings are what the key objects carry.
 */
package dtv.pos.common;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.franking.ITenderFranking;
import dtv.hardware.micr.MicrRead;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.posprinting.ReceiptInfo;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.sigcap.ISignature;
import dtv.pos.customer.IQualifiedAddress;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.customer.consent.CustomerConsentDetails;
import dtv.pos.customer.xcommerce.XcommerceItem;
import dtv.pos.ejournal.ITransactionSearchCriteria;
import dtv.pos.flight.model.FlightInformationSearchModel;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.inventory.count.FinalCountData;
import dtv.pos.inventory.count.ICountDetailData;
import dtv.pos.inventory.count.IVarianceData;
import dtv.pos.inventory.count.PhysicalCountGenerationData;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.pos.order.maint.OrderItemToUpdate;
import dtv.pos.order.maint.OrderPickListInfo;
import dtv.pos.register.RegisterConstants;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.pos.register.returns.ReturnItemType;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.pos.register.returns.customerhistory.ReturnableTransSearchResult;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.reporting.label.LabelItem;
import dtv.pos.scheduling.timeoff.TimeOffType;
import dtv.pos.temporarystore.TemporaryStoreRegisterModel;
import dtv.pos.tender.foreigncurrency.maint.ExchangeRateWrapper;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.pos.tender.voucher.VoucherBalanceInfo;
import dtv.pos.till.TillDetailsEditModel;
import dtv.pos.till.count.CountSummaryItem;
import dtv.pos.till.count.ICountable;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.workorder.invoice.InvoiceDetailModel;
import dtv.pos.workorder.task.WorkOrderTaskPrice;
import dtv.pricing2.PricingDeal;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.event.IAuthResponse;
import dtv.util.DateRange;
import dtv.util.Money;
import dtv.util.address.IMutableAddress;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.impl.attributes.AttributeModel;
import dtv.xst.crm.impl.registry.RegistryAddress;
import dtv.xst.crm.impl.registry.RegistryAttribute;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.promotion.ICouponResultData;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.IChargeAccountHistory;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.com.IFlightInformation;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.crm.ICustomerPaymentCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.egt.IEngagementRoom;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.hrs.IEmployeeTask;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.loc.ITemporaryStoreRequest;
import dtv.xst.dao.loc.IWorkstation;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.dao.sch.IShift;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.thr.IPayroll;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.IRainCheck;
import dtv.xst.dao.trn.IRainCheckTransaction;
import dtv.xst.dao.trn.ITransactionReportData;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.opera.impl.guest.IGuestQueryResult;
import dtv.xst.query.results.CustAccountSearchResult;
import dtv.xst.query.results.InventoryItemTransferResult;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;
import dtv.xst.query.results.TransactionIdSearchResult;
import dtv.xst.xom.order.IOrderLocationResult;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.activation.DataSource;
import javax.print.PrintService;

import oracle.retail.xstore.avs.impl.AddressSearchInfo;
import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Common value keys used to retrieve data from POS.
 * 
 *
 */
public final class ValueKeys {


    /**
     * The constructor is private and does nothing, so no code outside the class can create an
     * instance, and the final class cannot be subclassed; every member is static, so an instance
     * would hold no state anyway.
     */
    private ValueKeys() {
        // do nothing
    }

    /**
     * The token AddItemOptions.class matches the declared generic type exactly because that type
     * has no type parameters; keys for List or Map values cannot do the same, since Java has no
     * class literal for a parameterised type.
     */
    public static final ValueKey<AddItemOptions> ADD_ITEM_OPTIONS = new ValueKey<AddItemOptions>(AddItemOptions.class,
            "ADD_ITEM_OPTIONS");
    /**
     * The key fixes the value only as a String; it imposes no case, length or format rule on the
     * country text, so any such rule must be kept by the code that stores and reads it.
     */
    public static final ValueKey<String> ADDRESS_LOOKUP_COUNTRY = new ValueKey<String>(String.class,
            "ADDRESS_LOOKUP_COUNTRY");
    /**
     * Declared as List<String> but built from List.class because of type erasure: a List<String>
     * and a List<Integer> share one runtime class, so any runtime test made with this token can
     * only see that the value is some List, never what its elements are.
     */
    public static final ValueKey<List<String>> ADDRESS_LOOKUP_LICENSED_COUNTRIES = new ValueKey<List<String>>(
            List.class, "ADDRESS_LOOKUP_LICENSED_COUNTRIES");
    /**
     * The search input and the search result are separate keys with unrelated types,
     * AddressSearchInfo here and IMutableAddress below, so the two values live under different
     * keys rather than one key being reused for both stages.
     */
    public static final ValueKey<AddressSearchInfo> ADDRESS_SEARCH_INFO = new ValueKey<AddressSearchInfo>(
            AddressSearchInfo.class, "ADDRESS_SEARCH_INFO");
    /**
     * Typed as the interface IMutableAddress, so any implementation of it fits this key; code
     * reading the value should rely only on that interface, not on a particular implementing
     * class.
     */
    public static final ValueKey<IMutableAddress> ADDRESS_SEARCH_RESULT = new ValueKey<IMutableAddress>(
            IMutableAddress.class, "ADDRESS_SEARCH_RESULT");
    /**
     * Typed as the wrapper Boolean, which admits null as well as true and false; code that unboxes
     * the value into a primitive boolean throws NullPointerException if null is what it gets, so
     * callers should test for null or use Boolean.TRUE.equals.
     */
    public static final ValueKey<Boolean> ALLOW_INVENTORY_LOCATION_EDIT = new ValueKey<Boolean>(Boolean.class,
            "ALLOW_INVENTORY_LOCATION_EDIT");
    /**
     * Holds an EventEnum value rather than an event object; it names a kind of event, while keys
     * such as INPUT_EVENT and STORED_EVENT hold IXstEvent instances.
     */
    public static final ValueKey<EventEnum> ASSOCIATE_TASK_EVENT_TYPE = new ValueKey<EventEnum>(EventEnum.class,
            "ASSOCIATE_TASK_EVENT_TYPE");
    /**
     * A single ISaleReturnLineItem, whereas the key below holds a list of IAttachedItems; the two
     * are distinct keys with distinct types even though both concern attached items.
     */
    public static final ValueKey<ISaleReturnLineItem> ATTACHED_ITEM_PARENT_LINE =
            new ValueKey<ISaleReturnLineItem>(ISaleReturnLineItem.class, "ATTACHED_ITEM_PARENT_LINE");
    /**
     * The diamond lets the compiler take the type argument List<IAttachedItems> from the field
     * declaration, so the element type is written once; the runtime token is still only the raw
     * List.class.
     */
    public static final ValueKey<List<IAttachedItems>> ATTACHED_ITEMS_TO_PROCESS = new ValueKey<>(List.class,
            "ATTACHED_ITEMS_TO_PROCESS");
    /**
     * Another Boolean flag; like the other Boolean keys it is a wrapper, so null, true and false
     * are three distinct states a reader may meet.
     */
    public static final ValueKey<Boolean> BROWSER_FORCE_CLOSE = new ValueKey<Boolean>(Boolean.class,
            "BROWSER_FORCE_CLOSE");
    /**
     * The URL is carried as a plain String; the key performs no parsing or validation, so a
     * malformed address reaches whatever code reads it unchanged.
     */
    public static final ValueKey<String> BROWSER_URL = new ValueKey<String>(String.class, "BROWSER_URL");
    /**
     * The string given is "CHECK_ENTRY_DATA", not the field name CHECK_MANUAL_ENTRY_DATA; renaming
     * the field leaves that string as it is, and editing the string gives the key a different
     * name.
     */
    public static final ValueKey<String> CHECK_MANUAL_ENTRY_DATA = new ValueKey<String>(String.class,
            "CHECK_ENTRY_DATA");
    /**
     * Holds a MicrRead object, a structured reading, while the key above holds hand-entered check
     * data as a String; the two keys differ in type as well as in name.
     */
    public static final ValueKey<MicrRead> CHECK_MICR_DATA = new ValueKey<MicrRead>(MicrRead.class, "CHECK_MICR_DATA");
    /**
     * A Boolean flag; only its wrapper type is fixed here, so whether an absent value should count
     * as false is left to the code that reads it.
     */
    public static final ValueKey<Boolean> COMBINED_TENDER_PRESENT = new ValueKey<Boolean>(Boolean.class,
            "COMBINED_TENDER_PRESENT");
    /**
     * Holds an ICouponResultData, a result object, whereas CURRENT_COUPON further down holds a
     * Coupon; the key types keep the result and the coupon from being mixed up in typed code.
     */
    public static final ValueKey<ICouponResultData> COUPON_AUTHORIZATION_RESULT = new ValueKey<ICouponResultData>(
            ICouponResultData.class, "COUPON_AUTHORIZATION_RESULT");
    /**
     * Built with the diamond, so the type argument CustomerItemAccountActivityCodeType is inferred
     * from the field; since that type has no type parameters the token and the declared type match
     * exactly.
     */
    public static final ValueKey<CustomerItemAccountActivityCodeType> CURRENT_ACCOUNT_ACTIVITY_CODE =
            new ValueKey<>(CustomerItemAccountActivityCodeType.class, "CURRENT_ACCOUNT_ACTIVITY_CODE");
    /**
     * A single ICustomerItemAccountDetail, while ITEM_ACCOUNT_PICKUP_LIST further down holds a
     * List of the same interface; one key is for one detail, the other for many.
     */
    public static final ValueKey<ICustomerItemAccountDetail> CURRENT_ACCOUNT_DETAIL =
            new ValueKey<>(ICustomerItemAccountDetail.class, "CURRENT_ACCOUNT_DETAIL");
    public static final ValueKey<CustomerItemAccountDetailType> CURRENT_ACCOUNT_DETAIL_TYPE =
            new ValueKey<>(CustomerItemAccountDetailType.class, "CURRENT_ACCOUNT_DETAIL_TYPE");
    /**
     * Typed as the interface ICustomerAccountType, so any implementation can be stored; the key
     * does not restrict the value to one concrete class.
     */
    public static final ValueKey<ICustomerAccountType> CURRENT_ACCOUNT_TYPE = new  ValueKey<ICustomerAccountType>(
            ICustomerAccountType.class, "CURRENT_ACCOUNT_TYPE");
    /**
     * Uses java.util.Date, like most date keys here, whereas CURRENT_SYSTEM_DATE_TIME uses
     * LocalDateTime; code moving a value between the two kinds of key must convert explicitly.
     */
    public static final ValueKey<Date> BUSINESS_PERIOD_TO_END = new ValueKey<Date>(Date.class, 
            "BUSINESS_PERIOD_TO_END");
    /**
     * The element type TimecardPayrollEmployeeResult is stated only in the generic declaration;
     * the token List.class carries no element type.
     */
    public static final ValueKey<List<TimecardPayrollEmployeeResult>> CURRENT_ACTIVE_EMPLOYEE_LIST = new ValueKey<List<TimecardPayrollEmployeeResult>>(
            List.class, "CURRENT_ACTIVE_EMPLOYEE_LIST");
    public static final ValueKey<IAttachedItems> CURRENT_ATTACHED_ITEM = new ValueKey<IAttachedItems>(
            IAttachedItems.class, "CURRENT_ATTACHED_ITEM");
    /**
     * CURRENT_AUTH_REQUEST and CURRENT_AUTH_RESPONSE are two separate keys with the interfaces
     * IAuthRequest and IAuthResponse, so the outgoing request and the incoming response are held
     * apart rather than under one key.
     */
    public static final ValueKey<IAuthRequest> CURRENT_AUTH_REQUEST = new ValueKey<IAuthRequest>(IAuthRequest.class,
            "CURRENT_AUTH_REQUEST");
    public static final ValueKey<IAuthResponse> CURRENT_AUTH_RESPONSE = new ValueKey<IAuthResponse>(
            IAuthResponse.class, "CURRENT_AUTH_RESPONSE");
    /**
     * The transaction id is held as a String, not as a PosTransactionId like
     * SELECTED_TRANSACTION_ID; code moving between the two must build or format the id itself.
     */
    public static final ValueKey<String> CURRENT_AWARD_ACCOUNT_TRANS_ID = new ValueKey<String>(String.class,
            "CURRENT_AWARD_ACCOUNT_TRANS_ID");
    /**
     * LocalDateTime carries no time zone or offset, unlike a java.util.Date, which is an instant;
     * converting between this key's value and the Date keys here needs a zone chosen by the
     * converting code.
     */
    public static final ValueKey<LocalDateTime> CURRENT_SYSTEM_DATE_TIME =
            new ValueKey<LocalDateTime>(LocalDateTime.class, "CURRENT_SYSTEM_DATE_TIME");
    /**
     * The token and the generic type are the same non-generic class, so the key's runtime type
     * fully describes the value it names.
     */
    public static final ValueKey<CheetahClientDeviceAccess> CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS
            = new ValueKey<CheetahClientDeviceAccess>(
            CheetahClientDeviceAccess.class, "CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS");
    /**
     * Holds a Coupon from the cleandto package, a different type from the ICouponResultData under
     * COUPON_AUTHORIZATION_RESULT and from the IAwardAccountCoupon values under the award coupon
     * keys.
     */
    public static final ValueKey<Coupon> CURRENT_COUPON = new ValueKey<Coupon>(Coupon.class, "CURRENT_COUPON");
    /**
     * CURRENT_COVERED_ITEM holds an IItem while CURRENT_COVERED_LINE_ITEM holds an
     * ISaleReturnLineItem; one is the item, the other a line of a transaction, and the two keys do
     * not share values.
     */
    public static final ValueKey<IItem> CURRENT_COVERED_ITEM = new ValueKey<IItem>(IItem.class,
            "CURRENT_COVERED_ITEM");
    public static final ValueKey<ISaleReturnLineItem> CURRENT_COVERED_LINE_ITEM = new ValueKey<ISaleReturnLineItem>(
            ISaleReturnLineItem.class, "CURRENT_COVERED_LINE_ITEM");
    /**
     * CURRENT_CUST_LIST_ITEM holds a CustomerItem and CURRENT_CUST_LIST_ITEM_TYPE holds its nested
     * CustomerItem.ItemType, so the type can be held under its own key apart from the item.
     */
    public static final ValueKey<CustomerItem> CURRENT_CUST_LIST_ITEM = new ValueKey<CustomerItem>(CustomerItem.class,
            "CURRENT_CUST_LIST_ITEM");
    public static final ValueKey<CustomerItem.ItemType> CURRENT_CUST_LIST_ITEM_TYPE = new ValueKey<CustomerItem.ItemType>(
            CustomerItem.ItemType.class, "CURRENT_CUST_LIST_ITEM_TYPE");
    /**
     * The token CustomerConsentDetails.class equals the declared type, so a value of any other
     * class is ruled out by the field's type.
     */
    public static final ValueKey<CustomerConsentDetails> CURRENT_CUSTOMER_CONSENT_DETAILS = new ValueKey<CustomerConsentDetails>(
            CustomerConsentDetails.class, "CURRENT_CUSTOMER_CONSENT_DETAILS");
    /**
     * A Discount object from the cleandto package, distinct from the IDiscountLineItem held under
     * CURRENT_DISCOUNT_LINE_ITEM; a discount and a discount line are kept under separate keys.
     */
    public static final ValueKey<Discount> CURRENT_DISCOUNT = new ValueKey<Discount>(Discount.class,
            "CURRENT_DISCOUNT");
    public static final ValueKey<IDiscountLineItem> CURRENT_DISCOUNT_LINE_ITEM = new ValueKey<IDiscountLineItem>(
            IDiscountLineItem.class, "CURRENT_DISCOUNT_LINE_ITEM");
    /**
     * A single IDocumentDefinition; DOCUMENT_DEFINITION_LIST holds a List of the same interface
     * under its own key.
     */
    public static final ValueKey<IDocumentDefinition> CURRENT_DOCUMENT_DEFINITION =
    		new ValueKey<IDocumentDefinition>(IDocumentDefinition.class, "CURRENT_DOCUMENT_DEFINITION");
    /**
     * Typed as IXstEvent, the same type as INPUT_EVENT and STORED_EVENT; because they are three
     * distinct key objects with distinct names, one event stored under one key does not show up
     * under the others.
     */
    public static final ValueKey<IXstEvent> CURRENT_EFTLINK_REQUEST = new ValueKey<IXstEvent>(IXstEvent.class,
            "CURRENT_EFTLINK_REQUEST");
    /**
     * The schedule and its date are two keys, an ISchedule and a java.util.Date; nothing in the
     * keys ties the date to the schedule, so they stay consistent only if both are set together.
     */
    public static final ValueKey<ISchedule> CURRENT_EMPLOYEE_SCHEDULE = new ValueKey<ISchedule>(ISchedule.class, 
            "CURRENT_EMPLOYEE_SCHEDULE");
    public static final ValueKey<Date> CURRENT_EMPLOYEE_SCHEDULE_DATE = new ValueKey<Date>(Date.class, 
            "CURRENT_EMPLOYEE_SCHEDULE_DATE");
    /**
     * The field is split across three lines but is a single declaration: an
     * IRetailTransactionExchangeLineItem key named "CURRENT_EXCHANGE_ITEM_INFO".
     */
    public static final ValueKey<IRetailTransactionExchangeLineItem> CURRENT_EXCHANGE_ITEM_INFO
            = new ValueKey<IRetailTransactionExchangeLineItem>(
            IRetailTransactionExchangeLineItem.class, "CURRENT_EXCHANGE_ITEM_INFO");
    /**
     * Holds an IEmployeeTimeOff, the same type as VOIDED_EMPLOYEE_TIME_OFF further down; the two
     * names keep the current record and the voided one apart.
     */
    public static final ValueKey<IEmployeeTimeOff> CURRENT_EMPLOYEE_TIME_OFF = new ValueKey<IEmployeeTimeOff>(
            IEmployeeTimeOff.class, "CURRENT_EMPLOYEE_TIME_OFF");
    /**
     * A single IFlightInformation record; the search model keys below hold
     * FlightInformationSearchModel values, a different type.
     */
    public static final ValueKey<IFlightInformation> CURRENT_FLIGHT_INFORMATION = new ValueKey<IFlightInformation>(
            IFlightInformation.class, "CURRENT_FLIGHT_INFORMATION");
    /**
     * CURRENT_FLIGHT_SEARCH_MODEL and PREVIOUS_FLIGHT_INFORMATION_SEACRH_MODEL share the type
     * FlightInformationSearchModel, and LIST_FLIGHT_SEARCH_MODEL holds a List of it, so three keys
     * can hold models of one type at once.
     */
    public static final ValueKey<FlightInformationSearchModel> CURRENT_FLIGHT_SEARCH_MODEL = new ValueKey<FlightInformationSearchModel>(
            FlightInformationSearchModel.class, "CURRENT_FLIGHT_SEARCH_MODEL");
    /**
     * The element type is the nested TemporaryStoreRegisterModel.TempStoreReportBean; as with
     * every List key, only List.class exists at runtime.
     */
    public static final ValueKey<List<TemporaryStoreRegisterModel.TempStoreReportBean>> CURRENT_TEMPORARY_STORE_REGISTER_LIST = new ValueKey<List<TemporaryStoreRegisterModel.TempStoreReportBean>>(
            List.class, "CURRENT_TEMPORARY_STORE_REGISTER_LIST");
    /**
     * CURRENT_WISH_LIST and CURRENT_GIFT_REGISTRY both hold a RegistryDataModel, and WISH_LISTS
     * holds a List of it; the type does not tell a wish list from a registry, only the key name
     * does.
     */
    public static final ValueKey<RegistryDataModel> CURRENT_WISH_LIST = new ValueKey<RegistryDataModel>(RegistryDataModel.class, 
            "CURRENT_WISH_LIST");
    /**
     * The string name is the exact field name, spelling included, so the field and its string must
     * change together if either is renamed.
     */
    public static final ValueKey<FlightInformationSearchModel> PREVIOUS_FLIGHT_INFORMATION_SEACRH_MODEL = new ValueKey<FlightInformationSearchModel>(
            FlightInformationSearchModel.class, "PREVIOUS_FLIGHT_INFORMATION_SEACRH_MODEL");
    public static final ValueKey<RegistryDataModel> CURRENT_GIFT_REGISTRY = new ValueKey<RegistryDataModel>(RegistryDataModel.class, 
            "CURRENT_GIFT_REGISTRY");
    /**
     * Address, attribute and owner of the current registry are three keys with the types
     * RegistryAddress, RegistryAttribute and RegistryOwner; none of them is linked by the key to
     * the registry held under CURRENT_GIFT_REGISTRY.
     */
    public static final ValueKey<RegistryAddress> CURRENT_GIFT_REGISTRY_ADDRESS = new ValueKey<RegistryAddress>(RegistryAddress.class, 
            "CURRENT_GIFT_REGISTRY_ADDRESS");
    public static final ValueKey<RegistryAttribute> CURRENT_GIFT_REGISTRY_ATTRIBUTE = new ValueKey<RegistryAttribute>(RegistryAttribute.class, 
            "CURRENT_GIFT_REGISTRY_ATTRIBUTE");
    /**
     * Two declarations share this line: CURRENT_GIFT_REGISTRY_OWNER ends here and
     * CURRENT_HOUSE_ACCOUNT begins right after it, holding an ICustomerConsumerChargeAccount, the
     * same type as CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN.
     */
    public static final ValueKey<RegistryOwner> CURRENT_GIFT_REGISTRY_OWNER = new ValueKey<RegistryOwner>(RegistryOwner.class, 
            "CURRENT_GIFT_REGISTRY_OWNER");    public static final ValueKey<ICustomerConsumerChargeAccount> CURRENT_HOUSE_ACCOUNT =
            new ValueKey<ICustomerConsumerChargeAccount>(ICustomerConsumerChargeAccount.class,
            "CURRENT_HOUSE_ACCOUNT");
    /**
     * Holds an IChargeAccountHistory entry, not an amount; a payment's value is read from that
     * object.
     */
    public static final ValueKey<IChargeAccountHistory> CURRENT_HOUSE_ACCOUNT_PAYMENT =
            new ValueKey<IChargeAccountHistory>(IChargeAccountHistory.class, "CURRENT_HOUSE_ACCOUNT_PAYMENT");
    public static final ValueKey<ICustomerConsumerChargeAccount> CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN =
            new ValueKey<ICustomerConsumerChargeAccount>(ICustomerConsumerChargeAccount.class,
            "CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN");
    /**
     * The user is an IChargeAccountUser object, while ENTERED_HOUSE_ACCOUNT_USER_NAME holds
     * typed-in text; the object and the entered name are separate keys.
     */
    public static final ValueKey<IChargeAccountUser> CURRENT_HOUSE_ACCOUNT_USER =
            new ValueKey<IChargeAccountUser>(IChargeAccountUser.class, "CURRENT_HOUSE_ACCOUNT_USER");
    /**
     * The document and its current line are two keys, IInventoryDocument and
     * IInventoryDocumentLineItem; the line is not reached through the document key.
     */
    public static final ValueKey<IInventoryDocument> CURRENT_INV_DOC =
            new ValueKey<IInventoryDocument>(IInventoryDocument.class, "CURRENT_INV_DOC");
    public static final ValueKey<IInventoryDocumentLineItem> CURRENT_INV_DOC_LINE =
            new ValueKey<IInventoryDocumentLineItem>(IInventoryDocumentLineItem.class, "CURRENT_INV_DOC_LINE");
    /**
     * Typed as IInventoriedLineItem from daocommon, an interface, so any line type implementing it
     * fits, not only ISaleReturnLineItem.
     */
    public static final ValueKey<IInventoriedLineItem> CURRENT_INVENTORIED_LINE_ITEM =
            new ValueKey<IInventoriedLineItem>(IInventoriedLineItem.class, "CURRENT_INVENTORIED_LINE_ITEM");
    /**
     * The wildcard List<? extends IDataModel> lets a list of any IDataModel subtype be stored, but
     * through this type elements can only be read as IDataModel and nothing but null can be added.
     */
    public static final ValueKey<List<? extends IDataModel>> CURRENT_VERIFIED_RETURN_ITEMS =
            new ValueKey<List<? extends IDataModel>>(List.class, "CURRENT_VERIFIED_RETURN_ITEMS");
    /**
     * A single IInventoryCount; its sections, sheet lines and final data sit under their own keys,
     * such as CURRENT_INVENTORY_COUNT_SHEET_LINE and INVENTORY_COUNT_FINAL_COUNT_DATA.
     */
    public static final ValueKey<IInventoryCount> CURRENT_INVENTORY_COUNT =
            new ValueKey<IInventoryCount>(IInventoryCount.class, "CURRENT_INVENTORY_COUNT");
    public static final ValueKey<IInventoryCountSheetLineItem> CURRENT_INVENTORY_COUNT_SHEET_LINE =
            new ValueKey<IInventoryCountSheetLineItem>(IInventoryCountSheetLineItem.class,
            "CURRENT_INVENTORY_COUNT_SHEET_LINE");
    /**
     * CURRENT_ITEM, CURRENT_COVERED_ITEM and CURRENT_KIT_COMPONENT_ITEM all hold an IItem; only
     * the key name keeps them apart.
     */
    public static final ValueKey<IItem> CURRENT_ITEM = new ValueKey<IItem>(IItem.class, "CURRENT_ITEM");
    public static final ValueKey<IRetailTransactionLineItemNotes> CURRENT_ITEM_COMMENT =
            new ValueKey<IRetailTransactionLineItemNotes>(IRetailTransactionLineItemNotes.class, "CURRENT_ITEM_COMMENT");
    /**
     * The transfer result and the not-found flag below are separate keys, so a missing item can be
     * marked by the Boolean rather than by leaving the result unset.
     */
    public static final ValueKey<InventoryItemTransferResult> CURRENT_ITEM_TRANSFER_ITEM =
            new ValueKey<InventoryItemTransferResult>(InventoryItemTransferResult.class, "CURRENT_ITEM_TRANSFER_ITEM");

    public static final ValueKey<Boolean> CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND =
            new ValueKey<Boolean>(Boolean.class, "CURRENT_ITEM_TRANSFER_ITEM_NOT_FOUND");
    
    /**
     * The kit component item and the kit component count are separate keys; the count is a boxed
     * Integer, so null is possible and unboxing it into an int would throw NullPointerException.
     */
    public static final ValueKey<IItem> CURRENT_KIT_COMPONENT_ITEM = new ValueKey<IItem>(IItem.class,
            "CURRENT_KIT_COMPONENT_ITEM");
    public static final ValueKey<Integer> CURRENT_KIT_COMPONENT_COUNT = new ValueKey<Integer>(Integer.class,
            "CURRENT_KIT_COMPONENT_COUNT");
    /**
     * Holds an ICustomerLoyaltyCard object, while ENTERED_LOYALTY_NUMBER and
     * SCANNED_ENCRYPTED_LOYALTY_NUMBER hold the number as String and as EncString.
     */
    public static final ValueKey<ICustomerLoyaltyCard> CURRENT_LOYALTY_CARD = new ValueKey<ICustomerLoyaltyCard>(
            ICustomerLoyaltyCard.class, "CURRENT_LOYALTY_CARD");
    /**
     * Holds one IEmployeeFingerprint, not a list, even though the name is plural; the list form is
     * EMPLOYEE_CURRENT_FINGERPRINTS.
     */
    public static final ValueKey<IEmployeeFingerprint> CURRENT_MATCHED_FINGERPRINTS = new ValueKey<IEmployeeFingerprint>(
            IEmployeeFingerprint.class, "CURRENT_MATCHED_FINGERPRINTS");
    /**
     * The order fee, line, line detail and payment are four separate keys, each typed to its own
     * xom interface; none is reached through another by the key.
     */
    public static final ValueKey<IOrderFee> CURRENT_ORDER_FEE =
            new ValueKey<IOrderFee>(IOrderFee.class, "CURRENT_ORDER_FEE");
    public static final ValueKey<IOrderLine> CURRENT_ORDER_LINE =
            new ValueKey<IOrderLine>(IOrderLine.class, "CURRENT_ORDER_LINE");
    public static final ValueKey<IOrderLineDetail> CURRENT_ORDER_LINE_DETAIL =
            new ValueKey<IOrderLineDetail>(IOrderLineDetail.class, "CURRENT_ORDER_LINE_DETAIL");
    public static final ValueKey<IOrderPayment> CURRENT_ORDER_PAYMENT =
            new ValueKey<IOrderPayment>(IOrderPayment.class, "CURRENT_ORDER_PAYMENT");
    /**
     * The shipping method is a plain String; the key places no limit on which values are allowed.
     */
    public static final ValueKey<String> CURRENT_ORDER_SHIPPING_METHOD =
            new ValueKey<String>(String.class, "CURRENT_ORDER_SHIPPING_METHOD");
    /**
     * Typed as IRetailTransaction, a narrower type than the IPosTransaction used by the
     * SELECTED_*_TRANSACTION keys, so a value stored here must be an IRetailTransaction.
     */
    public static final ValueKey<IRetailTransaction> CURRENT_ORIGINAL_TRANSACTION = new ValueKey<IRetailTransaction>(
            IRetailTransaction.class, "CURRENT_ORIGINAL_TRANSACTION");
    /**
     * Holds the IPosTransactionLink itself, not the linked transaction; the linked transaction is
     * reached through that object.
     */
    public static final ValueKey<IPosTransactionLink> CURRENT_PAID_OUT_TRANSACTION_LINK =
            new ValueKey<IPosTransactionLink>(IPosTransactionLink.class, "CURRENT_PAID_OUT_TRANSACTION_LINK");
    public static final ValueKey<ICustomerItemAccount> CURRENT_PAY_BY_LINK_ACCOUNT =
            new ValueKey<ICustomerItemAccount>(ICustomerItemAccount.class, "CURRENT_PAY_BY_LINK_ACCOUNT");
    /**
     * The payroll changes are a List<IPayroll> carried by the raw token List.class; the element
     * type is promised only by the declaration.
     */
    public static final ValueKey<List<IPayroll>> CURRENT_PAYROLL_CHANGES = new ValueKey<List<IPayroll>>(List.class,
            "CURRENT_PAYROLL_CHANGES");
    /**
     * A single IRetailPriceModifier; the key does not record which line it belongs to, so that
     * link has to be kept by the value or by another key such as CURRENT_SALE_LINE.
     */
    public static final ValueKey<IRetailPriceModifier> CURRENT_PRICE_MODIFIER =
            new ValueKey<IRetailPriceModifier>(IRetailPriceModifier.class, "CURRENT_PRICE_MODIFIER");
    /**
     * The rain check and its transaction are two keys, IRainCheck and IRainCheckTransaction;
     * ENTERED_RAIN_CHECK_ID holds the id typed in as a String.
     */
    public static final ValueKey<IRainCheck> CURRENT_RAIN_CHECK = new ValueKey<IRainCheck>(IRainCheck.class,
            "CURRENT_RAIN_CHECK");
    public static final ValueKey<IRainCheckTransaction> CURRENT_RAIN_CHECK_TRANSACTION =
            new ValueKey<IRainCheckTransaction>(IRainCheckTransaction.class, "CURRENT_RAIN_CHECK_TRANSACTION");
    /**
     * Holds one RcptStack object rather than a List, so the stack type itself defines how receipts
     * in it are ordered.
     */
    public static final ValueKey<RcptStack> CURRENT_RECEIPTS_STACK = new ValueKey<RcptStack>(RcptStack.class,
            "CURRENT_RECEIPTS_STACK");
    /**
     * The string given is "RECEIVING_CARTON", without the CURRENT_ prefix the field name has;
     * ENTERED_CARTON_ID holds a typed-in id, not the carton object.
     */
    public static final ValueKey<ICarton> CURRENT_RECEIVING_CARTON = new ValueKey<ICarton>(ICarton.class,
            "RECEIVING_CARTON");
    /**
     * CURRENT_RECONCILABLE_SESSION and CURRENT_SESSION both hold an ISession, so two sessions can
     * be held at once under different names.
     */
    public static final ValueKey<ISession> CURRENT_RECONCILABLE_SESSION =
            new ValueKey<ISession>(ISession.class, "CURRENT_RECONCILABLE_SESSION");
    public static final ValueKey<ISaleReturnLineItem> CURRENT_SALE_LINE =
            new ValueKey<ISaleReturnLineItem>(ISaleReturnLineItem.class, "CURRENT_SALE_LINE");
    /**
     * The token is the nested class RegisterConstants.SalePhase, which matches the declared type
     * exactly.
     */
    public static final ValueKey<RegisterConstants.SalePhase> CURRENT_SALE_PHASE =
            new ValueKey<RegisterConstants.SalePhase>(RegisterConstants.SalePhase.class, "CURRENT_SALE_PHASE");
    /**
     * The engagement line, the engagement room and the room list are three keys;
     * ENGAGEMENT_LINE_ITEMS further down holds a list of engagement lines.
     */
    public static final ValueKey<IEngagementLineItem> CURRENT_ENGAGEMENT_LINE =
    		new ValueKey<IEngagementLineItem>(IEngagementLineItem.class, "CURRENT_ENGAGEMENT_LINE");
    public static final ValueKey<IEngagementRoom> CURRENT_ENGAGEMENT_ROOM =
    		new ValueKey<IEngagementRoom>(IEngagementRoom.class,  "CURRENT_ENGAGEMENT_ROOM");
    public static final ValueKey<List<IEngagementRoom>> ENGAGEMENT_ROOM_LIST =
    		new ValueKey<List<IEngagementRoom>>(List.class, "ENGAGEMENT_ROOM_LIST");
    
    /**
     * The string given is "CURRENT_SCANNABLE_PICK_LIST_INFO", which differs from the field name
     * CURRENT_ORDER_PICK_LIST_INFO.
     */
    public static final ValueKey<OrderPickListInfo> CURRENT_ORDER_PICK_LIST_INFO =
            new ValueKey<OrderPickListInfo>(OrderPickListInfo.class, "CURRENT_SCANNABLE_PICK_LIST_INFO");
    public static final ValueKey<ISession> CURRENT_SESSION = new ValueKey<ISession>(ISession.class, "CURRENT_SESSION");
    /**
     * The string given is "TENDER", not the field name; CURRENT_TENDER, SELECTED_TENDER and
     * SELECTED_CHANGE_TENDER all hold a Tender, so only the key name tells them apart.
     */
    public static final ValueKey<Tender> CURRENT_TENDER = new ValueKey<Tender>(Tender.class, "TENDER");
    /**
     * Holds one TillDetailsEditModel; the key does not describe its contents, which come from that
     * model class.
     */
    public static final ValueKey<TillDetailsEditModel> TILL_DETAILS_EDIT_MODEL =
            new ValueKey<TillDetailsEditModel>(TillDetailsEditModel.class, "TILL_DETAILS_EDIT_MODEL");
    /**
     * The string given is "CURRENT_TENDER_VALIDATION_DATA", not the field name
     * CURRENT_TENDER_AMOUNT_DATA, so the two names point at the same key.
     */
    public static final ValueKey<TenderAmountData> CURRENT_TENDER_AMOUNT_DATA = 
    		new ValueKey<TenderAmountData>(TenderAmountData.class,
            "CURRENT_TENDER_VALIDATION_DATA");
    /**
     * A Map keyed by Tender objects, so map lookups use Tender's equals and hashCode; two Tender
     * instances that are not equal by those methods count as different keys even if they describe
     * the same tender.
     */
    public static final ValueKey<Map<Tender, BigDecimal>> CURRENT_TENDER_DEPOSIT_AMOUNTS =
            new ValueKey<Map<Tender, BigDecimal>>(Map.class, "CURRENT_TENDER_DEPOSIT_AMOUNTS");
    /**
     * A list of ITenderFranking values; the key does not say which tender line each one belongs
     * to.
     */
    public static final ValueKey<List<ITenderFranking>> CURRENT_TENDER_FRANKING =
            new ValueKey<List<ITenderFranking>>(List.class, "CURRENT_TENDER_FRANKING");
    /**
     * Holds the tender line object, whereas amounts for the current tender sit under separate
     * BigDecimal keys such as CURRENT_TENDER_ORIGINAL_AMOUNT.
     */
    public static final ValueKey<ITenderLineItem> CURRENT_TENDER_LINE =
            new ValueKey<ITenderLineItem>(ITenderLineItem.class, "CURRENT_TENDER_LINE");
    /**
     * Amounts are BigDecimal, whose equals also compares scale: new BigDecimal("1.0").equals(new
     * BigDecimal("1.00")) is false while compareTo returns 0, so amounts read from this key and
     * the one below should be compared with compareTo.
     */
    public static final ValueKey<BigDecimal> CURRENT_TENDER_ORIGINAL_AMOUNT =
            new ValueKey<BigDecimal>(BigDecimal.class, "CURRENT_TENDER_ORIGINAL_AMOUNT");
    /**
     * The foreign amount is a separate BigDecimal from the original amount above; the key does not
     * hold the exchange rate, which is a separate ExchangeRateWrapper under
     * SELECTED_FOREIGN_CURRENCY.
     */
    public static final ValueKey<BigDecimal> CURRENT_TENDER_ORIGINAL_FOREIGN_AMOUNT =
            new ValueKey<BigDecimal>(BigDecimal.class, "CURRENT_TENDER_ORIGINAL_FOREIGN_AMOUNT");
    /**
     * CURRENT_TENDER_REPOSITORY and SELECTED_BANK_INSTITUTION share the type ITenderRepository;
     * the name alone tells which role a stored repository plays.
     */
    public static final ValueKey<ITenderRepository> CURRENT_TENDER_REPOSITORY =
            new ValueKey<ITenderRepository>(ITenderRepository.class, "CURRENT_TENDER_REPOSITORY");
    /**
     * The string given is "TENDER_STATUS", without the CURRENT_ prefix the field name has.
     */
    public static final ValueKey<TenderStatus> CURRENT_TENDER_STATUS =
            new ValueKey<TenderStatus>(TenderStatus.class, "TENDER_STATUS");
    /**
     * The diamond infers TenderUsageCodeType from the field; the line is indented differently from
     * its neighbours, which has no effect on the declaration.
     */
    public static final ValueKey<TenderUsageCodeType> CURRENT_TENDER_USAGE_CODE = 
        new ValueKey<>(TenderUsageCodeType.class, "CURRENT_TENDER_USAGE_CODE");
    /**
     * One CountSummaryItem here and a List of them under CURRENT_TILL_COUNT_ITEMS; the single item
     * is not tied by the key to any position in that list.
     */
    public static final ValueKey<CountSummaryItem> CURRENT_TENDER_COUNT_ITEM =
            new ValueKey<CountSummaryItem>(CountSummaryItem.class, "CURRENT_TENDER_COUNT_ITEM");
    /**
     * A Boolean outcome; the threshold and the discrepancy it compares are not held by this key.
     */
    public static final ValueKey<Boolean> DISCREPANCY_LESS_THAN_THRESHOLD =
            new ValueKey<Boolean>(Boolean.class, "DISCREPANCY_LESS_THAN_THRESHOLD");
    public static final ValueKey<List<CountSummaryItem>> CURRENT_TILL_COUNT_ITEMS =
            new ValueKey<List<CountSummaryItem>>(List.class, "CURRENT_TILL_COUNT_ITEMS");
    /**
     * The reference data and the starting cash map below are separate keys; nothing in the keys
     * makes one derive from the other.
     */
    public static final ValueKey<TillCountReferenceData> CURRENT_TILL_COUNT_REF_DATA =
            new ValueKey<TillCountReferenceData>(TillCountReferenceData.class, "CURRENT_TILL_COUNT_REF_DATA");
    /**
     * Keyed by String, so entries match by String.equals: "USD" and "usd" would be two different
     * entries.
     */
    public static final ValueKey<Map<String, BigDecimal>> CURRENT_TILL_STARTING_CASH_AMOUNTS =
            new ValueKey<Map<String, BigDecimal>>(Map.class, "CURRENT_TILL_STARTING_CASH_AMOUNTS");
    /**
     * Both keys and values are String; any typed value such as a number or date has to be parsed
     * by the reader.
     */
    public static final ValueKey<Map<String, String>> CURRENT_TRANS_PROMPT_PROPERTIES =
            new ValueKey<Map<String, String>>(Map.class, "CURRENT_TRANS_PROMPT_PROPERTIES");
    /**
     * The voucher and the voucher line are two keys, IVoucher and IVoucherLineItem;
     * VOUCHER_BALANCE_INFO and VOUCHER_INPUT_EVENT further down hold other voucher data.
     */
    public static final ValueKey<IVoucher> CURRENT_VOUCHER = new ValueKey<IVoucher>(IVoucher.class,
            "CURRENT_VOUCHER");
    public static final ValueKey<IVoucherLineItem> CURRENT_VOUCHER_LINE_ITEM =
            new ValueKey<IVoucherLineItem>(IVoucherLineItem.class, "CURRENT_VOUCHER_LINE_ITEM");
    /**
     * CURRENT_WARRANTY holds an IWarranty and CURRENT_WARRANTY_LINE_ITEM an IWarrantyLineItem,
     * while SELECTED_WARRANTY_PLAN holds an IWarrantyItem; the three interfaces are different
     * types.
     */
    public static final ValueKey<IWarranty> CURRENT_WARRANTY = new ValueKey<IWarranty>(IWarranty.class,
            "CURRENT_WARRANTY");
    public static final ValueKey<IWarrantyLineItem> CURRENT_WARRANTY_LINE_ITEM =
            new ValueKey<IWarrantyLineItem>(IWarrantyLineItem.class, "CURRENT_WARRANTY_LINE_ITEM");
    /**
     * The work code and the work item are unrelated keys with the types IWorkCodes and IWorkItem.
     */
    public static final ValueKey<IWorkCodes> CURRENT_WORK_CODE = new ValueKey<IWorkCodes>(IWorkCodes.class,
            "CURRENT_WORK_CODE");
    public static final ValueKey<IWorkItem> CURRENT_WORK_ITEM = new ValueKey<IWorkItem>(IWorkItem.class,
            "CURRENT_WORK_ITEM");
    /**
     * Holds a CustAccountSearchResult, the same type as the elements of
     * SELECTED_CUSTOMER_ACCOUNT_RESULTS, rather than a separate work order type.
     */
    public static final ValueKey<CustAccountSearchResult> CURRENT_WORK_ORDER = new ValueKey<CustAccountSearchResult>(
            CustAccountSearchResult.class, "CURRENT_WORK_ORDER");
    /**
     * The token AssociateInfo.class matches the declared type, so the key admits only that class
     * and its subclasses.
     */
    public static final ValueKey<AssociateInfo> CURRENT_BLACKBOOK_ASSOCIATE = new ValueKey<AssociateInfo>(
            AssociateInfo.class, "CURRENT_BLACKBOOK_ASSOCIATE");
    /**
     * The string given is "DETERMINE_INV_LOC_LIST", which differs from the field name
     * DETERMINATE_INV_LOC_LIST.
     */
    public static final ValueKey<Boolean> DETERMINATE_INV_LOC_LIST = new ValueKey<Boolean>(Boolean.class,
            "DETERMINE_INV_LOC_LIST");
    /**
     * XCOMMERCE_ITEMS and DIGITAL_CART_ITEMS are both lists but hold different element types,
     * XcommerceItem and CustomerItem.
     */
    public static final ValueKey<List<XcommerceItem>> XCOMMERCE_ITEMS = new ValueKey<List<XcommerceItem>>(
            List.class, "XCOMMERCE_ITEMS");
    public static final ValueKey<List<CustomerItem>> DIGITAL_CART_ITEMS = new ValueKey<List<CustomerItem>>(
            List.class, "DIGITAL_CART_ITEMS");
    /**
     * The list of document definitions is separate from the single definition under
     * CURRENT_DOCUMENT_DEFINITION; choosing one from the list does not fill the other key by
     * itself.
     */
    public static final ValueKey<List<IDocumentDefinition>> DOCUMENT_DEFINITION_LIST = new ValueKey<List<IDocumentDefinition>>(
    		List.class, "DOCUMENT_DEFINITION_LIST");
    /**
     * Typed as the interface ITransactionSearchCriteria, so any criteria implementation fits.
     */
    public static final ValueKey<ITransactionSearchCriteria> EJOURNAL_SEARCH_CRITERIA =
            new ValueKey<ITransactionSearchCriteria>(ITransactionSearchCriteria.class, "EJOURNAL_SEARCH_CRITERIA");
    /**
     * A List of fingerprints, compared with the single fingerprint held by
     * CURRENT_MATCHED_FINGERPRINTS and by ENTERED_EMPLOYEE_FINGERPRINT.
     */
    public static final ValueKey<List<IEmployeeFingerprint>> EMPLOYEE_CURRENT_FINGERPRINTS =
            new ValueKey<List<IEmployeeFingerprint>>(List.class, "EMPLOYEE_CURRENT_FINGERPRINTS");
    /**
     * A Boolean flag; only its wrapper type is fixed, so a reader has to decide how to treat null.
     */
    public static final ValueKey<Boolean> EMPLOYEE_SCHEDULE_CHANGING_WEEKS = new ValueKey<Boolean>(Boolean.class, 
            "EMPLOYEE_SCHEDULE_CHANGING_WEEKS");
    public static final ValueKey<List<IEngagementLineItem>> ENGAGEMENT_LINE_ITEMS =
    		new ValueKey<List<IEngagementLineItem>>(List.class, "ENGAGEMENT_LINE_ITEMS");
    /**
     * The ENTERED_ keys that follow take String, Date, BigDecimal, Integer, Money or EncString
     * values; ids such as this account id stay as String, so leading zeros and other text are kept
     * as typed.
     */
    public static final ValueKey<String> ENTERED_ACCOUNT_ID = new ValueKey<String>(String.class, "ENTERED_ACCOUNT_ID");
    public static final ValueKey<String> ENTERED_BATCH_NAME = new ValueKey<String>(String.class, "ENTERED_BATCH_NAME");
    /**
     * ENTERED_BIRTH_DATE and ENTERED_DATE hold java.util.Date, while ENTERED_EXP_DATE_STRING keeps
     * the expiry as a String, so expiry text is never parsed by the key.
     */
    public static final ValueKey<Date> ENTERED_BIRTH_DATE = new ValueKey<Date>(Date.class, "ENTERED_BIRTH_DATE");
    public static final ValueKey<String> ENTERED_CARTON_ID = new ValueKey<String>(String.class, "ENTERED_CARTON_ID");
    public static final ValueKey<String> ENTERED_CHECK_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_CHECK_NUMBER");
    /**
     * ENTERED_CID, both password keys, ENTERED_PIN and the serial number keys take EncString
     * rather than String, so a plain String cannot be stored under them through the typed
     * declaration.
     */
    public static final ValueKey<EncString> ENTERED_CID = new ValueKey<EncString>(EncString.class, "ENTERED_CID");
    public static final ValueKey<String> ENTERED_COMMENT = new ValueKey<String>(String.class, "ENTERED_COMMENT");
    /**
     * The password and the confirmation are separate EncString keys; the keys themselves do not
     * compare the two values.
     */
    public static final ValueKey<EncString> ENTERED_CONFIRM_PASSWORD = new ValueKey<EncString>(EncString.class,
            "ENTERED_CONFIRM_PASSWORD");
    public static final ValueKey<String> ENTERED_CONTROL_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_CONTROL_NUMBER");
    public static final ValueKey<String> ENTERED_COUPON_ID = new ValueKey<String>(String.class, "ENTERED_COUPON_ID");
    public static final ValueKey<String> ENTERED_CUSTOMER_ID = new ValueKey<String>(String.class,
            "ENTERED_CUSTOMER_ID");
    public static final ValueKey<Date> ENTERED_DATE = new ValueKey<Date>(Date.class, "ENTERED_DATE");
    /**
     * The discount amount, percent and quantity are three BigDecimal keys; none fixes a scale or
     * range, so whether a percent is held as a whole number or a fraction is decided outside the
     * key.
     */
    public static final ValueKey<BigDecimal> ENTERED_DISCOUNT_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_DISCOUNT_AMOUNT");
    public static final ValueKey<BigDecimal> ENTERED_DISCOUNT_PERCENT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_DISCOUNT_PERCENT");
    public static final ValueKey<BigDecimal> ENTERED_DISCOUNT_QUANTITY = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_DISCOUNT_QUANTITY");
    /**
     * The employee id is text and the password an EncString; SELECTED_EMPLOYEE holds the IEmployee
     * object found, a different key.
     */
    public static final ValueKey<String> ENTERED_EMPLOYEE_ID = new ValueKey<String>(String.class,
            "ENTERED_EMPLOYEE_ID");
    public static final ValueKey<EncString> ENTERED_EMPLOYEE_PASSWORD = new ValueKey<EncString>(
            EncString.class, "ENTERED_EMPLOYEE_PASSWORD");
    /**
     * Hours are held as a String, not a number, so parsing and range checks fall to the reader.
     */
    public static final ValueKey<String> ENTERED_HOURS = new ValueKey<String>(String.class, "ENTERED_HOURS");
    /**
     * The encoded price is a String, distinct from ENTERED_ITEM_PRICE, which is a BigDecimal.
     */
    public static final ValueKey<String> ENTERED_ENCODED_PRICE = new ValueKey<String>(String.class, 
            "ENTERED_ENCODED_PRICE");
    /**
     * A single IEmployeeFingerprint, the same type as CURRENT_MATCHED_FINGERPRINTS; the names keep
     * the entered print and the matched one apart.
     */
    public static final ValueKey<IEmployeeFingerprint> ENTERED_EMPLOYEE_FINGERPRINT = new ValueKey<IEmployeeFingerprint>(
            IEmployeeFingerprint.class, "ENTERED_EMPLOYEE_FINGERPRINT");
    public static final ValueKey<String> ENTERED_EXP_DATE_STRING = new ValueKey<String>(String.class,
            "ENTERED_EXP_DATE_STRING");
    /**
     * The float amount uses the Money type, while the other entered amounts use BigDecimal, so
     * code moving between them must convert.
     */
    public static final ValueKey<Money> ENTERED_FLOAT_AMOUNT = new ValueKey<Money>(Money.class, "ENTERED_FLOAT_AMOUNT");
    public static final ValueKey<String> ENTERED_HOUSE_ACCOUNT_USER_NAME =
            new ValueKey<String>(String.class, "ENTERED_HOUSE_ACCOUNT_USER_NAME");
    public static final ValueKey<String> ENTERED_ID_VERIFICATION_DATA = new ValueKey<String>(
            String.class, "ENTERED_ID_VERIFICATION_DATA");
    /**
     * ENTERED_INV_COST is a BigDecimal like the other entered amounts; the key places no sign or
     * scale limit on it.
     */
    public static final ValueKey<BigDecimal> ENTERED_INV_COST =
            new ValueKey<BigDecimal>(BigDecimal.class, "ENTERED_INV_COST");
    public static final ValueKey<String> ENTERED_INVOICE_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_INVOICE_NUMBER");
    public static final ValueKey<String> ENTERED_ITEM_DESCRIPTION = new ValueKey<String>(String.class,
            "ENTERED_ITEM_DESCRIPTION");
    /**
     * The item id is text and the price a BigDecimal; they are separate keys, so one can be set
     * without the other.
     */
    public static final ValueKey<String> ENTERED_ITEM_ID = new ValueKey<String>(String.class, "ENTERED_ITEM_ID");
    public static final ValueKey<BigDecimal> ENTERED_ITEM_PRICE = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_ITEM_PRICE");
    /**
     * Typed as Object, so any value fits and the reader must check and cast it; this key gives no
     * compile-time help.
     */
    public static final ValueKey<Object> ENTERED_ITEM_PROMPT_PROPERTY_VALUE=
        new ValueKey<>(Object.class, "ENTERED_ITEM_PROMPT_PROPERTY_VALUE");
    /**
     * Quantity and weight are both BigDecimal and allow fractions; the code string for a weight
     * entry is held apart under WEIGHT_ENTRY_CODE.
     */
    public static final ValueKey<BigDecimal> ENTERED_ITEM_QUANTITY = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_ITEM_QUANTITY");
    public static final ValueKey<BigDecimal> ENTERED_ITEM_WEIGHT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_ITEM_WEIGHT");
    public static final ValueKey<String> WEIGHT_ENTRY_CODE = new ValueKey<String>(String.class,
            "WEIGHT_ENTRY_CODE");
    /**
     * The loyalty number is plain text, while SCANNED_ENCRYPTED_LOYALTY_NUMBER holds an EncString;
     * the two do not share values.
     */
    public static final ValueKey<String> ENTERED_LOYALTY_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_LOYALTY_NUMBER");
    public static final ValueKey<String> ENTERED_MODEL_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_MODEL_NUMBER");
    /**
     * Interval and periods are boxed Integer values, so null is possible and unboxing it throws
     * NullPointerException.
     */
    public static final ValueKey<Integer> ENTERED_PAYMENT_INTERVAL = new ValueKey<Integer>(Integer.class,
            "ENTERED_PAYMENT_INTERVAL");
    public static final ValueKey<Integer> ENTERED_PAYMENT_PERIODS = new ValueKey<Integer>(Integer.class,
            "ENTERED_PAYMENT_PERIODS");
    /**
     * Held as EncString like the other secret entries; the key forbids storing a plain String
     * here.
     */
    public static final ValueKey<EncString> ENTERED_PIN = new ValueKey<EncString>(EncString.class,
            "ENTERED_PIN");
    /**
     * The purchase order number, postal code and post information are free-form String values with
     * no format enforced by the key.
     */
    public static final ValueKey<String> ENTERED_PO_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_PO_NUMBER");
    public static final ValueKey<String> ENTERED_POSTAL_CODE = new ValueKey<String>(String.class,
            "ENTERED_POSTAL_CODE");
    public static final ValueKey<String> ENTERED_POST_INFORMATION = new ValueKey<String>(String.class,
            "ENTERED_POST_INFORMATION");
    public static final ValueKey<String> ENTERED_RAIN_CHECK_ID = new ValueKey<String>(String.class,
            "ENTERED_RAIN_CHECK_ID");
    /**
     * Typed as IDtvHardwareEvent, a hardware event rather than an entered value, despite sitting
     * among the ENTERED_ keys.
     */
    public static final ValueKey<IDtvHardwareEvent> UNEXPECTED_OPEN_CASHDRAWER = new ValueKey<IDtvHardwareEvent>(
            IDtvHardwareEvent.class, "UNEXPECTED_OPEN_CASHDRAWER");
    /**
     * The redeemed award amount is a BigDecimal; the key does not bound it by any account balance.
     */
    public static final ValueKey<BigDecimal> ENTERED_REDEEMED_AWARD_AMOUNT =
            new ValueKey<BigDecimal>(BigDecimal.class, "ENTERED_REDEEMED_AWARD_AMOUNT");
    public static final ValueKey<String> ENTERED_RELATE_ATTRIBUTE_VALUE = new ValueKey<String>(String.class, 
            "ENTERED_RELATE_ATTRIBUTE_VALUE");
    /**
     * The safe bag id and amount are separate keys; SELECTED_SAFE_BAG holds the ISafeBag object
     * itself.
     */
    public static final ValueKey<String> ENTERED_SAFE_BAG_ID = new ValueKey<String>(String.class,
            "ENTERED_SAFE_BAG_ID");
    public static final ValueKey<BigDecimal> ENTERED_SAFE_BAG_AMOUNT =
            new ValueKey<BigDecimal>(BigDecimal.class, "ENTERED_SAFE_BAG_AMOUNT");
    /**
     * ENTERED_SERIAL_NUMBER and ORIGINAL_ENTERED_SERIAL_NUMBER are both EncString keys, so the
     * current and the first-entered value can be held side by side.
     */
    public static final ValueKey<EncString> ENTERED_SERIAL_NUMBER = new ValueKey<EncString>(EncString.class,
            "ENTERED_SERIAL_NUMBER");
    public static final ValueKey<EncString> ORIGINAL_ENTERED_SERIAL_NUMBER = new ValueKey<EncString>(EncString.
            class, "ORIGINAL_ENTERED_SERIAL_NUMBER");
    /**
     * The shipping weight is a BigDecimal separate from ENTERED_ITEM_WEIGHT, so the two weights
     * never share a value by key.
     */
    public static final ValueKey<BigDecimal> ENTERED_SHIPPING_WEIGHT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_SHIPPING_WEIGHT");
    /**
     * Holds an ISignature object; the key carries no image format.
     */
    public static final ValueKey<ISignature> ENTERED_SIGNATURE = new ValueKey<ISignature>(ISignature.class,
            "ENTERED_SIGNATURE");
    /**
     * The section name is text, while SELECTED_STORE_LAYOUT_SECTION holds the
     * IInventoryCountSection object.
     */
    public static final ValueKey<String> ENTERED_STORE_LAYOUT_SECTION_NAME = new ValueKey<String>(String.class, 
            "ENTERED_STORE_LAYOUT_SECTION_NAME");
    /**
     * Tax amount and tax percent are two BigDecimal keys; the key does not make them exclusive, so
     * both can be set at once.
     */
    public static final ValueKey<BigDecimal> ENTERED_TAX_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_TAX_AMOUNT");
    public static final ValueKey<BigDecimal> ENTERED_TAX_PERCENT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_TAX_PERCENT");
    /**
     * ENTERED_TENDER_AMOUNT is a single BigDecimal, while ENTERED_TENDER_COUNTS maps each Tender
     * to a BigDecimal and, like CURRENT_TENDER_DEPOSIT_AMOUNTS, relies on Tender equality for
     * lookups.
     */
    public static final ValueKey<BigDecimal> ENTERED_TENDER_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_TENDER_AMOUNT");
    public static final ValueKey<Map<Tender, BigDecimal>> ENTERED_TENDER_COUNTS =
            new ValueKey<Map<Tender, BigDecimal>>(Map.class, "ENTERED_TENDER_COUNTS");
    /**
     * The till amount and transaction total are separate BigDecimal keys, unrelated to the Money
     * used by ENTERED_FLOAT_AMOUNT.
     */
    public static final ValueKey<BigDecimal> ENTERED_TILL_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_TILL_AMOUNT");
    /**
     * The transaction id here is free text, not the PosTransactionId under
     * SELECTED_TRANSACTION_ID.
     */
    public static final ValueKey<String> ENTERED_TRANSACTION_ID = new ValueKey<String>(String.class,
            "ENTERED_TRANSACTION_ID");
    public static final ValueKey<String> ENTERED_TRANSACTION_PROPERTY = new ValueKey<String>(String.class,
            "ENTERED_TRANSACTION_PROPERTY");
    public static final ValueKey<BigDecimal> ENTERED_TRANSACTION_TOTAL = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_TRANSACTION_TOTAL");
    /**
     * Warranty item quantity is a BigDecimal, and the warranty number a String.
     */
    public static final ValueKey<BigDecimal> ENTERED_WARRANTY_ITEM_QTY = new ValueKey<BigDecimal>(BigDecimal.class,
            "ENTERED_WARRANTY_ITEM_QTY");
    public static final ValueKey<String> ENTERED_WARRANTY_NUMBER = new ValueKey<String>(String.class,
            "ENTERED_WARRANTY_NUMBER");
    /**
     * The wish list name is text; the wish list itself is a RegistryDataModel under
     * CURRENT_WISH_LIST.
     */
    public static final ValueKey<String> ENTERED_WISH_LIST_NAME = new ValueKey<String>(String.class, 
            "ENTERED_WISH_LIST_NAME");
    public static final ValueKey<String> ENTERED_WORKSTATION_ID = new ValueKey<String>(String.class,
            "ENTERED_WORKSTATION_ID");
    /**
     * ENTERED_YES is a String, not a Boolean, so the reader has to interpret its text.
     */
    public static final ValueKey<String> ENTERED_YES = new ValueKey<String>(String.class, "ENTERED_YES");
    /**
     * Escrow and restocking fee amounts are single BigDecimal values; the refund fee keys below
     * are maps keyed by String.
     */
    public static final ValueKey<BigDecimal> ESCROW_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "ESCROW_AMOUNT");
    public static final ValueKey<BigDecimal> RESTOCKING_FEE_AMOUNT = new ValueKey<BigDecimal>(BigDecimal.class,
            "RESTOCKING_FEE_AMOUNT");
    /**
     * Maps a String to a fee amount; entries match only by exact String equality.
     */
    public static final ValueKey<Map<String, BigDecimal>> REFUND_FEE_AMOUNT_ON_CANCEL = 
            new ValueKey<Map<String, BigDecimal>>(Map.class, "REFUND_FEE_AMOUNT_ON_CANCEL");
    /**
     * Nested generics Map<String, List<ISaleReturnLineItem>> still have the runtime token
     * Map.class, so neither the String keys nor the line list type is visible at runtime.
     */
    public static final ValueKey<Map<String, List<ISaleReturnLineItem>>> REFUND_FEE_ORIGINAL_LINES_ON_CANCEL = new 
            ValueKey<Map<String, List<ISaleReturnLineItem>>>(Map.class,
            "REFUND_FEE_ORIGINAL_LINES_ON_CANCEL");
    /**
     * The type GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> is nested
     * two levels deep, but the token passed is List.class, so the runtime token names neither
     * GiftReceiptDataList nor its contents.
     */
    public static final ValueKey<GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>> GIFT_RECEIPT_SOURCES =
            new ValueKey<GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>>(List.class,
                    "GIFT_RECEIPT_SOURCES");
    public static final ValueKey<String> HOUSE_ACCOUNT_INVOICE_DATA = new ValueKey<String>(String.class,
            "HOUSE_ACCOUNT_INVOICE_DATA");
    /**
     * IN_RETURN_MODE, ALREADY_NOT_RETURN_ALL_PROMPTED and FORCE_RETURN_ALL_ITEMS are independent
     * Boolean keys; the keys do not make any one imply another.
     */
    public static final ValueKey<Boolean> IN_RETURN_MODE = new ValueKey<Boolean>(Boolean.class, "IN_RETURN_MODE");
    public static final ValueKey<Boolean> ALREADY_NOT_RETURN_ALL_PROMPTED = new ValueKey<Boolean>(Boolean.class,
            "ALREADY_NOT_RETURN_ALL_PROMPTED");
    public static final ValueKey<Boolean> FORCE_RETURN_ALL_ITEMS = new ValueKey<Boolean>(Boolean.class,
            "FORCE_RETURN_ALL_ITEMS");
    /**
     * Typed as IXstEvent, like STORED_EVENT; VOUCHER_INPUT_EVENT uses the narrower IVoucherEvent.
     */
    public static final ValueKey<IXstEvent> INPUT_EVENT = new ValueKey<IXstEvent>(IXstEvent.class, "INPUT_EVENT");
    /**
     * FinalCountData is held as one object for the count; it is not linked by the key to
     * CURRENT_INVENTORY_COUNT.
     */
    public static final ValueKey<FinalCountData> INVENTORY_COUNT_FINAL_COUNT_DATA =
            new ValueKey<FinalCountData>(FinalCountData.class, "INVENTORY_COUNT_FINAL_COUNT_DATA");
    /**
     * The wildcard list accepts a list of any IInventoryLocationModifier subtype, but through this
     * type it is read-only apart from null.
     */
    public static final ValueKey<List<? extends IInventoryLocationModifier>>INVENTORY_LOCATION_MODIFIER_LIST
        = new ValueKey<List<? extends IInventoryLocationModifier>>(List.class, "INVENTORY_LOCATION_MODIFIER_LIST");
    public static final ValueKey<List<InventoryLocationSummaryCountResult>> INVENTORY_LOCATION_SUMMARY_COUNT =
            new ValueKey<List<InventoryLocationSummaryCountResult>>(List.class, "INVENTORY_LOCATION_SUMMARY_COUNT");
    /**
     * A Boolean flag; the grouped receipts themselves are held elsewhere, for example under
     * NON_GROUPED_GIFT_RECEIPTS or SELECTED_GIFT_RECEIPTS.
     */
    public static final ValueKey<Boolean> IS_GROUPING_RECEIPTS =
            new ValueKey<Boolean>(Boolean.class, "IS_GROUPING_RECEIPTS");
    /**
     * A List of ICustomerItemAccountDetail; the raw List.class token carries no element type.
     */
    public static final ValueKey<List<ICustomerItemAccountDetail>> ITEM_ACCOUNT_PICKUP_LIST = new ValueKey<List<ICustomerItemAccountDetail>>(
            List.class, "ITEM_ACCOUNT_PICKUP_LIST");
    public static final ValueKey<List<LabelItem>> LABEL_ITEMS_TO_PRINT = new ValueKey<List<LabelItem>>(List.class,
            "LABEL_ITEMS_TO_PRINT");
    public static final ValueKey<List<FlightInformationSearchModel>> LIST_FLIGHT_SEARCH_MODEL = new ValueKey<List<FlightInformationSearchModel>>(
            List.class, "LIST_FLIGHT_SEARCH_MODEL");
    /**
     * Search data and search type are both String keys; the key does not restrict which type
     * values are valid.
     */
    public static final ValueKey<String> LOYALTY_CARD_SEARCH_DATA = new ValueKey<String>(String.class,
            "LOYALTY_CARD_SEARCH_DATA");
    public static final ValueKey<String> LOYALTY_CARD_SEARCH_TYPE = new ValueKey<String>(String.class,
            "LOYALTY_CARD_SEARCH_TYPE");
    /**
     * The token NonPhysicalItemSubType.class matches the declared type exactly.
     */
    public static final ValueKey<NonPhysicalItemSubType> LOYALTY_ITEM_TYPE =
            new ValueKey<NonPhysicalItemSubType>(NonPhysicalItemSubType.class, "LOYALTY_ITEM_TYPE");
    /**
     * MRP and MINIMUM_ACCOUNT_DEPOSIT are single BigDecimal values with no scale fixed by the key.
     */
    public static final ValueKey<BigDecimal> MRP = new ValueKey<BigDecimal>(BigDecimal.class, "MRP");
    public static final ValueKey<BigDecimal> MINIMUM_ACCOUNT_DEPOSIT = new ValueKey<BigDecimal>(BigDecimal.class,
            "MINIMUM_ACCOUNT_DEPOSIT");
    /**
     * NEW_APP_DATA and OLD_APP_DATA share the type ApplicationData, so both states can be held at
     * once and compared; only the key name says which is which.
     */
    public static final ValueKey<ApplicationData> NEW_APP_DATA = new ValueKey<ApplicationData>(
            ApplicationData.class, "NEW_APP_DATA");
    /**
     * The token is List.class although the declared type is
     * GiftReceiptDataList<GiftReceiptPrintItemDataModel>, so at runtime the token records only
     * List.
     */
    public static final ValueKey<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> NON_GROUPED_GIFT_RECEIPTS 
            = new ValueKey<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(List.class, "NON_GROUPED_GIFT_RECEIPTS");
    public static final ValueKey<ApplicationData> OLD_APP_DATA = new ValueKey<ApplicationData>(
            ApplicationData.class, "OLD_APP_DATA");
    /**
     * Holds a single ILocateItemData; SELECTED_ITEM_LOCATION_RESULT holds an IOrderLocationResult,
     * a different type.
     */
    public static final ValueKey<ILocateItemData> ORDER_ITEM_LOCATION_DATA =
            new ValueKey<ILocateItemData>(ILocateItemData.class, "ORDER_ITEM_LOCATION_DATA");
    /**
     * A List<BigDecimal> of quantities; the key itself ties this list to no other list, so its
     * order and size agree with ORDER_LINE_DETAILS_TO_PROCESS only if both are set together.
     */
    public static final ValueKey<List<BigDecimal>> ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY = new ValueKey<List<BigDecimal>>(
            List.class, "ORDER_LINE_DETAILS_PARTIAL_UPDATE_QTY");
    public static final ValueKey<List<IOrderLineDetail>> ORDER_LINE_DETAILS_TO_PROCESS =
            new ValueKey<List<IOrderLineDetail>>(List.class, "ORDER_LINE_DETAILS_TO_PROCESS");
    public static final ValueKey<List<IOrderLine>> ORDER_LINES_TO_PROCESS =
            new ValueKey<List<IOrderLine>>(List.class, "ORDER_LINES_TO_PROCESS");
    /**
     * Holds OrderItemToUpdate values, separate from the order line and detail lists above.
     */
    public static final ValueKey<List<OrderItemToUpdate>> ORDER_ITEMS_TO_UPDATE =
            new ValueKey<List<OrderItemToUpdate>>(List.class, "ORDER_ITEMS_TO_UPDATE");
    /**
     * The diamond is not used here; the full type argument List<IOrder> is written out, which has
     * the same effect.
     */
    public static final ValueKey<List<IOrder>> ORDERS_FOR_ACCEPT_ALL = new  ValueKey<List<IOrder>>(
            List.class, "ORDERS_FOR_ACCEPT_ALL");
    /**
     * ORIGINAL_SALE_LINE and CURRENT_SALE_LINE share the type ISaleReturnLineItem, so both lines
     * can be held at once under different names.
     */
    public static final ValueKey<ISaleReturnLineItem> ORIGINAL_SALE_LINE =
            new ValueKey<ISaleReturnLineItem>(ISaleReturnLineItem.class, "ORIGINAL_SALE_LINE");
    public static final ValueKey<List<ISaleReturnLineItem>> PICKUP_SALE_LINES_LIST =
            new ValueKey<List<ISaleReturnLineItem>>(List.class, "PICKUP_SALE_LINES_LIST");
    /**
     * Holds one PhysicalCountGenerationData object; the key does not check its contents.
     */
    public static final ValueKey<PhysicalCountGenerationData> PHYSICAL_COUNT_GENERATION_DATA =
            new ValueKey<PhysicalCountGenerationData>(PhysicalCountGenerationData.class,
            "PHYSICAL_COUNT_GENERATION_DATA");
    /**
     * Typed as ItemScanEvent, a concrete event class, narrower than the IXstEvent used by
     * INPUT_EVENT.
     */
    public static final ValueKey<ItemScanEvent> PREEMPTIVE_ITEM_SCAN_EVENT =
            new ValueKey<ItemScanEvent>(ItemScanEvent.class, "PREEMPTIVE_ITEM_SCAN_EVENT");
    /**
     * PREVIOUS_CUSTOMER, SELECTED_CUSTOMER and SHIP_TO_PARTY all hold an IParty, so three parties
     * can be held at once, told apart only by the key name.
     */
    public static final ValueKey<IParty> PREVIOUS_CUSTOMER= new ValueKey<>(IParty.class,"PREVIOUS_CUSTOMER");
    /**
     * The reserved and accepted order line detail lists are two keys of the same type, so one list
     * can be kept while the other changes.
     */
    public static final ValueKey<List<IOrderLineDetail>> PREVIOUS_RESERVED_ORDER_LINE_DETAILS =
            new ValueKey<List<IOrderLineDetail>>(List.class, "PREVIOUS_RESERVED_ORDER_LINE_DETAILS");
    public static final ValueKey<List<IOrderLineDetail>> PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS =
            new ValueKey<List<IOrderLineDetail>>(List.class, "PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS");
    /**
     * Holds an ISystemUser from daocommon, a broader interface than the IEmployee used by the
     * SELECTED_EMPLOYEE keys.
     */
    public static final ValueKey<ISystemUser> PREVIOUS_SYSTEM_USER =
            new ValueKey<ISystemUser>(ISystemUser.class, "PREVIOUS_SYSTEM_USER");
    /**
     * The token PricingDeal.class matches the declared type, so the key admits only PricingDeal
     * and its subclasses.
     */
    public static final ValueKey<PricingDeal> PRICING_DEAL_DESCRIPTOR = new ValueKey<PricingDeal>(PricingDeal.class,
            "PRICING_DEAL_DESCRIPTOR");
    /**
     * A proposed business date as java.util.Date; it is a separate key from
     * BUSINESS_PERIOD_TO_END, so setting one does not change the other.
     */
    public static final ValueKey<Date> PROPOSED_BUSINESS_DATE = new ValueKey<Date>(
        Date.class, "PROPOSED_BUSINESS_DATE");
    /**
     * The string given is "QUANTITY_ALLOCATED_FROM_INV_LOC", longer than the field name
     * QUANTITY_FROM_INV_LOC.
     */
    public static final ValueKey<BigDecimal> QUANTITY_FROM_INV_LOC = new ValueKey<BigDecimal>(BigDecimal.class,
            "QUANTITY_ALLOCATED_FROM_INV_LOC");
    /**
     * A List of javax.activation DataSource values; the address they go with is held apart under
     * RECEIPT_EMAIL_ADDRESS as a plain String.
     */
    public static final ValueKey<List<DataSource>> RECEIPT_EMAIL_ADDITIONAL_ATTACH = new ValueKey<List<DataSource>>(
            List.class, "RECEIPT_EMAIL_ADDITIONAL_ATTACH");
    public static final ValueKey<String> RECEIPT_EMAIL_ADDRESS = new ValueKey<String>(String.class,
            "RECEIPT_EMAIL_ADDRESS");
    /**
     * RECEIPT_INFO and REPORT_INFO hold different types, ReceiptInfo and ReportInfo.
     */
    public static final ValueKey<ReceiptInfo> RECEIPT_INFO = new ValueKey<ReceiptInfo>(ReceiptInfo.class,
            "RECEIPT_INFO");
    public static final ValueKey<Boolean> REMOVE_CUST_LIST_ITEMS =
            new ValueKey<Boolean>(Boolean.class, "REMOVE_CUST_LIST_ITEMS");
    public static final ValueKey<ReportInfo> REPORT_INFO = new ValueKey<ReportInfo>(ReportInfo.class, "REPORT_INFO");
    public static final ValueKey<IReportLookup> REPORT_LOOKUP = new ValueKey<IReportLookup>(IReportLookup.class,
            "REPORT_LOOKUP");
    /**
     * Typed as Object, so any value fits and readers must test its class before casting; a wrong
     * cast fails only at runtime with ClassCastException.
     */
    public static final ValueKey<Object> REPORT_SOURCE = new ValueKey<Object>(Object.class, "REPORT_SOURCE");
    /**
     * The token ReturnItemType.class matches the declared type exactly.
     */
    public static final ValueKey<ReturnItemType> RETURN_ITEM_TYPE =
            new ValueKey<ReturnItemType>(ReturnItemType.class, "RETURN_ITEM_TYPE");
    /**
     * A List<ISchedule>, separate from the single schedule under CURRENT_EMPLOYEE_SCHEDULE.
     */
    public static final ValueKey<List<ISchedule>> SCHEDULES_MODIFIED = new ValueKey<List<ISchedule>>(
            List.class, "SCHEDULES_MODIFIED");
    public static final ValueKey<CustomerAccountStateType> SELECTED_ACCOUNT_STATE_TYPE =
            new ValueKey<CustomerAccountStateType>(CustomerAccountStateType.class, "SELECTED_ACCOUNT_STATE_TYPE");
    /**
     * Typed as IQualifiedAddress, a different interface from the IMutableAddress under
     * ADDRESS_SEARCH_RESULT.
     */
    public static final ValueKey<IQualifiedAddress> SELECTED_ADDRESS =
            new ValueKey<IQualifiedAddress>(IQualifiedAddress.class, "SELECTED_ADDRESS");
    /**
     * The selected task is a TaskQueryResult, and the step is held apart as a String in
     * TASK_PROCESS_STEP.
     */
    public static final ValueKey<TaskQueryResult> SELECTED_ASSOCIATE_TASK =
            new ValueKey<TaskQueryResult>(TaskQueryResult.class, "SELECTED_ASSOCIATE_TASK");
    public static final ValueKey<String> TASK_PROCESS_STEP =
            new ValueKey<String>(String.class, "TASK_PROCESS_STEP");
    /**
     * The array token IAwardAccountCoupon[].class is reifiable, so unlike the List keys the
     * runtime token does name the element type; the string given is "SELECTED_COUPONS", not the
     * field name.
     */
    public static final ValueKey<IAwardAccountCoupon[]> SELECTED_AWARD_COUPONS =
            new ValueKey<IAwardAccountCoupon[]>(IAwardAccountCoupon[].class, "SELECTED_COUPONS");
    /**
     * The string given is "AFFECTED_COUPONS", and the value is a List rather than an array, unlike
     * SELECTED_AWARD_COUPONS above.
     */
    public static final ValueKey<List<IAwardAccountCoupon>> AFFECTED_AWARD_COUPONS =
            new ValueKey<List<IAwardAccountCoupon>>(List.class, "AFFECTED_COUPONS");
    /**
     * Typed as ITenderRepository, the same type as CURRENT_TENDER_REPOSITORY, so a bank
     * institution is held as a tender repository.
     */
    public static final ValueKey<ITenderRepository> SELECTED_BANK_INSTITUTION =
            new ValueKey<ITenderRepository>(ITenderRepository.class, "SELECTED_BANK_INSTITUTION");
    /**
     * SELECTED_CASHDRAWER, SCANNED_CASHDRAWER_DEVICE and DELETED_CASHDRAWER all hold an
     * IIpCashDrawerDevice; only the key name says which drawer is meant.
     */
    public static final ValueKey<IIpCashDrawerDevice> SELECTED_CASHDRAWER =
            new ValueKey<IIpCashDrawerDevice>(IIpCashDrawerDevice.class, "SELECTED_CASHDRAWER");
    public static final ValueKey<Boolean> CASHDRAWER_DATABASE_ONLY =
            new ValueKey<Boolean>(Boolean.class, "CASHDRAWER_DATABASE_ONLY");
    /**
     * The IP address is a String with no format check by the key, so both IPv4 and IPv6 text or
     * invalid text can be stored.
     */
    public static final ValueKey<String> SELECTED_IP_ADDRESS = new ValueKey<String>(String.class,
            "SELECTED_IP_ADDRESS");
    /**
     * Held as a Long, wider than the TCP port range of 0 to 65535; the key does not bound the
     * value, so a value such as 70000 must be rejected by code that uses it.
     */
    public static final ValueKey<Long> SELECTED_TCP_PORT = new ValueKey<Long>(Long.class, "SELECTED_TCP_PORT");
    /**
     * The scanned drawer id is text, while the device object under SCANNED_CASHDRAWER_DEVICE is a
     * separate key.
     */
    public static final ValueKey<String> SCANNED_CASHDRAWER_ID = new ValueKey<String>(String.class,
            "SCANNED_CASHDRAWER_ID");
    public static final ValueKey<IIpCashDrawerDevice> SCANNED_CASHDRAWER_DEVICE =
            new ValueKey<IIpCashDrawerDevice>(IIpCashDrawerDevice.class, "SCANNED_CASHDRAWER_DEVICE");
    /**
     * The scanned device id is a String with no format enforced by the key.
     */
    public static final ValueKey<String> SCANNED_EFTLINK_PED_ID = new ValueKey<String>(String.class,
            "SCANNED_EFTLINK_PED_ID");
    /**
     * Holds the EmployeeCardEvent itself, not an id extracted from it.
     */
    public static final ValueKey<EmployeeCardEvent> SCANNED_EMPLOYEE_CARD = new ValueKey<EmployeeCardEvent>(
            EmployeeCardEvent.class, "SCANNED_EMPLOYEE_CARD");
    public static final ValueKey<EncString> SCANNED_ENCRYPTED_LOYALTY_NUMBER = new ValueKey<EncString>(
            EncString.class, "SCANNED_ENCRYPTED_LOYALTY_NUMBER");
    /**
     * Both maps are keyed by String with Boolean values, so a missing entry and a null value both
     * leave no true or false to read; callers must handle both.
     */
    public static final ValueKey<Map<String, Boolean>> IP_CASHDRAWER_OPEN_MAP = new ValueKey<Map<String, Boolean>>(
            Map.class, "IP_CASHDRAWER_OPEN_MAP");
    public static final ValueKey<Map<String, Boolean>> IP_CASHDRAWER_IN_USE_MAP = new ValueKey<Map<String, Boolean>>(
            Map.class, "IP_CASHDRAWER_IN_USE_MAP");
    public static final ValueKey<Boolean> USE_IP_CASHDRAWER =
            new ValueKey<Boolean>(Boolean.class, "USE_IP_CASHDRAWER");
    public static final ValueKey<IIpCashDrawerDevice> DELETED_CASHDRAWER =
            new ValueKey<IIpCashDrawerDevice>(IIpCashDrawerDevice.class, "DELETED_CASHDRAWER");
    /**
     * SELECTED_CHANGE_TENDER is a Tender key separate from SELECTED_TENDER, so the tender for
     * change can differ from the one selected for payment.
     */
    public static final ValueKey<Tender> SELECTED_CHANGE_TENDER =
            new ValueKey<Tender>(Tender.class, "SELECTED_CHANGE_TENDER");
    /**
     * A List of IEmployee; the single employee under SELECTED_EMPLOYEE is a separate key.
     */
    public static final ValueKey<List<IEmployee>> SELECTED_COMMISSIONED_ASSOCS = new ValueKey<List<IEmployee>>(List.class,
            "SELECTED_COMMISSIONED_ASSOCS");
    /**
     * The string given is "PROSPECTIVE_COUNT_DETAIL_DATA", which differs from the field name
     * SELECTED_COUNT_DETAIL_DATA.
     */
    public static final ValueKey<ICountDetailData> SELECTED_COUNT_DETAIL_DATA =
            new ValueKey<ICountDetailData>(ICountDetailData.class, "PROSPECTIVE_COUNT_DETAIL_DATA");
    public static final ValueKey<IParty> SELECTED_CUSTOMER =
            new ValueKey<IParty>(IParty.class, "SELECTED_CUSTOMER");
    /**
     * The account is an ICustomerAccount, while SELECTED_CUSTOMER_ITEM_ACCOUNTS holds a List of
     * ICustomerItemAccount, a different interface.
     */
    public static final ValueKey<ICustomerAccount> SELECTED_CUSTOMER_ACCOUNT =
            new ValueKey<ICustomerAccount>(ICustomerAccount.class, "SELECTED_CUSTOMER_ACCOUNT");
    public static final ValueKey<List<ICustomerItemAccount>> SELECTED_CUSTOMER_ITEM_ACCOUNTS =
            new ValueKey<List<ICustomerItemAccount>>(List.class, "SELECTED_CUSTOMER_ITEM_ACCOUNTS");
    /**
     * SELECTED_CUST_LIST_ITEMS and DIGITAL_CART_ITEMS both hold List<CustomerItem>, so the same
     * element type flows under two names.
     */
    public static final ValueKey<List<CustomerItem>> SELECTED_CUST_LIST_ITEMS =
            new ValueKey<List<CustomerItem>>(List.class, "SELECTED_CUST_LIST_ITEMS");
    /**
     * Holds an ICustomerPaymentCard object; the key does not restrict it to the customer under
     * SELECTED_CUSTOMER.
     */
    public static final ValueKey<ICustomerPaymentCard> SELECTED_CUST_PAYMENT_CARD =
            new ValueKey<ICustomerPaymentCard>(ICustomerPaymentCard.class, "SELECTED_CUST_PAYMENT_CARD");
    /**
     * SELECTED_DATE_RANGE holds one DateRange and SELECTED_DATE_RANGES an array, whose token
     * DateRange[].class keeps the element type at runtime.
     */
    public static final ValueKey<DateRange> SELECTED_DATE_RANGE =
            new ValueKey<DateRange>(DateRange.class, "SELECTED_DATE_RANGE");
    public static final ValueKey<DateRange[]> SELECTED_DATE_RANGES =
            new ValueKey<DateRange[]>(DateRange[].class, "SELECTED_DATE_RANGES");
    /**
     * SELECTED_EMPLOYEE, SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE and SELECTED_NEW_EMPLOYEE all hold
     * an IEmployee, so three employees can be held at once.
     */
    public static final ValueKey<IEmployee> SELECTED_EMPLOYEE =
            new ValueKey<IEmployee>(IEmployee.class, "SELECTED_EMPLOYEE");
    /**
     * The token FingerEnum.class matches the declared type; only FingerEnum values fit.
     */
    public static final ValueKey<FingerEnum> SELECTED_EMPLOYEE_FINGER =
            new ValueKey<FingerEnum>(FingerEnum.class, "SELECTED_EMPLOYEE_FINGER");
    public static final ValueKey<IEmployee> SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE =
            new ValueKey<IEmployee>(IEmployee.class, "SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE");
    /**
     * The message and the task are separate keys, IEmployeeMessage and IEmployeeTask.
     */
    public static final ValueKey<IEmployeeMessage> SELECTED_EMPLOYEE_MESSAGE =
            new ValueKey<IEmployeeMessage>(IEmployeeMessage.class, "SELECTED_EMPLOYEE_MESSAGE");
    public static final ValueKey<IEmployeeTask> SELECTED_EMPLOYEE_TASK =
            new ValueKey<IEmployeeTask>(IEmployeeTask.class, "SELECTED_EMPLOYEE_TASK");
    /**
     * Typed as the broad IDataModel, so any data model fits and a reader must test the actual type
     * before using anything beyond IDataModel.
     */
    public static final ValueKey<IDataModel> SELECTED_EXCHANGE_ITEM=
            new ValueKey<IDataModel>(IDataModel.class, "SELECTED_EXCHANGE_ITEM");
    /**
     * Holds an ExchangeRateWrapper; the foreign amount itself sits under
     * CURRENT_TENDER_ORIGINAL_FOREIGN_AMOUNT.
     */
    public static final ValueKey<ExchangeRateWrapper> SELECTED_FOREIGN_CURRENCY=
            new ValueKey<ExchangeRateWrapper>(ExchangeRateWrapper.class, "SELECTED_FOREIGN_CURRENCY");
    /**
     * Same declared type and List.class token as NON_GROUPED_GIFT_RECEIPTS, kept under a different
     * name.
     */
    public static final ValueKey<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> SELECTED_GIFT_RECEIPTS
        = new ValueKey<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>(List.class, "SELECTED_GIFT_RECEIPTS");
    /**
     * Holds an IGuestQueryResult, a different type from the IParty used for customers.
     */
    public static final ValueKey<IGuestQueryResult> SELECTED_GUEST = new ValueKey<IGuestQueryResult>(IGuestQueryResult.
            class, "SELECTED_GUEST");
    /**
     * A List of ISaleReturnLineItem, the same type as SELECTED_LINE_ITEMS and
     * PICKUP_SALE_LINES_LIST.
     */
    public static final ValueKey<List<ISaleReturnLineItem>> SELECTED_GROUP_DISCOUNT_ITEMS = new ValueKey<List<ISaleReturnLineItem>>(
            List.class, "SELECTED_GROUP_DISCOUNT_ITEMS");
    /**
     * A List of IChargeAccountInvoice; the account itself is under CURRENT_HOUSE_ACCOUNT.
     */
    public static final ValueKey<List<IChargeAccountInvoice>> SELECTED_HOUSE_ACCOUNT_INVOICES = new ValueKey<List<IChargeAccountInvoice>>(
            List.class, "SELECTED_HOUSE_ACCOUNT_INVOICES");
    /**
     * The bucket and location ids are Strings; the objects they name are held apart under
     * SELECTED_INVENTORY_LOCATION and SELECTED_INVENTORY_LOCATION_BUCKET.
     */
    public static final ValueKey<String> SELECTED_INV_BUCKET_ID =
            new ValueKey<String>(String.class, "SELECTED_INV_BUCKET_ID");
    public static final ValueKey<String> SELECTED_INV_LOC_ID =
            new ValueKey<String>(String.class, "SELECTED_INV_LOC_ID");
    /**
     * A single InventoryCountSheetResult; SELECTED_INVENTORY_COUNT_SHEETS and
     * SELECTED_MANUAL_RECOUNT_SHEETS hold Lists of the same type.
     */
    public static final ValueKey<InventoryCountSheetResult> SELECTED_INVENTORY_COUNT_SHEET_RESULT =
            new ValueKey<InventoryCountSheetResult>(InventoryCountSheetResult.class,
            "SELECTED_INVENTORY_COUNT_SHEET_RESULT");
    public static final ValueKey<List<InventoryCountSheetResult>> SELECTED_INVENTORY_COUNT_SHEETS =
            new ValueKey<List<InventoryCountSheetResult>>(List.class, "SELECTED_INVENTORY_COUNT_SHEETS");
    /**
     * Typed as the interface IVarianceData, so any implementation fits.
     */
    public static final ValueKey<IVarianceData> SELECTED_INVENTORY_COUNT_VARIANCE_REPORT =
            new ValueKey<IVarianceData>(IVarianceData.class, "SELECTED_INVENTORY_COUNT_VARIANCE_REPORT");
    /**
     * The location and bucket keys come in two sets, plain and SOURCE, of matching types, so a
     * source and a target can be held at once.
     */
    public static final ValueKey<IInventoryLocation> SELECTED_INVENTORY_LOCATION =
            new ValueKey<IInventoryLocation>(IInventoryLocation.class, "SELECTED_INVENTORY_LOCATION");
    public static final ValueKey<IInventoryLocationBucket> SELECTED_INVENTORY_LOCATION_BUCKET =
            new ValueKey<IInventoryLocationBucket>(IInventoryLocationBucket.class,
            "SELECTED_INVENTORY_LOCATION_BUCKET");
    /**
     * Holds an IInventoryMovementPending for the selected movement item.
     */
    public static final ValueKey<IInventoryMovementPending> SELECTED_INVENTORY_MOVEMENT_ITEM =
            new ValueKey<IInventoryMovementPending>(IInventoryMovementPending.class,
            "SELECTED_INVENTORY_MOVEMENT_ITEM");
    public static final ValueKey<IInventoryLocation> SELECTED_INVENTORY_SOURCE_LOCATION =
            new ValueKey<IInventoryLocation>(IInventoryLocation.class, "SELECTED_INVENTORY_SOURCE_LOCATION");
    public static final ValueKey<IInventoryLocationBucket> SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET =
            new ValueKey<IInventoryLocationBucket>(IInventoryLocationBucket.class,
            "SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET");
    /**
     * Holds an IOrderLocationResult, a different type from the ILocateItemData under
     * ORDER_ITEM_LOCATION_DATA.
     */
    public static final ValueKey<IOrderLocationResult> SELECTED_ITEM_LOCATION_RESULT =
            new ValueKey<IOrderLocationResult>(IOrderLocationResult.class, "SELECTED_ITEM_LOCATION_RESULT");
    /**
     * Typed as IKitComponentModifier, a modifier, while the kit component item under
     * CURRENT_KIT_COMPONENT_ITEM is an IItem.
     */
    public static final ValueKey<IKitComponentModifier> SELECTED_KIT_COMPONENT =
            new ValueKey<IKitComponentModifier>(IKitComponentModifier.class, "SELECTED_KIT_COMPONENT");
    /**
     * The label item and label type are separate keys; LABEL_ITEMS_TO_PRINT holds a List of
     * LabelItem.
     */
    public static final ValueKey<LabelItem> SELECTED_LABEL_ITEM =
            new ValueKey<LabelItem>(LabelItem.class, "SELECTED_LABEL_ITEM");
    public static final ValueKey<String> SELECTED_LABEL_TYPE =
            new ValueKey<String>(String.class, "SELECTED_LABEL_TYPE");
    /**
     * The locale is a String, not a java.util.Locale, so it is parsed, if at all, by the code that
     * reads it.
     */
    public static final ValueKey<String> SELECTED_LOCALE =
            new ValueKey<String>(String.class, "SELECTED_LOCALE");
    public static final ValueKey<List<InventoryCountSheetResult>> SELECTED_MANUAL_RECOUNT_SHEETS =
            new ValueKey<List<InventoryCountSheetResult>>(List.class, "SELECTED_MANUAL_RECOUNT_SHEETS");
    public static final ValueKey<IEmployee> SELECTED_NEW_EMPLOYEE =
            new ValueKey<IEmployee>(IEmployee.class, "SELECTED_NEW_EMPLOYEE");
    /**
     * Holds an IOfflinePOSTransaction, a different type from the IPosTransaction used by the other
     * transaction keys.
     */
    public static final ValueKey<IOfflinePOSTransaction> SELECTED_OFFLINE_TRANSACTION =
            new ValueKey<IOfflinePOSTransaction>(IOfflinePOSTransaction.class, "SELECTED_OFFLINE_TRANSACTION");
    /**
     * The order is an IOrder, and SELECTED_ORDER_LINE_DETAILS holds a List of IOrderLineDetail,
     * the same type as ORDER_LINE_DETAILS_TO_PROCESS.
     */
    public static final ValueKey<IOrder> SELECTED_ORDER =
            new ValueKey<IOrder>(IOrder.class, "SELECTED_ORDER");
    public static final ValueKey<List<IOrderLineDetail>> SELECTED_ORDER_LINE_DETAILS =
            new ValueKey<List<IOrderLineDetail>>(List.class, "SELECTED_ORDER_LINE_DETAILS");
    /**
     * SELECTED_ORPHANED_TRANSACTION, SELECTED_SUSPENDED_TRANSACTION and SELECTED_TRANSACTION all
     * hold an IPosTransaction under different names.
     */
    public static final ValueKey<IPosTransaction> SELECTED_ORPHANED_TRANSACTION =
            new ValueKey<IPosTransaction>(IPosTransaction.class, "SELECTED_ORPHANED_TRANSACTION");
    /**
     * Holds an IReasonCode object; SKIP_REASON_CODE_SELECTION is a separate Boolean key.
     */
    public static final ValueKey<IReasonCode> SELECTED_REASON_CODE =
            new ValueKey<IReasonCode>(IReasonCode.class, "SELECTED_REASON_CODE");
    /**
     * The attribute group is text and the attribute model an AttributeModel, two keys.
     */
    public static final ValueKey<String> SELECTED_RELATE_ATTRIBUTE_GROUP =
            new ValueKey<String>(String.class, "SELECTED_RELATE_ATTRIBUTE_GROUP");
    public static final ValueKey<AttributeModel> SELECTED_RELATE_ATTRIBUTE_MODEL =
            new ValueKey<AttributeModel>(AttributeModel.class, "SELECTED_RELATE_ATTRIBUTE_MODEL");
    /**
     * The diamond infers Map<IInventoryDocument, List<IInventoryDocumentLineItem>> from the field;
     * lookups in the map rely on IInventoryDocument equality.
     */
    public static final ValueKey<Map<IInventoryDocument, List<IInventoryDocumentLineItem>>> SELECTED_REPLENISHMENT_CHANGED_LINES =
            new ValueKey<>(Map.class, "SELECTED_REPLENISHMENT_CHANGED_LINES");
    /**
     * Built with the diamond; the List<IItem> type comes from the field declaration.
     */
    public static final ValueKey<List<IItem>> SELECTED_REPLENISHMENT_NONMERCH_ITEMS =
            new ValueKey<>(List.class, "SELECTED_REPLENISHMENT_NONMERCH_ITEMS");
    /**
     * Holds one ReturnItemsInfo, not a List, even though the name is plural.
     */
    public static final ValueKey<ReturnItemsInfo> SELECTED_RETURN_ITEMS =
            new ValueKey<ReturnItemsInfo>(ReturnItemsInfo.class, "SELECTED_RETURN_ITEMS");
    /**
     * One ISafeBag here and a List of them under SELECTED_SAFE_BAGS.
     */
    public static final ValueKey<ISafeBag> SELECTED_SAFE_BAG =
            new ValueKey<ISafeBag>(ISafeBag.class, "SELECTED_SAFE_BAG");
    public static final ValueKey<List<ISafeBag>> SELECTED_SAFE_BAGS =
            new ValueKey<List<ISafeBag>>(List.class, "SELECTED_SAFE_BAGS");
    public static final ValueKey<IServiceLocation> SELECTED_SERVICE_LOCATION =
            new ValueKey<IServiceLocation>(IServiceLocation.class, "SELECTED_SERVICE_LOCATION");
    /**
     * Holds an IShift; the schedule it belongs to is held apart under CURRENT_EMPLOYEE_SCHEDULE.
     */
    public static final ValueKey<IShift> SELECTED_SHIFT =
            new ValueKey<IShift>(IShift.class, "SELECTED_SHIFT");
    /**
     * Typed as IStockLedger, whatever the name suggests, so the value read is a stock ledger
     * record.
     */
    public static final ValueKey<IStockLedger> SELECTED_STOCK_LOCATION =
            new ValueKey<IStockLedger>(IStockLedger.class, "SELECTED_STOCK_LOCATION");
    /**
     * The section and its detail are separate keys, IInventoryCountSection and
     * IInventoryCountSectionDetail.
     */
    public static final ValueKey<IInventoryCountSection> SELECTED_STORE_LAYOUT_SECTION =
            new ValueKey<IInventoryCountSection>(IInventoryCountSection.class, "SELECTED_STORE_LAYOUT_SECTION");
    public static final ValueKey<IInventoryCountSectionDetail> SELECTED_STORE_LAYOUT_SECTION_DETAIL =
            new ValueKey<IInventoryCountSectionDetail>(IInventoryCountSectionDetail.class,
            "SELECTED_STORE_LAYOUT_SECTION_DETAIL");
    public static final ValueKey<IPosTransaction> SELECTED_SUSPENDED_TRANSACTION = 
        new ValueKey<IPosTransaction>(IPosTransaction.class, "SELECTED_SUSPENDED_TRANSACTION");
    /**
     * The tax exemption, group, line, location and modifier keys each have their own type, so none
     * of them can hold another's value through the typed declaration.
     */
    public static final ValueKey<ITaxExemption> SELECTED_TAX_EXEMPTION =
            new ValueKey<ITaxExemption>(ITaxExemption.class, "SELECTED_TAX_EXEMPTION");
    public static final ValueKey<TaxGroup> SELECTED_TAX_GROUP =
            new ValueKey<TaxGroup>(TaxGroup.class, "SELECTED_TAX_GROUP");
    public static final ValueKey<ITaxLineItem> SELECTED_TAX_LINE_ITEM =
            new ValueKey<ITaxLineItem>(ITaxLineItem.class, "SELECTED_TAX_LINE_ITEM");
    public static final ValueKey<TaxLocation> SELECTED_TAX_LOCATION =
            new ValueKey<TaxLocation>(TaxLocation.class, "SELECTED_TAX_LOCATION");
    /**
     * The string given is "SALE_TAX_MODIFIER", which differs from the field name
     * SELECTED_TAX_MODIFIER.
     */
    public static final ValueKey<ISaleTaxModifier> SELECTED_TAX_MODIFIER =
            new ValueKey<ISaleTaxModifier>(ISaleTaxModifier.class, "SALE_TAX_MODIFIER");
    public static final ValueKey<Tender> SELECTED_TENDER =
            new ValueKey<Tender>(Tender.class, "SELECTED_TENDER");
    /**
     * A List of ITenderRepositoryFloat, a different type from the single ITenderRepository keys.
     */
    public static final ValueKey<List<ITenderRepositoryFloat>> SELECTED_TENDER_REPOSITORIES =
            new ValueKey<List<ITenderRepositoryFloat>>(List.class, "SELECTED_TENDER_REPOSITORIES");
    /**
     * The time off date and type are two keys, a java.util.Date and a TimeOffType.
     */
    public static final ValueKey<Date> SELECTED_TIME_OFF_DATE = new ValueKey<Date>(Date.class, "SELECTED_TIME_OFF_DATE");
    public static final ValueKey<TimeOffType> SELECTED_TIME_OFF_TYPE =
            new ValueKey<TimeOffType>(TimeOffType.class, "SELECTED_TIME_OFF_TYPE");
    /**
     * The timecard date and entry are separate keys, a Date and an ITimecardEntry.
     */
    public static final ValueKey<Date> SELECTED_TIMECARD_DATE =
            new ValueKey<Date>(Date.class, "SELECTED_TIMECARD_DATE");
    public static final ValueKey<ITimecardEntry> SELECTED_TIMECARD_ENTRY =
            new ValueKey<ITimecardEntry>(ITimecardEntry.class, "SELECTED_TIMECARD_ENTRY");
    public static final ValueKey<IPosTransaction> SELECTED_TRANSACTION = new ValueKey<IPosTransaction>(
            IPosTransaction.class, "SELECTED_TRANSACTION");
    /**
     * Holds a PosTransactionId object, while ENTERED_TRANSACTION_ID holds free text.
     */
    public static final ValueKey<PosTransactionId> SELECTED_TRANSACTION_ID =
            new ValueKey<PosTransactionId>(PosTransactionId.class, "SELECTED_TRANSACTION_ID");
    /**
     * A List of TransactionIdSearchResult, separate from the single id above.
     */
    public static final ValueKey<List<TransactionIdSearchResult>> SELECTED_TRANSACTION_ID_LIST =
            new ValueKey<List<TransactionIdSearchResult>>(List.class, "SELECTED_TRANSACTION_ID_LIST");
    /**
     * Held as a String, so the reader has to match its text to decide what to do.
     */
    public static final ValueKey<String> SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS =
            new ValueKey<String>(String.class, "SELF_CHECKOUT_LOGIN_ACTION_AFTER_VERIFICATIONS");
    /**
     * A List of SuspendedTransSearchResult; the selected suspended transaction is an
     * IPosTransaction under another key.
     */
    public static final ValueKey<List<SuspendedTransSearchResult>> SUSPENDED_TRANSACTIONS_TO_CANCEL =
            new ValueKey<List<SuspendedTransSearchResult>>(List.class, "SUSPENDED_TRANSACTIONS_TO_CANCEL");
    /**
     * The voucher activity is a VoucherActivityCodeType, while category and type are Strings.
     */
    public static final ValueKey<VoucherActivityCodeType> SELECTED_VOUCHER_ACTIVITY =
            new ValueKey<VoucherActivityCodeType>(VoucherActivityCodeType.class, "SELECTED_VOUCHER_ACTIVITY");
    public static final ValueKey<String> SELECTED_VOUCHER_CATEGORY =
            new ValueKey<String>(String.class, "SELECTED_VOUCHER_CATEGORY");
    public static final ValueKey<String> SELECTED_VOUCHER_TYPE =
            new ValueKey<String>(String.class, "SELECTED_VOUCHER_TYPE");
    /**
     * A List of IWarranty, and the plan a single IWarrantyItem.
     */
    public static final ValueKey<List<IWarranty>> SELECTED_WARRANTY_ITEMS =
            new ValueKey<List<IWarranty>>(List.class, "SELECTED_WARRANTY_ITEMS");
    public static final ValueKey<IWarrantyItem> SELECTED_WARRANTY_PLAN =
            new ValueKey<IWarrantyItem>(IWarrantyItem.class, "SELECTED_WARRANTY_PLAN");
    /**
     * A List of ISaleReturnLineItem, one of several keys with this element type.
     */
    public static final ValueKey<List<ISaleReturnLineItem>> SELECTED_LINE_ITEMS =
            new ValueKey<List<ISaleReturnLineItem>>(List.class, "SELECTED_LINE_ITEMS");
    /**
     * Holds a javax.print PrintService, built with the diamond from the field type.
     */
    public static final ValueKey<PrintService> SELECTED_PRINT_SERVICE = new ValueKey<>(PrintService.class, "SELECTED_PRINT_SERVICE");
    /**
     * A boxed Integer count; null is possible, so unboxing needs a null check.
     */
    public static final ValueKey<Integer> FLIGHT_LEGS = new ValueKey<>(Integer.class, "FLIGHT_LEGS");
    /**
     * Built with the raw ValueKey instead of the diamond, so the compiler infers no type argument
     * and only warns on the assignment; the element type WorkOrderTaskPrice exists only in the
     * field declaration.
     */
    public static final ValueKey<List<WorkOrderTaskPrice>> SELECTED_WORK_ORDER_TASKS =
    		new ValueKey(List.class, "SELECTED_WORK_ORDER_TASKS");
    /**
     * Raw construction as above; the List<CustAccountSearchResult> element type comes from the
     * field declaration alone.
     */
    public static final ValueKey<List<CustAccountSearchResult>> SELECTED_CUSTOMER_ACCOUNT_RESULTS =
    		new ValueKey(List.class, "SELECTED_CUSTOMER_ACCOUNT_RESULTS");
    /**
     * Raw construction again; List<IRcpt> is stated only by the declaration.
     */
    public static final ValueKey<List<IRcpt>> SELECTED_RCPTS = new ValueKey(List.class, "SELECTED_RCPTS");
    /**
     * SELECTED_REPORTS and TRANSACTION_REPORTS share List<ITransactionReportData> under different
     * names.
     */
    public static final ValueKey<List<ITransactionReportData>> SELECTED_REPORTS = new ValueKey<List<ITransactionReportData>>(
            List.class, "SELECTED_REPORTS");
    public static final ValueKey<IParty> SHIP_TO_PARTY =new ValueKey<IParty>(IParty.class,"SHIP_TO_PARTY");
    /**
     * Holds an ICustomerQueryResult, not an IParty or an address type, despite the name.
     */
    public static final ValueKey<ICustomerQueryResult> SHIP_TO_PARTY_SELECTED_ADDRESS = new ValueKey<>(ICustomerQueryResult.class,"SHIP_TO_PARTY_SELECTED_ADDRESS");
    /**
     * A Boolean flag; nothing in the key ties it to SELECTED_REASON_CODE.
     */
    public static final ValueKey<Boolean> SKIP_REASON_CODE_SELECTION =
            new ValueKey<Boolean>(Boolean.class, "SKIP_REASON_CODE_SELECTION");
    /**
     * The expected date is a java.util.Date.
     */
    public static final ValueKey<Date> SPECIAL_ORDER_EXPECTED_DATE =
            new ValueKey<Date>(Date.class, "SPECIAL_ORDER_EXPECTED_DATE");
    /**
     * An IXstEvent under its own name, apart from INPUT_EVENT.
     */
    public static final ValueKey<IXstEvent> STORED_EVENT = new ValueKey<IXstEvent>(IXstEvent.class, "STORED_EVENT");
    /**
     * Both counts are boxed Integer keys; no range is fixed by the key.
     */
    public static final ValueKey<Integer> TOTAL_LABEL_COUNT =
            new ValueKey<Integer>(Integer.class, "TOTAL_LABEL_COUNT");
    public static final ValueKey<Integer> TOTAL_SERIALIZED_KIT_COMPONENT_COUNT =
            new ValueKey<Integer>(Integer.class, "TOTAL_SERIALIZED_KIT_COMPONENT_COUNT");
    /**
     * A List of ReturnableTransSearchResult, separate from the transaction report lists.
     */
    public static final ValueKey<List<ReturnableTransSearchResult>> TRANSACTION_LIST =
            new ValueKey<List<ReturnableTransSearchResult>>(List.class, "TRANSACTION_LIST");
    public static final ValueKey<List<ITransactionReportData>> TRANSACTION_REPORTS =
            new ValueKey<List<ITransactionReportData>>(List.class, "TRANSACTION_REPORTS");
    /**
     * Holds an IHardwareType, not an event; it records only the kind of hardware.
     */
    public static final ValueKey<IHardwareType> VALUE_ENTRY_METHOD =
            new ValueKey<IHardwareType>(IHardwareType.class, "VALUE_ENTRY_METHOD");
    public static final ValueKey<IEmployeeTimeOff> VOIDED_EMPLOYEE_TIME_OFF = new ValueKey<IEmployeeTimeOff>(
            IEmployeeTimeOff.class, "VOIDED_EMPLOYEE_TIME_OFF");
    /**
     * The balance info and the input event are separate keys, VoucherBalanceInfo and
     * IVoucherEvent.
     */
    public static final ValueKey<VoucherBalanceInfo> VOUCHER_BALANCE_INFO =
            new ValueKey<VoucherBalanceInfo>(VoucherBalanceInfo.class, "VOUCHER_BALANCE_INFO");
    public static final ValueKey<IVoucherEvent> VOUCHER_INPUT_EVENT =
            new ValueKey<IVoucherEvent>(IVoucherEvent.class, "VOUCHER_INPUT_EVENT");
    /**
     * Holds a WarrantyItemInfo, a different type from the IWarranty keys.
     */
    public static final ValueKey<WarrantyItemInfo> WARRANTY_INFO =
            new ValueKey<WarrantyItemInfo>(WarrantyItemInfo.class, "WARRANTY_INFO");
    /**
     * A List of RegistryDataModel, the type held singly by CURRENT_WISH_LIST.
     */
    public static final ValueKey<List<RegistryDataModel>> WISH_LISTS =
            new ValueKey<List<RegistryDataModel>>(List.class, "WISH_LISTS");
    /**
     * The amount, invoice and invoice model are three keys: BigDecimal, IInvoice and
     * InvoiceDetailModel.
     */
    public static final ValueKey<BigDecimal> WORK_ORDER_AMOUNT =
            new ValueKey<BigDecimal>(BigDecimal.class, "WORK_ORDER_AMOUNT");
    public static final ValueKey<IInvoice> WORK_ORDER_INVOICE = new ValueKey<IInvoice>(
            IInvoice.class, "WORK_ORDER_INVOICE");
    public static final ValueKey<InvoiceDetailModel> WORK_ORDER_INVOICE_MODEL = new ValueKey<InvoiceDetailModel>(
            InvoiceDetailModel.class, "WORK_ORDER_INVOICE_MODEL");
    /**
     * A Boolean flag; WORKSTATIONS_TO_PROCESS is a separate List of IWorkstation.
     */
    public static final ValueKey<Boolean> WORKSTATION_LOCKED = new ValueKey<Boolean>(Boolean.class,
            "WORKSTATION_LOCKED");
    public static final ValueKey<List<IWorkstation>> WORKSTATIONS_TO_PROCESS = new ValueKey<List<IWorkstation>>(
            List.class, "WORKSTATIONS_TO_PROCESS");
    /**
     * TRANSACTION_BARCODE_SCAN, TAX_EXEMPT_OPERATION, LAYAWAY_PRETENDERING and ORDER_PRETENDERING
     * are independent Boolean keys that can each hold true, false or null.
     */
    public static final ValueKey<Boolean> TRANSACTION_BARCODE_SCAN = new ValueKey<Boolean>(Boolean.class,
    		"TRANSACTION_BARCODE_SCAN");
    public static final ValueKey<Boolean> TAX_EXEMPT_OPERATION = new ValueKey<Boolean>(Boolean.class,
    		"TAX_EXEMPT_OPERATION");
    public static final ValueKey<Boolean> LAYAWAY_PRETENDERING = new ValueKey<Boolean>(Boolean.class,
    		"LAYAWAY_PRETENDERING");
    public static final ValueKey<Boolean> ORDER_PRETENDERING = new ValueKey<Boolean>(Boolean.class,
    		"ORDER_PRETENDERING");
    /**
     * The status change, reprint printer and default printer are separate keys; the last two share
     * IDtvFiscalDevice.
     */
    public static final ValueKey<FiscalPrinterChangeStatus> CURRENT_FISCAL_PRINTER_STATUS_CHANGE = new ValueKey<FiscalPrinterChangeStatus>(
            FiscalPrinterChangeStatus.class, "CURRENT_FISCAL_PRINTER_STATUS_CHANGE");
    public static final ValueKey<IDtvFiscalDevice> REPRINT_FISCAL_PRINTER =
            new ValueKey<IDtvFiscalDevice>(IDtvFiscalDevice.class, "REPRINT_FISCAL_PRINTER");
    public static final ValueKey<IDtvFiscalDevice> DEFAULT_FISCAL_PRINTER =
            new ValueKey<IDtvFiscalDevice>(IDtvFiscalDevice.class, "DEFAULT_FISCAL_PRINTER");
    /**
     * The selected count detail is an ICountable and the entered count a boxed Integer.
     */
    public static final ValueKey<ICountable> SELECTED_TENDER_COUNT_DETAIL =
            new ValueKey<ICountable>(ICountable.class, "SELECTED_TENDER_COUNT_DETAIL");
    public static final ValueKey<Integer> ENTERED_TENDER_COUNT = new ValueKey<>(Integer.class, "ENTERED_TENDER_COUNT");
    /**
     * The tag is a String with no format check by the key.
     */
    public static final ValueKey<String> ENTERED_RFID_TAG = new ValueKey<>(String.class, "ENTERED_RFID_TAG");
    /**
     * A BigDecimal quantity, so fractional values are allowed by the type.
     */
    public static final ValueKey<BigDecimal> ENTERED_BAG_QUANTITY = new ValueKey<>(BigDecimal.class,
            "ENTERED_BAG_QUANTITY");
    /**
     * A Boolean flag built with the diamond.
     */
    public static final ValueKey<Boolean> SHOW_PRICE_ON_GIFT_RECEIPT = new ValueKey<>(Boolean.class,
        "SHOW_PRICE_ON_GIFT_RECEIPT");
    /**
     * Holds an ITemporaryStoreRequest, a different type from the TempStoreReportBean list under
     * CURRENT_TEMPORARY_STORE_REGISTER_LIST.
     */
    public static final ValueKey<ITemporaryStoreRequest> SELECTED_TEMPORARY_STORE_REQUEST =
            new ValueKey<ITemporaryStoreRequest>(ITemporaryStoreRequest.class, "SELECTED_TEMPORARY_STORE_REQUEST");
    
}
