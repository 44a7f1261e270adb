/*
 * Edits one customer party for the customer maintenance form. On top of the DAO edit model it adds
 * many derived fields for addresses, loyalty, house account, purchase history, wish lists, digital
 * cart, tasks and tax exemptions. The constructor registers these fields, calls init to build the
 * child list and table models, then subscribes handlers so events from other screens update those
 * models. Addresses are edited as TemporaryAddress copies in _tempAddresses, with _mainAddress
 * behind the address fields. commitChanges copies them into the party's locale rows before the
 * superclass commit, and revertChanges rebuilds them. Modified tax exemptions wait in
 * newExemptions_ until processAndGetNonDaoPersistables drains them.
 */
package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.IPersistable;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommentListModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.HouseAccountHistoryListModel;
import dtv.pos.customer.activitystream.ActivityStreamHelper;
import dtv.pos.customer.custitem.CustItemListModel;
import dtv.pos.customer.history.CustomerHistorySummary;
import dtv.pos.customer.model.AddressListModel;
import dtv.pos.customer.model.CustAccountListModel;
import dtv.pos.customer.model.CustEntitlementAwardListModel;
import dtv.pos.customer.model.CustLoyaltyAwardListModel;
import dtv.pos.customer.model.CustLoyaltyCardsListModel;
import dtv.pos.customer.model.CustTaxExemptionListModel;
import dtv.pos.customer.model.CustTransHistoryInformationTabsModel;
import dtv.pos.customer.model.CustTransHistoryListModel;
import dtv.pos.customer.model.CustTransHistoryTableModel;
import dtv.pos.customer.model.CustTransLifetimeHistoryTableModel;
import dtv.pos.customer.model.CustTransRollingHistoryTableModel;
import dtv.pos.customer.model.CustomerAttributeModel;
import dtv.pos.customer.model.HistoryGroup;
import dtv.pos.customer.model.SegmentListModel;
import dtv.pos.framework.form.BasicAddressDaoEditModel;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.DefaultEditModelSetFieldFilterFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.IEditModelSetFieldFilterFactory;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.AccountUserListModel;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IActivityModel;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldValidationInfo;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataEditFieldListConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.pricing.PricingHelper;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskListModel;
import dtv.service.ServiceException;
import dtv.ui.UIResourceManager;
import dtv.util.IName;
import dtv.util.IReceiptSource;
import dtv.util.address.IAddress;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.cat.impl.CustomerConsumerChargeAccountModel;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.ICustomerNote;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.impl.PartyIdCrossReferenceModel;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.query.results.HouseAccountSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.Icon;
import javax.swing.SwingWorker;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;
import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The customer is read from getDaos()[0] and the charge account DAO from getDaos()[2], so the DAO
 * array passed to the constructor must keep that order for getCustomer and
 * getCustomerConsumerChargeAccountModel to cast correctly.
 */
public class CustomerMaintenanceModel extends BasicAddressDaoEditModel implements ICountryEditModel, IReceiptSource
{
    /**
     * Log4j logger
     */
    private static final Logger logger_ = LogManager.getLogger(CustomerMaintenanceModel.class);

    /** The partyIdAlias Type for AlternatePartyIdTypeCode = WECHAT_ID **/
    public static final String WECHATID = "WECHAT_ID";
    /**
     * Cross module constants for privileges/tasks.
     */
    public static final String EDIT_CREDIT_LIMIT = "EDIT_CREDIT_LIMIT";

    /**
     * Each key below names an edit-model field added in the constructor and matches a
     * getter/setter pair of this class by bean naming, for example custHistoryListModel with
     * getCustHistoryListModel and setCustHistoryListModel. When renaming, keep the key and the
     * accessor names in step.
     */
    public static final String DATA_SOURCE_FIELD = "dataSource";
    public static final String CUST_HISTORY_LIST_MODEL_FIELD = "custHistoryListModel";
    public static final String CUST_LIFETIME_HISTORY_TABLE_MODEL_FIELD = "custLifetimeHistoryTableModel";
    public static final String CUST_HISTORY_INFORMATION_TABS_MODEL_FIELD = "custTransHistoryInfoTabs";
    public static final String CUST_ROLLING_HISTORY_TABLE_MODEL_FIELD = "custRollingHistoryTableModel";
    /**
     * This key has no stored value; getCustRollingHistoryDayValue formats the configured customer
     * history age limit on every read.
     */
    public static final String CUST_ROLLING_HISTORY_DAY_VALUE_FIELD = "custRollingHistoryDayValue";
    public static final String CUST_ACCOUNT_LIST_MODEL_FIELD = "custAccountListModel";
    public static final String TAX_EXEMPTIONS_FIELD = "taxExemptionModel";
    public static final String LOYALTY_CARDS_FIELD = "loyaltyCardsModel";
    public static final String LAST_PURCHASE_DATE_FIELD = "lastPurchaseDate";
    public static final String ASSIGNED_EMPLOYEE_FIELD = "assignedEmployee";
    /**
     * The value typed into this field stays in weChatId_ and reaches the party only in
     * commitWeChatId, as the WECHATID alternate party id.
     */
    public static final String WECHATID_FIELD = "weChatId";
    public static final String PRIMARY_ADDRESS_FIELD = "primaryAddress";
    /**
     * UI field names for Customer Maintenance
     */
    public static final String CUSTOMER_LOYALTY_ACCOUNTS_FIELD = "custLoyaltyAwardListModel";
    /**
     * The loyalty award and entitlement award list models behind these keys are both built in init
     * from the same customer loyalty card list.
     */
    public static final String CUSTOMER_ENTITLEMENT_AWARDS_FIELD = "custEntitlementAwardListModel";

    public static final String CUSTOMER_ATTRIBUTES_FIELD = "customerAttributeModel";
    public static final String CUSTOMER_SEGMENTS_FIELD = "customerSegmentModel";
    public static final String CUSTOMER_COMMENTS_FIELD = "customerCommentModel";
    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String MIDDLE_NAME_FIELD = "middleName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String CUSTOMER_NAME_FIELD = "customerName";
    public static final String ADDRESS_TYPE_FIELD = "addressType";
    public static final String EMAIL_ADDRESS_FIELD = "emailAddress";
    public static final String EMAIL_RCPTS_FIELD = "emailRcptsFlag";
    public static final String CUSTOMER_ADDRESSES_FIELD = "customerAddressModel";
    public static final String CONTACTPREF_FIELD = "contactPref";
    /**
     * The house-account keys from here on map to accessors that read and write
     * _customerHouseAccountModel directly. The form therefore shows whatever account object init
     * or setHouseAccountModel last installed, and edits go straight into that object.
     */
    public static final String CUSTOMER_HOUSE_ACCOUNT_ID_FIELD = "customerHouseAccountId";
    public static final String CUSTOMER_HOUSE_ACCOUNT_CODE_FIELD = "custAccountCode";
    public static final String CUSTOMER_HOUSE_ACCOUNT_RETAIL_LOCATION_ID_FIELD = "retailLocationId";
    public static final String CUSTOMER_HOUSE_ACCOUNT_PO_NUMBER_FIELD = "accountPurchaseOrderNumber";
    public static final String CUSTOMER_HOUSE_ACCOUNT_STATE_CODE_FIELD = "customerHouseAccountStateCode";
    /**
     * The last-payment date and amount are recomputed from the account's last payment history
     * entry on every read, not taken from the DAO field mapping.
     */
    public static final String CUSTOMER_HOUSE_ACCOUNT_LAST_ACTIVITY_DATE_FIELD = "customerHouseAccountLastActivityDate";
    public static final String CUSTOMER_HOUSE_ACCOUNT_LAST_PAYMENT_DATE_FIELD = "customerHouseAccountLastPaymentDate";
    public static final String CUSTOMER_HOUSE_ACCOUNT_LAST_PAYMENT_AMOUNT_FIELD = "customerHouseAccountLastPaymentAmount";
    public static final String CUSTOMER_HOUSE_ACCOUNT_SETUP_DATE_FIELD = "customerHouseAccountSetupDate";
    public static final String CUSTOMER_HOUSE_ACCOUNT_BALANCE_FIELD = "customerHouseAccountBalance";
    public static final String CUSTOMER_HOUSE_ACCOUNT_CREDIT_LIMIT_FIELD = "customerHouseAccountCreditLimit";
    public static final String CUSTOMER_HOUSE_ACCOUNT_PO_REQUIRED_FIELD = "poRequired";
    public static final String CUSTOMER_HOUSE_ACCOUNT_ON_HOLD_FIELD = "customerHouseAccountOnHoldFlag";
    public static final String CUSTOMER_HOUSE_ACCOUNT_CORPORATE_ACCOUNT_FLAG_FIELD = "customerHouseAccountCorporateFlag";
    /**
     * This key is served by getCustomerHouseAccountOpenToBuy and has no setter, so its value is
     * always derived from the credit limit and the balance.
     */
    public static final String CUSTOMER_HOUSE_ACCOUNT_OPEN_TO_BUY = "customerHouseAccountOpenToBuy";
    /**
     * The buyers list model is created in init, sorted through HouseAccountHelper, and set as this
     * field's value in initializeFieldValues.
     */
    public static final String HOUSE_ACCOUNT_BUYERS_LIST_FIELD = "accountUserModel";
    public static final String CUSTOMER_ACTIVITY_STREAM_FIELD = "activityStream";
    public static final String TASKS_FIELD = "tasksModel";
    public static final String CUSTOMER_HOUSE_ACCOUNT_HISTORY_MODEL_FIELD = "customerHouseAccountHistoryList";
    /**
     * The wish list detail fields describe one selected item. setWishListItemInfo fills them from
     * that item and clearWishListItemInfo empties them when the shown wish list has no items.
     */
    public static final String WISH_LIST_TITLE_FIELD = "custWishListTitle";
    public static final String WISH_LIST_FIELD = "custWishList";
    public static final String WISH_LIST_ITEM_PRICE_FIELD = "wishListItemPrice";
    public static final String WISH_LIST_ITEM_STYLE_DESC_FIELD = "wishListItemStyleDesc";
    public static final String WISH_LIST_ITEM_STYLE_FIELD = "wishListItemStyle";
    public static final String WISH_LIST_ITEM_URL_FIELD = "wishListUrl";

    /**
     * The *DESC* keys hold the dimension names from getItemDimensionName. The plain ITEM_DIMESION
     * keys hold the item's own value from getItemDimensionDescription, for dimensions 1 to 3.
     */
    public static final String WISH_LIST_DIMESION1_DESC_FIELD = "wishListItemDimension1Desc";
    public static final String WISH_LIST_DIMESION2_DESC_FIELD = "wishListItemDimension2Desc";
    public static final String WISH_LIST_DIMESION3_DESC_FIELD = "wishListItemDimension3Desc";
    public static final String WISH_LIST_ITEM_DIMESION1_FIELD = "wishListItemDimension1";
    public static final String WISH_LIST_ITEM_DIMESION2_FIELD = "wishListItemDimension2";
    public static final String WISH_LIST_ITEM_DIMESION3_FIELD = "wishListItemDimension3";

    /**
     * The digital cart detail fields parallel the wish list ones, but setDigitalCartItemInfo takes
     * the price from the pricing helper instead of from the customer item.
     */
    public static final String DIGITAL_CART_TITLE_FIELD = "digitalCartListTitle";
    public static final String DIGITAL_CART_LIST_FIELD = "digitalCartList";
    public static final String DIGITAL_CART_ITEM_PRICE_FIELD = "digitalCartItemPrice";
    public static final String DIGITAL_CART_ITEM_STYLE_DESC_FIELD = "digitalCartItemStyleDesc";
    public static final String DIGITAL_CART_ITEM_STYLE_FIELD = "digitalCartItemStyle";
    public static final String DIGITAL_CART_ITEM_URL_FIELD = "digitalCartUrl";

    public static final String DIGITAL_CART_DIMESION1_DESC_FIELD = "digitalCartItemDimension1Desc";
    public static final String DIGITAL_CART_DIMESION2_DESC_FIELD = "digitalCartItemDimension2Desc";
    public static final String DIGITAL_CART_DIMESION3_DESC_FIELD = "digitalCartItemDimension3Desc";
    public static final String DIGITAL_CART_ITEM_DIMESION1_FIELD = "digitalCartItemDimension1";
    public static final String DIGITAL_CART_ITEM_DIMESION2_FIELD = "digitalCartItemDimension2";
    public static final String DIGITAL_CART_ITEM_DIMESION3_FIELD = "digitalCartItemDimension3";

    /**
     * The purchase history detail fields are filled asynchronously by the item-selection callback
     * that init attaches to the history list model.
     */
    public static final String PURCH_HIST_TITLE_FIELD = "purchHistListTitle";
    public static final String PURCH_HIST_ITEM_PRICE_FIELD = "purchHistItemPrice";
    public static final String PURCH_HIST_ITEM_STYLE_DESC_FIELD = "purchHistItemStyleDesc";
    public static final String PURCH_HIST_ITEM_STYLE_FIELD = "purchHistItemStyle";
    public static final String PURCH_HIST_ITEM_URL_FIELD = "purchHistUrl";

    public static final String PURCH_HIST_DIMESION1_DESC_FIELD = "purchHistItemDimension1Desc";
    public static final String PURCH_HIST_DIMESION2_DESC_FIELD = "purchHistItemDimension2Desc";
    public static final String PURCH_HIST_DIMESION3_DESC_FIELD = "purchHistItemDimension3Desc";
    public static final String PURCH_HIST_ITEM_DIMESION1_FIELD = "purchHistItemDimension1";
    public static final String PURCH_HIST_ITEM_DIMESION2_FIELD = "purchHistItemDimension2";
    public static final String PURCH_HIST_ITEM_DIMESION3_FIELD = "purchHistItemDimension3";

    public static final String CUSTOMER_HOUSE_ACCOUNT_MODEL_FIELD = "houseAccountModel";

    /**
     * The field under this key is non-null only when the first loyalty card has a primary loyalty
     * account; see getLoyaltyHeaderDividerIcon.
     */
    public static final String LOYALTY_DIVIDER_ICON_KEY = "loyaltyHeaderDividerIcon";
    /**
     * getSecurityPrivilegeReadOnly fills this field with a read-only label when the party's
     * security privilege matches READ_ONLY, and leaves it empty otherwise.
     */
    public static final String SECURITY_PRIVILEGE_READ_ONLY_KEY = "securityPrivilegeReadOnly";

    public static final String WISH_LIST_REGISTRY_CREATE = "WISH_LIST_REGISTRY_CREATE";

    /**
     * These icon strings are resolved once in the static block below. LOYALTY_DIVIDER_ICON is the
     * value getLoyaltyHeaderDividerIcon returns.
     */
    protected static final String LOYALTY_DIVIDER_ICON;
    protected static final String READ_ONLY_ICON;
    protected static final String LIMITED_READ_ICON;

    static
    {
        // Runs once when the class loads. Any exception thrown while fetching these strings
        // surfaces as an ExceptionInInitializerError, and the class cannot then be used.
        UIResourceManager manager = UIResourceManager.getInstance();
        LOYALTY_DIVIDER_ICON = manager.getString("_imageLineDividerIcon");
        READ_ONLY_ICON = manager.getString("_imageReadOnlyIcon");
        LIMITED_READ_ICON = manager.getString("_imageLimitedReadIcon");
    }

    /**
     * Field Constants for Customer Maintenance
     */
    public static final String PRIMARY_LOYALTY_ACCOUNT_BALANCE_FIELD = "primaryLoyaltyBalance";
    /**
     * The purchase history keys from here on map to getters that delegate to
     * custTransHistoryInfoTabsModel_. Their setters ignore the argument, so writes through these
     * keys never change what the form shows.
     */
    public static final String LOYALTY_POINTS_DESCRIPTION_FIELD = "loyaltyPointsDescription";
    public static final String CUSTOMER_PURCHASE_HISTORY_TITLE1 = "title1";
    public static final String CUSTOMER_PURCHASE_HISTORY_TITLE2 = "title2";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSNET = "lifetimeItemsNet";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSRETURNS = "lifetimeItemsReturns";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSSALES = "lifetimeItemsSales";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMNETAMOUNT = "lifetimeNetAmount";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMERETURNS = "lifetimeReturns";
    public static final String CUSTOMER_PURCHASE_HISTORY_LIFETIMESALES = "lifetimeSales";
    public static final String CUSTOMER_PURCHASE_HISTORY_TIMESERIES = "purchaseRollingHistoryChartModelWithTimeSeries";
    public static final String CUSTOMER_PURCHASE_HISTORY_ITEM_PICTURE = "itemPicture";
    public static final String CUSTOMER_PURCHASE_HISTORY_ITEM_DESCRIPTION = "itemDescription";
    public static final String CUSTOMER_PURCHASE_HISTORY_DATE_PURCHASED = "datePurchased";
    public static final String CUSTOMER_PURCHASE_HISTORY_PRICE_LABEL = "priceLabel";
    public static final String CUSTOMER_PURCHASE_HISTORY_REGISTER_ID = "registerId";
    public static final String CUSTOMER_PURCHASE_HISTORY_ASSOCIATE_LIST = "associatesList";
    /**
     * This key is registered inside init rather than in the constructor, because its option list
     * is the _purchaseHistorySummary built there.
     */
    public static final String CUSTOMER_PURCHASE_HISTORY_SUMMARY_LIST = "customerPurchaseSummaryList";

    /**
     * Built once for all instances in the static block below and returned by
     * getLoyaltyPointsDescription only when hasLoyaltyAccount is true.
     */
    protected static final IFormattable LOYALTY_POINTS_DESCRIPTION;
    public static final String AVATAR_ICON_KEY = "avatarIcon";
    protected static final String CUSTOMER_DEFAULT_AVATAR_ICON;
    protected static final String COMPANY_DEFAULT_AVATAR_ICON;
    public static final String CUSTOMER_BADGE_ICON_KEY = "loyaltyBadgeIcon";
    /**
     * The progress fields are recomputed on each read by the completeness calculator.
     * setPercentComplete and setPercentCompleteDescription drop whatever is written to them.
     */
    public static final String PROGRESS_KEY = "percentComplete";
    public static final String PROGRESS_DESC_KEY = "percentCompleteDescription";

    static
    {
        LOYALTY_POINTS_DESCRIPTION = FF.getTranslatable("_custMasterHeader3");
        CUSTOMER_DEFAULT_AVATAR_ICON = UIResourceManager.getInstance().getString("_imageCustomerDefaultAvatarIcon");
        COMPANY_DEFAULT_AVATAR_ICON = UIResourceManager.getInstance().getString("_imageCompanyDefaultAvatarIcon");
    }

    /**
     * Used as the value wrapper of the country field each time initializeCountryFields re-creates
     * the country field.
     */
    private final IValueWrapperFactory _countryWrapperFactory = ValueWrapperFactory
        .makeWrapperFactory(CountryValueWrapper.class);

    /**
     * Stays null until init creates it. refreshBuyerList and addCustomerHouseAccountUser
     * dereference it, so neither may run before init.
     */
    private AccountUserListModel _houseAccountBuyersListModel = null;
    /**
     * Set in init from makeHouseAccountModel: either the customer's first found account or a new
     * transient one. Every house-account getter and setter here dereferences it.
     */
    private ICustomerConsumerChargeAccount _customerHouseAccountModel;

    /**
     * Snapshot of the customer groups taken at construction and after each
     * processAndGetNonDaoPersistables. The list is final and refilled in place, so a caller
     * holding the list returned by getOrigCustomerGroups sees each reload.
     */
    private final List<ICustomerAffiliation> _origCustomerGroups = new ArrayList<>();
    private String _dataSource;
    private CustTransHistoryListModel custHistoryListModel_;
    private CustTransLifetimeHistoryTableModel custLifetimeHistoryTableModel_;
    private CustTransRollingHistoryTableModel custRollingHistoryTableModel_;
    private CustAccountListModel custAccountListModel_;
    private CustTransHistoryInformationTabsModel custTransHistoryInfoTabsModel_;
    private CustLoyaltyAwardListModel _custLoyaltyAwardListModel;
    private CustEntitlementAwardListModel _custEntitlementAwardListModel;
    private CustTaxExemptionListModel taxExemptionModel_;
    private CommentListModel<ICustomerNote> customerCommentModel_;
    private CustItemListModel _wishListModel;

    private AddressListModel _customerAddressModel = null;
    private CustLoyaltyCardsListModel _loyaltyCardsModel;
    private CustItemListModel _digitalCartModel;
    private Date lastPurchaseDate_;
    private String weChatId_;
    private TaskListModel _tasksModel;
    private String assignedEmployee_;
    private String digitalCartUrl_;
    private String wishListUrl_;
    private String purchHistUrl_;

    private String digitalCartItemDimension1Desc_;
    private String digitalCartItemDimension2Desc_;
    private String digitalCartItemDimension3Desc_;
    private String digitalCartItemStyleDesc_;

    private String wishListItemDimension1Desc_;
    private String wishListItemDimension2Desc_;
    private String wishListItemDimension3Desc_;
    private String wishListItemStyleDesc_;

    private String purchHistItemDimension1Desc_;
    private String purchHistItemDimension2Desc_;
    private String purchHistItemDimension3Desc_;
    private String purchHistItemStyleDesc_;

    private BigDecimal digitalCartItemPrice_;
    private String digitalCartItemStyle_;
    private String digitalCartItemDimension1_;
    private String digitalCartItemDimension2_;
    private String digitalCartItemDimension3_;

    private BigDecimal wishListItemPrice_;
    private String wishListItemStyle_;
    private String wishListItemDimension1_;
    private String wishListItemDimension2_;
    private String wishListItemDimension3_;

    private BigDecimal purchHistItemPrice_;
    private String purchHistItemStyle_;
    private String purchHistItemDimension1_;
    private String purchHistItemDimension2_;
    private String purchHistItemDimension3_;

    /**
     * Assigned only in the constructor scan, so hasInvalidFields reports validity as it was when
     * the model was built.
     */
    private boolean hasInvalidFields_ = false;
    private Date customerHouseAccountLastPaymentDate_;
    private BigDecimal customerHouseAccountLastPaymentAmount_;
    private List<ITaxExemption> exemptions_;
    /**
     * Keyed by object id, so a second edit of the same exemption replaces the first instead of
     * queuing two copies.
     */
    private final Map<IObjectId, ITaxExemption> newExemptions_ = new HashMap<IObjectId, ITaxExemption>();

    /**
     * Taken from the customer's loyalty card list in init. hasLoyaltyAccount and
     * getPrimaryLoyaltyBalance look only at its first element.
     */
    private List<ICustomerLoyaltyCard> _loyaltyCards;
    private boolean allowAddToTran = true;
    private SegmentListModel customerSegmentModel_ = null;
    private CustomerAttributeModel customerAttributeModel_ = null;
    private boolean activeFlag_ = true;
    private boolean emailRcptsFlag_ = false;
    /**
     * Notes as of construction or the last commit; revertChanges puts these back on the party and
     * into the comment list.
     */
    private List<ICustomerNote> _savedNotes = new ArrayList<ICustomerNote>();
    private final IValueWrapperFactory addressTypeWrapperFactory_ = CodeWrapperFactory.makeForCodeGroup("ADDRESS_TYPE");
    /**
     * Starts as an empty TemporaryAddress, so the address getters and setters have an object to
     * work on before initTemporaryAddresses selects the primary address.
     */
    private IQualifiedAddress _mainAddress = new TemporaryAddress();
    /**
     * Holds the WECHATID alternate id read from the party; initWeChatId fills it and
     * updateWeChatId pushes it into the form field.
     */
    private IPartyIdCrossReference _partyXRef = new PartyIdCrossReferenceModel();
    private boolean _primaryCountryChanged = false;
    /**
     * Working copies of the party's locale addresses. sortAddresses sorts this same list in place,
     * so the primary address sits first, and commitTemporaryAddresses copies entries into locale
     * rows by position.
     */
    private final List<IQualifiedAddress> _tempAddresses = new ArrayList<>();
    private HouseAccountHistoryListModel houseAccountHistoryListModel_;
    /**
     * Starts empty. getSecurityPrivilegeReadOnly sets it to the read-only label when the privilege
     * matches, and setSecurityPrivilegeReadOnly overwrites it directly.
     */
    private String _readOnlyDesc = "";
    private boolean _wishListUnretrievable = false;
    private boolean _digitalCartUnretrievable = false;
    /**
     * Holds three summary rows (sales, returns, net) built once in init from the rolling history
     * totals; it is also the option list of the summary field.
     */
    private List<CustomerHistorySummary> _purchaseHistorySummary = new ArrayList<CustomerHistorySummary>();
    /**
     * Null until setCustWishListTitle runs; getCustWishListTitle returns it unless the wish list
     * is flagged unretrievable.
     */
    private String _wishListTitle = null;
    /**
     * Wish lists in display order. The wish-list-updated handler derives the page number from the
     * payload's position in this list.
     */
    private List<RegistryDataModel> _wishLists = new ArrayList<>();

    @Inject
    private ICustomerUIHelper _customerUIHelper;
    @Inject
    private PricingHelper _pricingHelper;
    @Inject
    private ItemStyleHelper _itemStyleHelper;
    @Inject
    @Named("custMaintModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory fieldValidatorFactory;
    @Inject
    @Named("custMaintModelSetFieldFilterFactory")
    private DefaultEditModelSetFieldFilterFactory _setFieldFilterFactory;
    @Inject
    private HouseAccountHelper _houseAccountHelper;
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private CustProfileCompletenessCalculator _completenessCalculator;

    /**
     * Registered in the constructor under IParty.ADD_LOYALTYCARDS. Payloads that are not
     * ICustomerLoyaltyCard are ignored.
     */
    private final EventHandler _addLoyaltyCardHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof ICustomerLoyaltyCard)
            {
                ICustomerLoyaltyCard card = (ICustomerLoyaltyCard)payload;
                // Adds the card to the cards list model and recomputes the badge icon, since a new
                // card can change which icon applies.
                addLoyaltyCard(card);
            }
        }
    };

    /**
     * addCustomerNote does not use the note itself. It reloads the comment list from the
     * customer's notes, so the note appears only if it is already on the party when the event
     * fires.
     */
    private final EventHandler _addCustomerNoteHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof ICustomerNote)
            {
                ICustomerNote note = (ICustomerNote)payload;
                addCustomerNote(note);
            }
        }
    };

    /**
     * Adds the address to _tempAddresses. It reaches the party only when commitChanges runs
     * commitTemporaryAddresses.
     */
    private final EventHandler _addAddressHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof IQualifiedAddress)
            {
                IQualifiedAddress address = (IQualifiedAddress)payload;
                addCustomerAddress(address);
            }
        }
    };

    /**
     * The Boolean payload only updates activeFlag_. The party's active flag changes when
     * commitChanges calls commitActiveFlagChange, and revertChanges restores the flag from the
     * party.
     */
    private final EventHandler _deactivateCustomerHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof Boolean)
            {
                Boolean argActivate = (Boolean)payload;
                setActiveFlag(argActivate);
            }
        }
    };

    /**
     * Resorts and republishes the buyers of the current house account, for example after buyers
     * were edited on another screen.
     */
    private final EventHandler _refreshBuyersListHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            refreshBuyerList();
        }
    };

    /**
     * Installs the created account as the house account model and rebuilds the buyer list from
     * that account's charge account users.
     */
    private final EventHandler _createHouseAccountHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();

            if (payload instanceof ICustomerConsumerChargeAccount)
            {
                ICustomerConsumerChargeAccount argHouseAccount = (ICustomerConsumerChargeAccount)payload;
                setHouseAccountModel(argHouseAccount);
                refreshBuyerList();
            }
        }
    };

    /**
     * removeCustomerAddress uses List.remove, so it removes the first entry equal to the payload.
     * If no entry matches, the list is left unchanged and only resorted.
     */
    private final EventHandler _removeAddressHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof IAddress)
            {
                IAddress address = (IAddress)payload;
                removeCustomerAddress(address);
            }
        }
    };

    /**
     * Handles a new primary address chosen elsewhere. It flags an external country change only
     * when the country really differs, then rebinds the state wrapper and copies the address into
     * the form fields.
     */
    private final EventHandler _primaryAddressChangeHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof IQualifiedAddress)
            {
                IQualifiedAddress address = (IQualifiedAddress)payload;
                // If countries are already the same, do not need to externally
                // update the country
                if (!getCountry().equals(address.getCountry()))
                {
                    // The flag is read back through getCountryChangedExternally, and nothing in
                    // this class resets it to false.
                    CustomerMaintenanceModel.this.setCountryChangedExternally(true);
                }
                // The state wrapper must follow the new country before updatePrimaryAddress writes
                // the state value, so the state is interpreted for the right country.
                setStateWrapperCountry(address.getCountry());
                updatePrimaryAddress(address);
            }
        }
    };

    /**
     * Shows the updated wish list. The page number is the payload's 1-based position in
     * _wishLists, and it defaults to 1 when no registry id matches. Example: with three lists
     * where the second matches at index 1, the title becomes the event name followed by page 2 of
     * 3.
     */
    private final EventHandler _wishListUpdatedHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();

            if (payload instanceof RegistryDataModel)
            {
                RegistryDataModel currWishList = (RegistryDataModel)payload;
                int i;
                int currPage = 1;
                for (i = 0; i < _wishLists.size(); i++)
                {
                    if (_wishLists.get(i).getRegistryId() == currWishList.getRegistryId())
                    {
                        currPage = ++i;
                    }
                }
                setCustWishListTitle(currWishList.getEventName(),  currPage, _wishLists.size());
                _wishListModel.setItems(currWishList.getItems());
                // The first item of the list drives the detail fields; an empty list clears all of
                // them through clearWishListItemInfo.
                if (!currWishList.getItems().isEmpty())
                {
                    CustomerItem item = currWishList.getItems().get(0);
                    setWishListItemInfo(item);
                }
                else
                {
                    clearWishListItemInfo();
                }

            }
        }
    };

    /**
     * The payload must be a list of CustomerItem. Only List is checked, and the generic element
     * type cannot be checked at run time.
     */
    private final EventHandler _digitalCartUpdatedHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof List)
            {
                List<CustomerItem> digitalCart = (List<CustomerItem>)payload;
                _digitalCartModel.setItems(digitalCart);
            }
        }
    };

    /**
     * Refreshes the existing task list model in place; a model installed later by setTasks is the
     * one refreshed.
     */
    private final EventHandler _taskChangedHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            _tasksModel.refresh();
        }
    };

    /**
     * The payload is cast without a type check, so the event must carry a TaskQueryResult;
     * anything else throws ClassCastException.
     */
    private final EventHandler _taskAddHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            TaskQueryResult task = (TaskQueryResult)argEvent.getPayload();
            _tasksModel.addTask(task);
        }

    };

    /**
     * Queues the changed exemption and then rebuilds the displayed list. The rebuild replaces
     * taxExemptionModel_ with a new instance that includes the change.
     */
    private final EventHandler _taxExemptUpdatedHandler = new EventHandler()
    {
        @Override
        protected void handle(Event argEvent)
        {
            Object payload = argEvent.getPayload();
            if (payload instanceof ITaxExemption)
            {
                ITaxExemption taxExempt = (ITaxExemption)payload;
                addModifiedTaxExemption(taxExempt);
                retrieveTaxExemptions();
            }
        }
    };

    /**
     * Orders primary addresses before the others and returns 0 for every other pair.
     * Collections.sort is stable, so non-primary addresses keep their relative order: [B, P, C]
     * with P primary sorts to [P, B, C].
     */
    private final Comparator<IQualifiedAddress> _addressComparator =
        (IQualifiedAddress argLocale1, IQualifiedAddress argLocale2) ->
        {
            int retVal = 0;

            if (argLocale1.getPrimary())
            {
                retVal = -1;
            }
            else if (argLocale2.getPrimary())
            {
                retVal = 1;
            }

            return retVal;
        };

    /**
     * Computed at the end of the constructor and again whenever addLoyaltyCard runs.
     */
    private String loyaltyBadgeIcon_;

    public CustomerMaintenanceModel(IDataModel[] argDaos,
            IDaoEditMappingConfig argConfig,
            Boolean argIsNew)
    {
        // The superclass constructor must run first, because getFieldDef on the next line looks up
        // customerId, a field this class does not add itself.
        super(argDaos, argConfig, argIsNew);
        // Locks customerId so the form cannot change the identifier of the party being edited.
        getFieldDef("customerId").setReadOnly(true);
        // The ADDRESS_TYPE code values of the current organization become the option list of
        // addressType, and addressTypeWrapperFactory_ wraps values from the same code group.
        List<? extends ICodeValue> addressTypes =
            CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "ADDRESS_TYPE");
        addField(EditModelField.makeFieldDefUnsafe(this,
                                                   ADDRESS_TYPE_FIELD,
                                                   String.class,
                                                   2,
                                                   null,
                                                   ICardinality.OPTIONAL,
                                                   addressTypes,
                                                   null,
                                                   addressTypeWrapperFactory_,
                                                   null));
        addField(DATA_SOURCE_FIELD, String.class);
        addField(CUSTOMER_COMMENTS_FIELD, CommentListModel.class);
        addField(CUSTOMER_ADDRESSES_FIELD, AddressListModel.class);
        addField(CUSTOMER_NAME_FIELD, String.class, 10);
        // customerPrimaryAddress exposes _mainAddress itself, the TemporaryAddress behind the
        // address fields.
        addField("customerPrimaryAddress", IQualifiedAddress.class, 10);
        // Instance field initializers have already run at this point, so _mainAddress is still the
        // empty TemporaryAddress. The country therefore comes from the customer's primary locale
        // information and is written into _mainAddress.
        initializeCountryFields();
        addField(CUST_HISTORY_LIST_MODEL_FIELD, CustTransHistoryListModel.class);
        addField(CUST_LIFETIME_HISTORY_TABLE_MODEL_FIELD, CustTransLifetimeHistoryTableModel.class);
        addField(CUST_HISTORY_INFORMATION_TABS_MODEL_FIELD, CustTransHistoryInformationTabsModel.class);
        addField(CUST_ROLLING_HISTORY_TABLE_MODEL_FIELD, CustTransRollingHistoryTableModel.class);
        addField(CUST_ROLLING_HISTORY_DAY_VALUE_FIELD, String.class, 10);
        addField(CUST_ACCOUNT_LIST_MODEL_FIELD, CustAccountListModel.class);
        addField(CUSTOMER_LOYALTY_ACCOUNTS_FIELD, CustLoyaltyAwardListModel.class);
        addField(CUSTOMER_ENTITLEMENT_AWARDS_FIELD, CustEntitlementAwardListModel.class);
        addField(TAX_EXEMPTIONS_FIELD, CustTaxExemptionListModel.class);
        addField(LOYALTY_CARDS_FIELD, CustLoyaltyCardsListModel.class);

        addField(CUSTOMER_ATTRIBUTES_FIELD, CustomerAttributeModel.class);
        addField(CUSTOMER_SEGMENTS_FIELD, SegmentListModel.class);
        addField(LAST_PURCHASE_DATE_FIELD, Date.class);
        addField(ASSIGNED_EMPLOYEE_FIELD, String.class);
        addField(WECHATID_FIELD, String.class);
        addField(WISH_LIST_TITLE_FIELD, String.class, 10);
        addField(WISH_LIST_FIELD, CustItemListModel.class, 10);
        addField(WISH_LIST_ITEM_PRICE_FIELD, BigDecimal.class);
        addField(WISH_LIST_ITEM_STYLE_DESC_FIELD, String.class);
        addField(WISH_LIST_ITEM_STYLE_FIELD, String.class);
        addField(WISH_LIST_ITEM_URL_FIELD, String.class);

        addField(WISH_LIST_DIMESION1_DESC_FIELD, String.class);
        addField(WISH_LIST_DIMESION2_DESC_FIELD, String.class);
        addField(WISH_LIST_DIMESION3_DESC_FIELD, String.class);
        addField(WISH_LIST_ITEM_DIMESION1_FIELD, String.class);
        addField(WISH_LIST_ITEM_DIMESION2_FIELD, String.class);
        addField(WISH_LIST_ITEM_DIMESION3_FIELD, String.class);

        addField(DIGITAL_CART_TITLE_FIELD, String.class, 10);
        addField(DIGITAL_CART_LIST_FIELD, CustItemListModel.class, 10);
        addField(DIGITAL_CART_ITEM_PRICE_FIELD, BigDecimal.class);
        addField(DIGITAL_CART_ITEM_STYLE_DESC_FIELD, String.class);
        addField(DIGITAL_CART_ITEM_STYLE_FIELD, String.class);
        addField(DIGITAL_CART_ITEM_URL_FIELD, String.class);

        addField(DIGITAL_CART_DIMESION1_DESC_FIELD, String.class);
        addField(DIGITAL_CART_DIMESION2_DESC_FIELD, String.class);
        addField(DIGITAL_CART_DIMESION3_DESC_FIELD, String.class);
        addField(DIGITAL_CART_ITEM_DIMESION1_FIELD, String.class);
        addField(DIGITAL_CART_ITEM_DIMESION2_FIELD, String.class);
        addField(DIGITAL_CART_ITEM_DIMESION3_FIELD, String.class);

        addField(PURCH_HIST_TITLE_FIELD, String.class, 10);
        addField(PURCH_HIST_ITEM_PRICE_FIELD, BigDecimal.class);
        addField(PURCH_HIST_ITEM_STYLE_DESC_FIELD, String.class);
        addField(PURCH_HIST_ITEM_STYLE_FIELD, String.class);
        addField(PURCH_HIST_ITEM_URL_FIELD, String.class);

        addField(PURCH_HIST_DIMESION1_DESC_FIELD, String.class);
        addField(PURCH_HIST_DIMESION2_DESC_FIELD, String.class);
        addField(PURCH_HIST_DIMESION3_DESC_FIELD, String.class);
        addField(PURCH_HIST_ITEM_DIMESION1_FIELD, String.class);
        addField(PURCH_HIST_ITEM_DIMESION2_FIELD, String.class);
        addField(PURCH_HIST_ITEM_DIMESION3_FIELD, String.class);

        addField(HOUSE_ACCOUNT_BUYERS_LIST_FIELD, AccountUserListModel.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_HISTORY_MODEL_FIELD, HouseAccountHistoryListModel.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_MODEL_FIELD, ICustomerConsumerChargeAccount.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_ID_FIELD, String.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_CODE_FIELD, String.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_RETAIL_LOCATION_ID_FIELD, Long.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_PO_NUMBER_FIELD, String.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_STATE_CODE_FIELD, String.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_LAST_ACTIVITY_DATE_FIELD, Date.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_LAST_PAYMENT_DATE_FIELD, Date.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_LAST_PAYMENT_AMOUNT_FIELD, BigDecimal.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_SETUP_DATE_FIELD, Date.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_BALANCE_FIELD, BigDecimal.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_CREDIT_LIMIT_FIELD, BigDecimal.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_PO_REQUIRED_FIELD, Boolean.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_ON_HOLD_FIELD, Boolean.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_CORPORATE_ACCOUNT_FLAG_FIELD, Boolean.class);
        addField(CUSTOMER_HOUSE_ACCOUNT_OPEN_TO_BUY, BigDecimal.class, 10);
        addField(CUSTOMER_ACTIVITY_STREAM_FIELD, List.class, 10);
        addField(PRIMARY_LOYALTY_ACCOUNT_BALANCE_FIELD, BigDecimal.class, 10);
        addField(LOYALTY_DIVIDER_ICON_KEY, String.class, 10);
        addField(SECURITY_PRIVILEGE_READ_ONLY_KEY, String.class);
        addField(AVATAR_ICON_KEY, String.class, 10);
        addField(CUSTOMER_BADGE_ICON_KEY, String.class, 10);
        addField(PROGRESS_KEY, Integer.class);
        addField(PROGRESS_DESC_KEY, String.class);
        addField(LOYALTY_POINTS_DESCRIPTION_FIELD, IFormattable.class, 10);
        addField("loyaltyNumber", String.class, 10);
        addField(TASKS_FIELD, TaskListModel.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_TITLE1, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_TITLE2, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMNETAMOUNT, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSNET, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSRETURNS, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMEITEMSSALES, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMERETURNS, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_LIFETIMESALES, String.class, 10);
        addField(CUSTOMER_PURCHASE_HISTORY_TIMESERIES, AbstractFormChart.IChartModel.class);
        addField(CUSTOMER_PURCHASE_HISTORY_ITEM_PICTURE, Icon.class);
        addField(CUSTOMER_PURCHASE_HISTORY_ITEM_DESCRIPTION, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_DATE_PURCHASED, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_PRICE_LABEL, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_REGISTER_ID, String.class);
        addField(CUSTOMER_PURCHASE_HISTORY_ASSOCIATE_LIST, String.class);

        // init builds the history, loyalty, wish list, digital cart, tax exemption, task and house
        // account models that the handlers registered below dereference.
        init(argIsNew);
        // Records the customer's groups at load time so getOrigCustomerGroups can be compared with
        // later edits.
        loadOrigCustomerGroups();

        // Stops at the first field whose validation info reports invalid. Fields without
        // validation info are treated as valid.
        for (String key : getFieldKeys())
        {
            IEditModelFieldValidationInfo info = getFieldDef(key).getValidationInfo();
            if (info != null && !info.isValid())
            {
                hasInvalidFields_ = true;
                break;
            }
        }
        // The notes snapshot is taken after init, so it matches the comment list that init loaded.
        _savedNotes = new ArrayList<>(getCustomer().getCustomerNotes());
        // One descriptor is shared by the card and note handlers; their IParty constraints decide
        // which handler receives each event.
        EventDescriptor privilegedDescriptor = new EventDescriptor("PrivilegedEventDescriptor");
        _eventManager.registerEventHandler(_addLoyaltyCardHandler,
                                           privilegedDescriptor,
                                           IParty.ADD_LOYALTYCARDS.toConstraint());
        _eventManager.registerEventHandler(_addCustomerNoteHandler,
                                           privilegedDescriptor,
                                           IParty.ADD_CUSTOMERNOTES.toConstraint());
        // Three handlers share ADDRESS_CHANGED_EVENT_DESCRIPTOR and are told apart by the added,
        // removed and primary-changed constraints.
        _eventManager.registerEventHandler(_addAddressHandler,
                                           CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR,
                                           CustomerUtil.CUSTOMER_ADDRESS_ADDED.toConstraint());
        _eventManager.registerEventHandler(_removeAddressHandler,
                                           CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR,
                                           CustomerUtil.CUSTOMER_ADDRESS_REMOVED.toConstraint());
        _eventManager.registerEventHandler(_primaryAddressChangeHandler,
                                           CustomerUtil.ADDRESS_CHANGED_EVENT_DESCRIPTOR,
                                           CustomerUtil.CUSTOMER_PRIMARY_ADDRESS_CHANGED.toConstraint());
        _eventManager.registerEventHandler(_wishListUpdatedHandler,
                CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR,
                CustomerUtil.CUSTOMER_WISH_LIST_UPDATED.toConstraint());
        _eventManager.registerEventHandler(_digitalCartUpdatedHandler,
                CustomerUtil.DIGITAL_CART_CHANGED_EVENT_DESCRIPTOR,
                CustomerUtil.DIGITAL_CART_LIST_UPDATED.toConstraint());
        // Task events come from TaskConstants.TASK_EVENT_SOURCE: a changed task refreshes the list
        // model and a created task is added to it.
        _eventManager.registerEventHandler(_taskChangedHandler,
                TaskConstants.TASK_EVENT_SOURCE,
                TaskConstants.CUST_TASK_CHANGED_EVENT.toConstraint());
        _eventManager.registerEventHandler(_taskAddHandler,
                TaskConstants.TASK_EVENT_SOURCE,
                TaskConstants.CUST_TASK_CREATED_EVENT.toConstraint());
        _eventManager.registerEventHandler(_taxExemptUpdatedHandler,
                CustomerUtil.TAX_EXEMPT_CHANGED_EVENT_DESCRIPTOR,
                CustomerUtil.CUSTOMER_TAX_EXEMPT_UPDATED.toConstraint());
        _eventManager.registerEventHandler(_deactivateCustomerHandler,
                CustomerUtil.DEACTIVATE_CUSTOMER_EVENT_DESCRIPTOR,
                CustomerUtil.DEACTIVATE_CUSTOMER.toConstraint());
        // A created house account replaces _customerHouseAccountModel, so every house-account
        // field reads from the new object afterwards.
        _eventManager.registerEventHandler(_createHouseAccountHandler,
                CustomerUtil.HOUSE_ACCOUNT_CREATED_EVENT_DESCRIPTOR,
                CustomerUtil.CUSTOMER_HOUSE_ACCOUNT_CREATED.toConstraint());
        _eventManager.registerEventHandler(_refreshBuyersListHandler,
                CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH_DESCRIPTOR,
                CustomerUtil.HOUSE_ACCOUNT_BUYERS_REFRESH.toConstraint());
        // Runs after all fields, including the summary field that init adds, exist.
        initializeFieldState();
        // The loyalty badge depends on the customer's cards, which init has already loaded into
        // the card models.
        loyaltyBadgeIcon_ = _customerUIHelper.getCustomerLoyaltyIconUrl(getCustomer());
    }

    public void addCustomerAddress(IQualifiedAddress argAddress)
    {
        // The address joins the end of the working list, and the in-place sort then moves any
        // primary address back to the front.
        _tempAddresses.add(argAddress);
        // sortAddresses returns _tempAddresses itself, so the list model is handed the same list
        // object that commitTemporaryAddresses later reads.
        _customerAddressModel.setAddresses(sortAddresses(_tempAddresses));
    }

    public void addCustomerHouseAccountUser(IChargeAccountUser argChargeAccountUser)
    {
        // The user is added to the account object first; the buyers list is then rebuilt from the
        // account's full user list, not just from the new entry.
        _customerHouseAccountModel.addChargeAccountUser(argChargeAccountUser);
        _houseAccountBuyersListModel.setBuyers(_houseAccountHelper
            .sortAccountUsers(_customerHouseAccountModel.getChargeAccountUsers()));
    }

    public void addCustomerNote(ICustomerNote note)
    {
        // Shows every current note on the party; the argument only triggers the reload.
        customerCommentModel_.setComments(getCustomer().getCustomerNotes());
    }

    public void addLoyaltyCard(ICustomerLoyaltyCard loyaltyCard)
    {
        _loyaltyCardsModel.addLoyaltyCard(loyaltyCard);
        // Recomputed because a newly added card can change which badge icon applies.
        loyaltyBadgeIcon_ = _customerUIHelper.getCustomerLoyaltyIconUrl(getCustomer());
    }

    /**
     * Add a modified tax exemption to be passed into the maintain customer service.
     */
    public void addModifiedTaxExemption(ITaxExemption argExemption)
    {
        // A later call with the same object id replaces the earlier queued version.
        newExemptions_.put(argExemption.getObjectId(), argExemption);
    }

    public void changeCountry(String country, boolean argResetAddress)
    {

        // A null country skips the field rebuild and the reset, but the address list elements are
        // still reset below.
        if (country != null)
        {
            setValue("country", country);

            // initializeCountryFields re-creates the address field definitions, including a state
            // field whose wrapper is bound to the new country.
            initializeCountryFields();

            // The address field service is registered again because the field definitions it works
            // with were just replaced.
            getAddressFieldServiceFactory().createAddressFieldService(getAddressMode()).registerModel(this, this);
            if (argResetAddress)
            {
                // With argResetAddress the address parts are cleared so no value from the old
                // country's format carries over; weChatId is cleared along with them.
                setValue("address1", null);
                setValue("address2", null);
                setValue("address3", null);
                setValue("address4", null);
                setValue("apartment", null);
                setValue("postalCode", null);
                setValue("city", null);
                setValue("state", null);
                setValue("county", null);
                setValue("neighborhood", null);
                setValue("weChatId", null);
            }

        }
        // Resets the list model's elements to the working list, whether or not the country
        // changed.
        _customerAddressModel.getModel().setElements(_tempAddresses);
    }

    /** {@inheritDoc} */
    @Override
    public boolean commitChanges()
    {
        // The working addresses, active flag and WECHATID id are copied onto the party before
        // super.commitChanges, so the commit includes them.
        commitTemporaryAddresses();
        commitActiveFlagChange();
        commitWeChatId();
        // The notes snapshot is refreshed before the superclass commit, so a later revert returns
        // to the notes being committed now.
        _savedNotes = new ArrayList<>(getCustomer().getCustomerNotes());
        boolean anyChanges = super.commitChanges();
        // After the commit, the working addresses and active flag are rebuilt from the party so
        // they match what was just committed.
        initTemporaryAddresses(getCustomer());
        initActiveFlag();
        return anyChanges;
    }

    /**
     * Returns the same field as getDigitalCartItemDimension1; the two dimension getters that
     * follow mirror dimensions 2 and 3 the same way.
     */
    public String geDigitalCartItemDimension1()
    {
        return digitalCartItemDimension1_;
    }

    public String geDigitalCartItemDimension2()
    {
        return digitalCartItemDimension2_;
    }

    public String geDigitalCartItemDimension3()
    {
        return digitalCartItemDimension3_;
    }

    public String getAccountPurchaseOrderNumber()
    {
        // Delegates to the current house account object, like the other house-account accessors;
        // it requires init to have set that object.
        return _customerHouseAccountModel.getAccountPurchaseOrderNumber();
    }

    public AccountUserListModel getAccountUserModel()
    {
        return _houseAccountBuyersListModel;
    }

    public boolean getActiveFlag()
    {
        return activeFlag_;
    }

    public List<IActivityModel> getActivityStream()
    {
        // New customers get null. Existing ones get the stream built from the customer and the
        // rolling results of the history list model.
        if (!getCustomer().isNew())
        {
            return ActivityStreamHelper.getInstance().getActivityStream(getCustomer(),
                custHistoryListModel_.getRollingResultList());
        }
        return null;
    }

    public String getAddress1()
    {
        // The address getters read the working primary address, not the party's locale rows, so
        // they show edits that are not yet committed.
        return (_mainAddress != null ? _mainAddress.getAddress1() : null);
    }

    public String getAddress2()
    {
        return (_mainAddress != null ? _mainAddress.getAddress2() : null);
    }

    public String getAddress3()
    {
        return (_mainAddress != null ? _mainAddress.getAddress3() : null);
    }

    public String getAddress4()
    {
        return (_mainAddress != null ? _mainAddress.getAddress4() : null);
    }

    public String getAddressType()
    {
        return (_mainAddress != null ? _mainAddress.getAddressType() : null);
    }

    public String getApartment()
    {
        return (_mainAddress != null ? _mainAddress.getApartment() : null);
    }

    public String getAssignedEmployee()
    {
        return assignedEmployee_;
    }

    /**
     * Returns the Associates List.
     * 
     * @return String associatesList
     */
    public String getAssociatesList()
    {
        // setAssociatesList ignores its argument, so this value always comes from the information
        // tabs model.
        return custTransHistoryInfoTabsModel_.getAssociatesList();
    }

    public String getAvatarIcon()
    {
        // Recomputed on every read from the customer, so it follows later edits to the party.
        return _customerUIHelper.getAvatarIcon(getCustomer());
    }

    public String getCity()
    {
        // Reads the working primary address. The result is null when no city is set.
        return (_mainAddress.getCity() != null ? _mainAddress.getCity() : null);
    }

    /** {@inheritDoc} */
    @Override
    public String getCountry()
    {
        // The country comes from the working primary address, which initializeCountryFields seeds
        // from the customer's primary locale when it has none.
        return (_mainAddress.getCountry() != null ? _mainAddress.getCountry() : null);
    }

    public boolean getCountryChangedExternally()
    {
        return _primaryCountryChanged;
    }

    public String getCounty()
    {
        return (_mainAddress.getCounty() != null ? _mainAddress.getCounty() : null);
    }

    public String getCustAccountCode()
    {
        return _customerHouseAccountModel.getCustAccountCode();
    }

    public CustAccountListModel getCustAccountListModel()
    {
        return custAccountListModel_;
    }

    public CustEntitlementAwardListModel getCustEntitlementAwardListModel()
    {
        return _custEntitlementAwardListModel;
    }

    public CustTransHistoryListModel getCustHistoryListModel()
    {
        return custHistoryListModel_;
    }

    public CustTransHistoryTableModel getCustLifetimeHistoryTableModel()
    {
        return custLifetimeHistoryTableModel_;
    }

    public CustLoyaltyAwardListModel getCustLoyaltyAwardListModel()
    {
        return _custLoyaltyAwardListModel;
    }

    public IParty getCustomer()
    {
        // The edited party is element 0 of the DAO array, cast without a check.
        return (IParty)getDaos()[0];
    }

    public AddressListModel getCustomerAddressModel()
    {
        return _customerAddressModel;
    }

    public CustomerAttributeModel getCustomerAttributeModel()
    {
        return customerAttributeModel_;
    }

    public CommentListModel<ICustomerNote> getCustomerCommentModel()
    {
        return customerCommentModel_;
    }

    public BigDecimal getCustomerHouseAccountBalance()
    {
        return _customerHouseAccountModel.getAccountBalance();
    }

    public Boolean getCustomerHouseAccountCorporateFlag()
    {
        return _customerHouseAccountModel.getIsCorporateAccount();
    }

    public BigDecimal getCustomerHouseAccountCreditLimit()
    {
        return _customerHouseAccountModel.getCreditLimit();
    }

    public HouseAccountHistoryListModel getCustomerHouseAccountHistoryList()
    {
        return houseAccountHistoryListModel_;
    }

    /**
     * @return the customer's house account id
     */
    public String getCustomerHouseAccountId()
    {
        return _customerHouseAccountModel.getCustAccountId();
    }

    /**
     * @return the last activity date of the customer's house account
     */
    public Date getCustomerHouseAccountLastActivityDate()
    {
        return _customerHouseAccountModel.getLastActivityDate();
    }

    /**
     * @return the last payment amount on the account
     */
    public BigDecimal getCustomerHouseAccountLastPaymentAmount()
    {
        // Recomputed on every read from the last payment history entry. A stored -75.00 shows as
        // 75.00 and a stored 75.00 as -75.00, a null amount stays null, and a value given to the
        // setter is overwritten on the next read.
        if (_customerHouseAccountModel.getLastPaymentAccountHistory() != null)
        {
            customerHouseAccountLastPaymentAmount_ =
                _customerHouseAccountModel.getLastPaymentAccountHistory().getAmt();
            if (customerHouseAccountLastPaymentAmount_ != null)
            {
                customerHouseAccountLastPaymentAmount_ =
                    customerHouseAccountLastPaymentAmount_.multiply(new BigDecimal(-1));
            }
        }
        else
        {
            customerHouseAccountLastPaymentAmount_ = null;
        }
        return customerHouseAccountLastPaymentAmount_;
    }

    /**
     * @return the last payment date on the account
     */
    public Date getCustomerHouseAccountLastPaymentDate()
    {
        // Like the amount getter, this overwrites the cached date from the last payment history
        // entry on every read and yields null when there is none.
        if (_customerHouseAccountModel.getLastPaymentAccountHistory() != null)
        {
            customerHouseAccountLastPaymentDate_ =
                _customerHouseAccountModel.getLastPaymentAccountHistory().getActivityDate();
        }
        else
        {
            customerHouseAccountLastPaymentDate_ = null;
        }
        return customerHouseAccountLastPaymentDate_;
    }

    /**
     * @return if the customer's house account is on hold
     */
    public Boolean getCustomerHouseAccountOnHoldFlag()
    {
        return _customerHouseAccountModel.getOnHold();
    }

    public BigDecimal getCustomerHouseAccountOpenToBuy()
    {
        // Open to buy is the credit limit minus the balance: a limit of 500.00 with a balance of
        // 120.25 gives 379.75, and a balance above the limit gives a negative value. Both must be
        // non-null because subtract is called on them directly.
        return _customerHouseAccountModel.getCreditLimit().subtract(_customerHouseAccountModel.getAccountBalance());
    }

    /**
     * @return the date that the customer's house account was setup
     */
    public Date getCustomerHouseAccountSetupDate()
    {
        return _customerHouseAccountModel.getAccountSetupDate();
    }

    /**
     * @return the account state code of the customer's house account
     */
    public String getCustomerHouseAccountStateCode()
    {
        return _customerHouseAccountModel.getCustAccountStateCode();
    }

    public List<IChargeAccountUser> getCustomerHouseAccountUsers()
    {
        return _customerHouseAccountModel.getChargeAccountUsers();
    }

    public IName getCustomerName()
    {
        // The party itself serves as the name object, so name edits on the party show here at
        // once.
        return getCustomer();
    }

    public IQualifiedAddress getCustomerPrimaryAddress()
    {
        return _mainAddress;
    }

    public List<CustomerHistorySummary> getCustomerPurchaseSummaryList()
    {
        return _purchaseHistorySummary;
    }

    public SegmentListModel getCustomerSegmentModel()
    {
        return customerSegmentModel_;
    }

    /**
     * Returns the configured customer history age limit in days, for display by the UI.
     *
     * @return number of days as a string
     */
    public String getCustRollingHistoryDayValue()
    {
        // Reads the configured age limit on each call and renders it as a string, so a
        // configuration change shows without rebuilding the model.
        return String.valueOf(ConfigurationMgr.customerHistoryAgeLimitDays());
    }

    public CustTransHistoryTableModel getCustRollingHistoryTableModel()
    {
        return custRollingHistoryTableModel_;
    }

    public CustTransHistoryInformationTabsModel getCustTransHistoryInfoTabs()
    {
        return custTransHistoryInfoTabsModel_;
    }

    public CustItemListModel getCustWishList()
    {
        return _wishListModel;
    }

    public String getCustWishListTitle()
    {
        // The unretrievable flag takes precedence over any stored title, and the translated notice
        // is shown in its place.
        if (_wishListUnretrievable)
        {
            IFormattable title = FF.getTranslatable("_customerWishListUnretrievable");
            return title.toString(OutputContextType.VIEW);
        }
        return _wishListTitle;
    }

    public String getDataSource()
    {
        return _dataSource;
    }

    /**
     * Returns the Date Purchased.
     * 
     * @return String datePurchased
     */
    public String getDatePurchased()
    {
        return custTransHistoryInfoTabsModel_.getDatePurchased();
    }

    public String getDigitalCartItemDimension1()
    {
        return digitalCartItemDimension1_;
    }

    public String getDigitalCartItemDimension1Desc()
    {
        return digitalCartItemDimension1Desc_;
    }

    public String getDigitalCartItemDimension2()
    {
        return digitalCartItemDimension2_;
    }

    public String getDigitalCartItemDimension2Desc()
    {
        return digitalCartItemDimension2Desc_;
    }

    public String getDigitalCartItemDimension3()
    {
        return digitalCartItemDimension3_;
    }

    public String getDigitalCartItemDimension3Desc()
    {
        return digitalCartItemDimension3Desc_;
    }

    public BigDecimal getDigitalCartItemPrice()
    {
        return digitalCartItemPrice_;
    }

    public String getDigitalCartItemStyle()
    {
        return digitalCartItemStyle_;
    }

    public String getDigitalCartItemStyleDesc()
    {
        return digitalCartItemStyleDesc_;
    }

    public CustItemListModel getDigitalCartList()
    {
        return _digitalCartModel;
    }

    public String getDigitalCartListTitle()
    {
        // The digital cart title is non-null only when the cart could not be retrieved; otherwise
        // the method returns null.
        if (_digitalCartUnretrievable)
        {
            IFormattable title = FF.getTranslatable("_digitalCartUnretrievable");
            return title.toString(OutputContextType.VIEW);
        }
        return null;
    }

    public String getDigitalCartUrl()
    {
        return digitalCartUrl_;
    }

    public boolean getEmailRcptsFlag()
    {
        return emailRcptsFlag_;
    }

    public ICustomerConsumerChargeAccount getHouseAccountModel()
    {
        return _customerHouseAccountModel;
    }

    /**
     * Returns the Item Description.
     * 
     * @return String itemDescription
     */
    public String getItemDescription()
    {
        return custTransHistoryInfoTabsModel_.getItemDescription();
    }

    /**
     * Returns the Item Picture.
     * 
     * @return Icon itemPicture
     */
    public Icon getItemPicture()
    {
        return custTransHistoryInfoTabsModel_.getItemPicture();
    }

    public Date getLastPurchaseDate()
    {
        return lastPurchaseDate_;
    }

    /**
     * Returns the Lifetime Items Net.
     * 
     * @return String lifetimeItemsNet
     */
    public String getLifetimeItemsNet()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeItemsNet();
    }

    /**
     * Returns the Lifetime Items Returned.
     * 
     * @return String lifetimeItemsReturns
     */
    public String getLifetimeItemsReturns()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeItemsReturns();
    }

    /**
     * Returns the Lifetime Items Sold.
     * 
     * @return String lifetimeItemsSales
     */
    public String getLifetimeItemsSales()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeItemsSales();
    }

    /**
     * Returns the Lifetime Net Amount.
     * 
     * @return String lifetimeNetAmount
     */
    public String getLifetimeNetAmount()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeNetAmount();
    }

    /**
     * Returns the Lifetime Returns.
     * 
     * @return String lifetimeReturns
     */
    public String getLifetimeReturns()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeReturns();
    }

    /**
     * Returns the Lifetime Sales.
     * 
     * @return String lifetimeSales
     */
    public String getLifetimeSales()
    {
        return custTransHistoryInfoTabsModel_.getLifetimeSales();
    }

    public String getLoyaltyBadgeIcon()
    {
        return loyaltyBadgeIcon_;
    }

    public List<ICustomerLoyaltyCard> getLoyaltyCards()
    {
        return _loyaltyCards;
    }

    public CustLoyaltyCardsListModel getLoyaltyCardsModel()
    {
        return _loyaltyCardsModel;
    }

    public String getLoyaltyHeaderDividerIcon()
    {
        String icon = null;

        // Shows the divider only when the first loyalty card has a primary loyalty account.
        if(hasLoyaltyAccount())
        {
            icon = LOYALTY_DIVIDER_ICON;
        }

        return icon;
    }

    public String getLoyaltyNumber()
    {
        IParty customer = getCustomer();
        // When there is no primary loyalty card, the translated not-enrolled text is returned
        // instead of a number.
        String notEnrolled = FF.getTranslatable("_notEnrolledInLoyalty").toString(OutputContextType.VIEW);

        return (customer.getPrimaryLoyaltyCard() != null    ? customer.getPrimaryLoyaltyCard().getCardNumber()
                                                            : notEnrolled);
    }

    public IFormattable getLoyaltyPointsDescription()
    {
        IFormattable desc = null;

        if(hasLoyaltyAccount())
        {
            // The shared static description is returned only when hasLoyaltyAccount is true;
            // otherwise the result is null.
            desc = LOYALTY_POINTS_DESCRIPTION;
        }

        return desc;
    }

    public String getNeighborhood()
    {
        return (_mainAddress.getNeighborhood() != null ? _mainAddress.getNeighborhood() : null);
    }

    public List<ICustomerAffiliation> getOrigCustomerGroups()
    {
        return _origCustomerGroups;
    }

    public Integer getPercentComplete()
    {
        // Recomputed on every read; the value written to this field by setValue is discarded by
        // setPercentComplete.
        return _completenessCalculator.calculateProfileCompletenessPercentage(this);
    }

    public String getPercentCompleteDescription()
    {
        // Calls the calculator a second time rather than reusing getPercentComplete, so the
        // description is always computed from current values.
        IFormattable percentComplete = FF.getLiteral(_completenessCalculator.calculateProfileCompletenessPercentage(this));

        return FF.getTranslatable("_formCustomerProfileComplete", percentComplete).toString(OutputContextType.VIEW);
    }

    public Boolean getPoRequired()
    {
        return _customerHouseAccountModel.getPoRequired();
    }

    public String getPostalCode()
    {
        return (_mainAddress.getPostalCode() != null ? _mainAddress.getPostalCode() : null);
    }

    /**
     * Returns the Price Label.
     * 
     * @return String priceLabel
     */
    public String getPriceLabel()
    {
        return custTransHistoryInfoTabsModel_.getPriceLabel();
    }

    public BigDecimal getPrimaryLoyaltyBalance()
    {
        BigDecimal balance = null;
        List<ICustomerLoyaltyCard> cards = getLoyaltyCards();
        // Only the first card is consulted. An empty card list, or a first card without a primary
        // account, gives null.
        if (!cards.isEmpty())
        {
            ICustomerLoyaltyCard card = cards.get(0);
            ICustomerLoyaltyAccount account = card.getPrimaryLoyaltyAccount();
            if (account != null)
            {
                balance = account.getAccountBalance();
            }
        }
        return balance;
    }

    /**
     * Returns the Purchase History chart.
     * 
     * @return AbstractFormChart.IChartModel purchaseRollingHistoryChartModelWithTimeSeries
     */
    public AbstractFormChart.IChartModel getPurchaseRollingHistoryChartModelWithTimeSeries()
    {
        return custTransHistoryInfoTabsModel_.getPurchaseRollingHistoryChartModelWithTimeSeries();
    }

    public String getPurchHistItemDimension1()
    {
        return purchHistItemDimension1_;
    }

    public String getPurchHistItemDimension1Desc()
    {
        // The stored dimension name is passed through getTranslatedValue before display; the other
        // Desc getters below do the same.
        return getTranslatedValue(purchHistItemDimension1Desc_);
    }

    public String getPurchHistItemDimension2()
    {
        return purchHistItemDimension2_;
    }

    public String getPurchHistItemDimension2Desc()
    {
        return getTranslatedValue(purchHistItemDimension2Desc_);
    }

    public String getPurchHistItemDimension3()
    {
        return purchHistItemDimension3_;
    }

    public String getPurchHistItemDimension3Desc()
    {
        return getTranslatedValue(purchHistItemDimension3Desc_);
    }

    public BigDecimal getPurchHistItemPrice()
    {
        return purchHistItemPrice_;
    }

    public String getPurchHistItemStyle()
    {
        return purchHistItemStyle_;
    }

    public String getPurchHistItemStyleDesc()
    {
        return getTranslatedValue(purchHistItemStyleDesc_);
    }

    public String getPurchHistListTitle()
    {
        // The same translated heading is returned on every call, whatever history is selected.
        IFormattable title = FF.getTranslatable("_customerHistoryListItems");
        return title.toString(OutputContextType.VIEW);
    }

    public String getPurchHistUrl()
    {
        return purchHistUrl_;
    }

    /**
     * Returns the Register Id.
     * 
     * @return String registerId
     */
    public String getRegisterId()
    {
        return custTransHistoryInfoTabsModel_.getRegisterId();
    }

    public Long getRetailLocationId()
    {
        return _customerHouseAccountModel.getRetailLocationId();
    }

    public String getSecurityPrivilegeReadOnly()
    {
        // The label is set only when the privilege matches READ_ONLY, and it is never cleared
        // here, so later reads keep the last value set.
        if (getCustomer().getSecurityPrivilege() != null)
        {
            if (SecurityPrivilegeType.READ_ONLY.matches(getCustomer().getSecurityPrivilege()))
            {
                _readOnlyDesc = FF.getTranslatable("_formReadOnly").toString(OutputContextType.VIEW);
            }
        }
        return _readOnlyDesc;
    }

    public String getState()
    {
        return (_mainAddress.getState() != null ? _mainAddress.getState() : null);
    }

    public TaskListModel getTasksModel()
    {
        return _tasksModel;
    }

    public CustTaxExemptionListModel getTaxExemptionModel()
    {
        return taxExemptionModel_;
    }

    /**
     * Returns the Title1.
     * 
     * @return String title1
     */
    public String getTitle1()
    {
        return custTransHistoryInfoTabsModel_.getTitle1();
    }

    /**
     * Returns the Title2.
     * 
     * @return String title2
     */
    public String getTitle2()
    {
        return custTransHistoryInfoTabsModel_.getTitle2();
    }

    public String getWeChatId()
    {
        return weChatId_;
    }

    public String getWishListItemDimension1()
    {
        return wishListItemDimension1_;
    }

    public String getWishListItemDimension1Desc()
    {
        return getTranslatedValue(wishListItemDimension1Desc_);
    }

    public String getWishListItemDimension2()
    {
        return wishListItemDimension2_;
    }

    public String getWishListItemDimension2Desc()
    {
        return getTranslatedValue(wishListItemDimension2Desc_);
    }

    public String getWishListItemDimension3()
    {
        return wishListItemDimension3_;
    }

    public String getWishListItemDimension3Desc()
    {
        return getTranslatedValue(wishListItemDimension3Desc_);
    }

    public BigDecimal getWishListItemPrice()
    {
        return wishListItemPrice_;
    }

    public String getWishListItemStyle()
    {
        return wishListItemStyle_;
    }

    public String getWishListItemStyleDesc()
    {
        return getTranslatedValue(wishListItemStyleDesc_);
    }

    public List<RegistryDataModel> getWishLists()
    {
        return _wishLists;
    }

    public String getWishListUrl()
    {
        return wishListUrl_;
    }

    public boolean hasInvalidFields()
    {
        return hasInvalidFields_;
    }

    /**
     * Initialize all of the fields that are country dependent.
     */
    public void initializeCountryFields()
    {
        // The attribute for the address field definitions is chosen from isNew_, so new and
        // existing customers get different settings for these fields.
        int attrForFields = (isNew_ ? 2 : 0);
        // Looks for the PARTY_LOCALE data definition in the mapping config. When none exists,
        // every address field falls back to CUSTOMER_CONTACT_INFO as its secured object.
        IDataEditFieldListConfig partylocaleOtherFields = Arrays.stream(mappingConfig_.getDataDefs())
            .filter(x -> x.getMappingId().equals("PARTY_LOCALE")).findFirst().map(x -> x.getOtherFields()).orElse(null);
        addField(EditModelField.makeFieldDef(this,
                                             "address1",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "address1")));
        addField(EditModelField.makeFieldDef(this,
                                             "address2",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "address2")));
        addField(EditModelField.makeFieldDef(this,
                                             "address3",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "address3")));
        addField(EditModelField.makeFieldDef(this,
                                             "address4",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "address4")));
        addField(EditModelField.makeFieldDef(this,
                                             "apartment",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "apartment")));
        addField(EditModelField.makeFieldDef(this,
                                             "city",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "city")));
        // The working address's own country takes priority; the customer's primary locale country
        // is used only when it has none. setCountry then stores the chosen value in _mainAddress.
        String country = _mainAddress.getCountry() != null ? _mainAddress.getCountry()
                        : getCustomer().getPrimaryLocaleInformation().getCountry();
        setCountry(country);
        // A new StateWrapperFactory is bound to this country each time the fields are rebuilt,
        // which is how changeCountry switches the state options.
        StateWrapperFactory stateFactory = new StateWrapperFactory(country);
        addField(EditModelField.makeFieldDef(this,
                                             "state",
                                             String.class,
                                             attrForFields,
                                             null,
                                             ICardinality.OPTIONAL,
                                             null,
                                             null,
                                             stateFactory,
                                             getSecuredObjectId(partylocaleOtherFields, "state")));
        addField(EditModelField.makeFieldDef(this,
                                             "postalCode",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "postalCode")));
        addField(EditModelField.makeFieldDef(this,
                                             "county",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "county")));
        addField(EditModelField.makeFieldDef(this,
                                             "neighborhood",
                                             String.class,
                                             attrForFields,
                                             ICardinality.OPTIONAL,
                                             getSecuredObjectId(partylocaleOtherFields, "neighborhood")));
        // The country field reuses the single _countryWrapperFactory instance instead of creating
        // a new wrapper each time.
        addField(EditModelField.makeFieldDef(this,
                                             "country",
                                             String.class,
                                             attrForFields,
                                             null,
                                             ICardinality.OPTIONAL,
                                             null,
                                             null,
                                             _countryWrapperFactory,
                                             getSecuredObjectId(partylocaleOtherFields, "country")));
    }

    public boolean isAllowAddToTran()
    {
        return allowAddToTran;
    }

    public boolean isCustomerHouseAccountCorporateFlag()
    {
        // This flag is read from the charge account DAO at index 2, not from
        // _customerHouseAccountModel. A null flag cannot be unboxed to the boolean result.
        return getCustomerConsumerChargeAccountModel().getIsCorporateAccount();
    }

    public boolean isCustomerHouseAccountOnHoldFlag()
    {
        return getCustomerConsumerChargeAccountModel().getOnHold();
    }

    public boolean isDigitalCartUnretrievable()
    {
        return _digitalCartUnretrievable;
    }

    public boolean isWishListUnretrievable()
    {
        return _wishListUnretrievable;
    }

    public void loadCustWishList() throws ServiceException
    {
        // Passes the model its own current items again, which republishes them without fetching
        // anything new.
        _wishListModel.setItems(_wishListModel.getItems());
    }

    /**
     * Allows providers to return non-daoeditmodel managed persistables for service commit
     *
     * @return NonDAOPersistableList
     */
    public List<IPersistable> processAndGetNonDaoPersistables()
    {
        // Returns queued exemptions for the service commit and empties the queue, so a second call
        // returns an empty list.
        List<IPersistable> persistables = new ArrayList<>();

        // Add any new tax exemptions to be included.
        persistables.addAll(newExemptions_.values());
        // Clearing here keeps the same exemption from being committed twice.
        newExemptions_.clear();

        // Refresh the customer group list...
        loadOrigCustomerGroups();

        // The customer groups were reloaded just before this return, so the snapshot reflects the
        // state at commit time.
        return persistables;
    }

    public void refreshBuyerList()
    {
        // Rebuilds the buyers from the current account's users, sorted by HouseAccountHelper.
        _houseAccountBuyersListModel.setBuyers(_houseAccountHelper
            .sortAccountUsers(_customerHouseAccountModel.getChargeAccountUsers()));
    }

    public void removeCustomerAddress(IAddress argAddress)
    {
        // List.remove matches by equals and removes only the first matching entry.
        _tempAddresses.remove(argAddress);
        _customerAddressModel.setAddresses(sortAddresses(_tempAddresses));
    }

    public void retrieveTaxExemptions()
    {
        IParty cust = getCustomer();
        // Only saved customers are queried, by party id and store country. For a new customer
        // exemptions_ keeps its previous contents, which start as null and become an empty list
        // below.
        if (!cust.isNew())
        {
            exemptions_ =
                _taxHelper.getTaxExemptions(getCustomer().getPartyId(), null, null, getStoreCountry());
        }

        if (exemptions_ == null)
        {
            exemptions_ = new ArrayList<>();
        }
        Iterator<ITaxExemption> exemptionIterator = exemptions_.iterator();
        Iterator<ITaxExemption> newExemptionIterator = newExemptions_.values().iterator();
        while(exemptionIterator.hasNext())
        {
            // drop stored exemptions that have a modified version; the modified ones are added below
            ITaxExemption exemption = exemptionIterator.next();
            // Example: stored exemptions {A, B} with queued {B', C}, where C is marked deleted. B
            // is dropped here, C is dropped from the queue below, and the list ends as {A, B'}.
            if (newExemptions_.containsKey(exemption.getObjectId()))
            {
                exemptionIterator.remove();
            }
        }
        while (newExemptionIterator.hasNext())
        {
            ITaxExemption newExemption = newExemptionIterator.next();
            // Deleted entries are removed from newExemptions_ itself, so they are also missing
            // from the next processAndGetNonDaoPersistables result. Each queued exemption must be
            // an IDataModelImpl for this cast.
            if (DaoState.isDeleted(((IDataModelImpl)newExemption).getDAO()))
            {
                newExemptionIterator.remove();
            }
        }
        exemptions_.addAll(newExemptions_.values());

        // A new list model is created on each call, so code holding the previous
        // taxExemptionModel_ instance does not see the refreshed list.
        taxExemptionModel_ = new CustTaxExemptionListModel();
        taxExemptionModel_.setTaxExemptions(exemptions_);
    }

    @Override
    public void revertChanges()
    {
        // The superclass restores the DAO values first; the state wrapper is then re-bound to the
        // restored country, so the state options match it.
        super.revertChanges();
        setStateWrapperCountry(getCountry());
        // The notes snapshot from construction or the last commit is written back to the party and
        // to the comment list.
        getCustomer().setCustomerNotes(_savedNotes);
        customerCommentModel_.setComments(_savedNotes);
        // The active flag and the working addresses are rebuilt from the party as it stands after
        // the revert.
        initActiveFlag();
        initTemporaryAddresses(getCustomer());
    }

    public void setAccountPurchaseOrderNumber(String argValue)
    {
        _customerHouseAccountModel.setAccountPurchaseOrderNumber(argValue);
    }

    public void setAccountUserModel(AccountUserListModel argAcctUserListModel)
    {
        _houseAccountBuyersListModel = argAcctUserListModel;
    }

    public void setActiveFlag(Boolean argActiveFlag)
    {
        // Only the model flag changes here; commitActiveFlagChange copies it onto the party.
        activeFlag_ = argActiveFlag;
    }

    public void setAddress1(String address1)
    {
        // Writes into _mainAddress. When that object is one of the _tempAddresses entries, as
        // initTemporaryAddresses arranges, the edit reaches the party's locale rows on commit; the
        // other address setters work the same way.
        if (_mainAddress != null)
        {
            _mainAddress.setAddress1(address1);
        }
    }

    public void setAddress2(String address2)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setAddress2(address2);
        }
    }

    public void setAddress3(String address3)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setAddress3(address3);
        }
    }

    public void setAddress4(String address4)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setAddress4(address4);
        }
    }

    public void setAddressType(String addressType)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setAddressType(addressType);
        }
    }

    public void setAllowAddToTran(boolean argAllowAddToTran)
    {
        allowAddToTran = argAllowAddToTran;
    }

    public void setApartment(String apartment)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setApartment(apartment);
        }
    }

    public void setAssignedEmployee(String argValue)
    {
        assignedEmployee_ = argValue;
    }

    /**
     * Sets the Associates List.
     * 
     * @param argValue
     */
    public void setAssociatesList(String argValue)
    {

    }

    public void setCity(String city)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setCity(city);
        }
    }

    public void setCountry(String country)
    {
        // Only the working address changes here; changeCountry also rebuilds the field definitions
        // and the state wrapper.
        if (_mainAddress != null)
        {
            _mainAddress.setCountry(country);
        }
    }

    public void setCountryChangedExternally(boolean argPrimaryCountryChanged)
    {
        // Set by the primary-address handler when the new address has a different country, and
        // read back through getCountryChangedExternally.
        this._primaryCountryChanged = argPrimaryCountryChanged;
    }

    public void setCounty(String county)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setCounty(county);
        }
    }

    public void setCustAccountCode(String argValue)
    {
        _customerHouseAccountModel.setCustAccountCode(argValue);
    }

    public void setCustAccountListModel(CustAccountListModel model)
    {
        custAccountListModel_ = model;
    }

    public void setCustEntitlementAwardListModel(CustEntitlementAwardListModel argEntitlementAwardModel)
    {
        _custEntitlementAwardListModel = argEntitlementAwardModel;
    }

    public void setCustHistoryListModel(CustTransHistoryListModel model)
    {
        custHistoryListModel_ = model;
    }

    public void setCustLifetimeHistoryTableModel(CustTransLifetimeHistoryTableModel model)
    {
        custLifetimeHistoryTableModel_ = model;
    }

    public void setCustLoyaltyAwardListModel(CustLoyaltyAwardListModel argLoyaltyAccountModel)
    {
        _custLoyaltyAwardListModel = argLoyaltyAccountModel;
    }

    public void setCustomerAddressModel(AddressListModel argCustomerAddressModel)
    {
        _customerAddressModel = argCustomerAddressModel;
    }

    public void setCustomerAttributeModel(CustomerAttributeModel argCustAttribModel)
    {
        customerAttributeModel_ = argCustAttribModel;
    }

    public void setCustomerCommentModel(CommentListModel<ICustomerNote> model)
    {
        customerCommentModel_ = model;
    }

    /**
     * Sets the house account balance.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountBalance(BigDecimal argValue)
    {
        // Writes straight into the current account object, with no credit-limit or balance check
        // in this class.
        _customerHouseAccountModel.setAccountBalance(argValue);
    }

    public void setCustomerHouseAccountCorporateFlag(Boolean argValue)
    {
        _customerHouseAccountModel.setIsCorporateAccount(argValue);
    }

    /**
     * Sets the house account credit limit.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountCreditLimit(BigDecimal argValue)
    {
        _customerHouseAccountModel.setCreditLimit(argValue);
    }

    public void setCustomerHouseAccountHistoryList(HouseAccountHistoryListModel argHouseAccountHistoryListModel)
    {
        this.houseAccountHistoryListModel_ = argHouseAccountHistoryListModel;
    }

    public void setCustomerHouseAccountId(String argValue)
    {
        _customerHouseAccountModel.setCustAccountId(argValue);
    }

    public void setCustomerHouseAccountLastActivityDate(Date argValue)
    {
        _customerHouseAccountModel.setLastActivityDate(argValue);
    }

    /**
     * Sets the last payment amount on the house account.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountLastPaymentAmount(BigDecimal argValue)
    {
        // This value lasts only until the next getCustomerHouseAccountLastPaymentAmount call,
        // which recomputes it from the account history.
        customerHouseAccountLastPaymentAmount_ = argValue;
    }

    /**
     * Sets the last payment date on the house account.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountLastPaymentDate(Date argValue)
    {
        // This value lasts only until the next getCustomerHouseAccountLastPaymentDate call, which
        // recomputes it from the account history.
        customerHouseAccountLastPaymentDate_ = argValue;
    }

    /**
     * If customer's house account is on hold
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountOnHoldFlag(Boolean argValue)
    {
        _customerHouseAccountModel.setOnHold(argValue);
    }

    /**
     * Sets the house account setup date.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountSetupDate(Date argValue)
    {
        _customerHouseAccountModel.setAccountSetupDate(argValue);
    }

    /**
     * Sets the house account state code.
     *
     * @param argValue to set
     */
    public void setCustomerHouseAccountStateCode(String argValue)
    {
        _customerHouseAccountModel.setCustAccountStateCode(argValue);
    }

    public void setCustomerSegmentModel(SegmentListModel argSegmentListModel)
    {
        customerSegmentModel_ = argSegmentListModel;
    }

    public void setCustRollingHistoryTableModel(CustTransRollingHistoryTableModel model)
    {
        custRollingHistoryTableModel_ = model;
    }

    public void setCustTransHistoryInfoTabs(CustTransHistoryInformationTabsModel model)
    {
        custTransHistoryInfoTabsModel_ = model;
    }

    public void setCustWishListTitle(String argWishListTitle, int argCurrCnt, int argTotalCount)
    {
        // Builds the page part of the title from the 1-based current number and the total count.
        String wishListPage = FF.getParameterizedFormattable("_wishListPage",
                FF.getLiteral(argCurrCnt),
                FF.getLiteral(argTotalCount)).toString(OutputContextType.VIEW);
        // Example: the name Birthday with page 2 of 3 gives Birthday, a space, then the formatted
        // page text for 2 and 3.
        this._wishListTitle = argWishListTitle + " " + wishListPage;
    }

    public void setDataSource(String argSource)
    {
        this._dataSource = argSource;
    }

    /**
     * Sets the Date Purchased.
     *
     * @param argValue
     */
    public void setDatePurchased(String argValue)
    {
    }

    public void setDigitalCartItemDimension1(String argItemDimension1)
    {
        digitalCartItemDimension1_ = argItemDimension1;
    }

    public void setDigitalCartItemDimension1Desc(String argItemDimension1Desc)
    {
        digitalCartItemDimension1Desc_ = argItemDimension1Desc;
    }

    public void setDigitalCartItemDimension2(String argItemDimension2)
    {
        digitalCartItemDimension2_ = argItemDimension2;
    }

    public void setDigitalCartItemDimension2Desc(String argItemDimension2Desc)
    {
        digitalCartItemDimension2Desc_ = argItemDimension2Desc;
    }

    public void setDigitalCartItemDimension3(String argItemDimension3)
    {
        digitalCartItemDimension3_ = argItemDimension3;
    }

    public void setDigitalCartItemDimension3Desc(String argItemDimension3Desc)
    {
        digitalCartItemDimension3Desc_ = argItemDimension3Desc;
    }

    public void setDigitalCartItemPrice(BigDecimal argItemPrice)
    {
        digitalCartItemPrice_ = argItemPrice;
    }

    public void setDigitalCartItems(List<CustomerItem> argDigitalCartItems)
    {
        _digitalCartModel.setItems(argDigitalCartItems);
    }

    public void setDigitalCartItemStyle(String argItemStyle)
    {
        digitalCartItemStyle_ = argItemStyle;
    }

    public void setDigitalCartItemStyleDesc(String argItemStyleDesc)
    {
        digitalCartItemStyleDesc_ = argItemStyleDesc;
    }

    public void setDigitalCartUnretrievable(boolean argValue)
    {
        _digitalCartUnretrievable = argValue;
    }

    public void setDigitalCartUrl(String argUrl)
    {
        digitalCartUrl_ = argUrl;
    }

    public void setEmailRcptsFlag(boolean emailRcptsFlag)
    {
        this.emailRcptsFlag_ = emailRcptsFlag;
    }

    /**
     * @param argFieldCardinalities Field cardinalities by field key.
     */
    public void setFieldCardinality(Map<String, ICardinality> argFieldCardinalities)
    {
        // Keys with no field definition are skipped, so a map may name fields this model lacks.
        for (Map.Entry<String, ICardinality> fieldCardinality : argFieldCardinalities.entrySet())
        {
            IEditModelField<?> field = getFieldDef(fieldCardinality.getKey());
            if (field != null)
            {
                field.setCardinality(fieldCardinality.getValue());
            }
        }
    }

    public void setHouseAccountModel(ICustomerConsumerChargeAccount argHouseAccountModel)
    {
        // Replaces only the account reference; the buyers list and history list keep their
        // contents until they are rebuilt.
        _customerHouseAccountModel = argHouseAccountModel;
    }

    /**
     * Sets the Item Description.
     *
     * @param argValue
     */
    public void setItemDescription(String argValue)
    {
    }

    /**
     * Sets the Item Picture.
     *
     * @param argIcon
     */
    public void setItemPicture(Icon argIcon)
    {
    }

    public void setLastPurchaseDate(Date date)
    {
        lastPurchaseDate_ = date;
    }

    public void setLoyaltyCardsModel(CustLoyaltyCardsListModel argLoyaltyAccountsModel)
    {
        _loyaltyCardsModel = argLoyaltyAccountsModel;
    }

    public void setNeighborhood(String neighborhood)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setNeighborhood(neighborhood);
        }
    }

    /**
     * Ignores the value; getPercentComplete always recomputes. setValue relies on this when it
     * writes 1 to PROGRESS_KEY.
     */
    public void setPercentComplete(Integer argPercentComplete)
    {
    }

    public void setPercentCompleteDescription(String argPercentCompleteDesc)
    {
    }

    public void setPoRequired(Boolean argValue)
    {
        _customerHouseAccountModel.setPoRequired(argValue);
    }

    public void setPostalCode(String postalCode)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setPostalCode(postalCode);
        }
    }

    /**
     * Sets the Price Label.
     *
     * @param argValue
     */
    public void setPriceLabel(String argValue)
    {
    }

    /**
     * Sets the Purchase History chart.
     *
     * @param argChart
     */
    public void setPurchaseRollingHistoryChartModelWithTimeSeries(AbstractFormChart.IChartModel argChart)
    {
    }

    public void setPurchHistItemDimension1(String argPurchHistItemDimension1)
    {
        purchHistItemDimension1_ = argPurchHistItemDimension1;
    }

    public void setPurchHistItemDimension1Desc(String argPurchHistItemDimension1Desc)
    {
        purchHistItemDimension1Desc_ = argPurchHistItemDimension1Desc;
    }

    public void setPurchHistItemDimension2(String argPurchHistItemDimension2)
    {
        purchHistItemDimension2_ = argPurchHistItemDimension2;
    }

    public void setPurchHistItemDimension2Desc(String argPurchHistItemDimension2Desc)
    {
        purchHistItemDimension2Desc_ = argPurchHistItemDimension2Desc;
    }

    public void setPurchHistItemDimension3(String argPurchHistItemDimension3)
    {
        purchHistItemDimension3_ = argPurchHistItemDimension3;
    }

    public void setPurchHistItemDimension3Desc(String argPurchHistItemDimension3Desc)
    {
        purchHistItemDimension3Desc_ = argPurchHistItemDimension3Desc;
    }

    public void setPurchHistItemPrice(BigDecimal argPurchHistItemPrice)
    {
        purchHistItemPrice_ = argPurchHistItemPrice;
    }

    public void setPurchHistItemStyle(String argPurchHistItemStyle)
    {
        purchHistItemStyle_ = argPurchHistItemStyle;
    }

    public void setPurchHistItemStyleDesc(String argPurchHistItemStyleDesc)
    {
        purchHistItemStyleDesc_ = argPurchHistItemStyleDesc;
    }

    public void setPurchHistUrl(String argPurchHistUrl)
    {
        purchHistUrl_ = argPurchHistUrl;
    }

    /**
     * Sets the Register Id.
     *
     * @param argValue
     */
    public void setRegisterId(String argValue)
    {
    }

    public void setRetailLocationId(Long argValue)
    {
        _customerHouseAccountModel.setRetailLocationId(argValue);
    }

    public void setSecurityPrivilegeReadOnly(String argSecurityPrivilege)
    {
        _readOnlyDesc = argSecurityPrivilege ;
    }

    public void setState(String state)
    {
        if (_mainAddress != null)
        {
            _mainAddress.setState(state);
        }
    }

    public void setTasks(List<? extends TaskQueryResult> argTasks)
    {
        // Replaces the task list model instance. The task handlers act on the new instance
        // afterwards, since they read _tasksModel at event time.
        _tasksModel = new TaskListModel();
        _tasksModel.setTasks(argTasks);
    }

    public void setTaxExemptionModel(CustTaxExemptionListModel argTaxExemptionModel)
    {
        taxExemptionModel_ = argTaxExemptionModel;
    }

    /**
     * Sets the Title1.
     *
     * @param argTitle
     */
    public void setTitle1(String argTitle)
    {
    }

    /**
     * Sets the Title2.
     *
     * @param argTitle
     */
    public void setTitle2(String argTitle)
    {
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(String argFieldKey, Object argValue)
        throws EditModelException
    {
        // The superclass stores the value first; afterwards, keys that count toward completeness
        // also write the two progress fields.
        super.setValue(argFieldKey, argValue);

        // Reset to recalc.
        if (_completenessCalculator.isFieldKeyForPercentageCalculation(argFieldKey))
        {
            // These nested setValue calls end only if the calculator does not count PROGRESS_KEY
            // and PROGRESS_DESC_KEY themselves. The written values are dropped by their setters,
            // and the getters recompute.
            setValue(PROGRESS_KEY, 1);
            setValue(PROGRESS_DESC_KEY, "");
        }
    }

    public void setWeChatId(String weChatId)
    {
        // Stored only in the model until commitWeChatId copies a non-empty value onto the party.
        weChatId_ = weChatId;
    }

    public void setWishListItemDimension1(String argItemDimension1)
    {
        wishListItemDimension1_ = argItemDimension1;
    }

    public void setWishListItemDimension1Desc(String argItemDimension1Desc)
    {
        wishListItemDimension1Desc_ = argItemDimension1Desc;
    }

    public void setWishListItemDimension2(String argWishListItemDimension2)
    {
        wishListItemDimension2_ = argWishListItemDimension2;
    }

    public void setWishListItemDimension2Desc(String argItemDimension2Desc)
    {
        wishListItemDimension2Desc_ = argItemDimension2Desc;
    }

    public void setWishListItemDimension3(String argItemDimension3)
    {
        wishListItemDimension3_ = argItemDimension3;
    }

    public void setWishListItemDimension3Desc(String argItemDimension3Desc)
    {
        wishListItemDimension3Desc_ = argItemDimension3Desc;
    }

    public void setWishListItemPrice(BigDecimal argItemPrice)
    {
        wishListItemPrice_ = argItemPrice;
    }

    /**
     * Sets the wish list items.
     *
     * @param argWishListItems list of wishlist items
     */
    public void setWishListItems(List<CustomerItem> argWishListItems)
    {
        // Replaces the items shown by the wish list model; the detail fields change only when the
        // selection listener or the update handler runs.
        this._wishListModel.setItems(argWishListItems);
    }

    public void setWishListItemStyle(String argItemStyle)
    {
        wishListItemStyle_ = argItemStyle;
    }

    public void setWishListItemStyleDesc(String argItemStyleDesc)
    {
        wishListItemStyleDesc_ = argItemStyleDesc;
    }

    public void setWishLists(List<RegistryDataModel> argWishLists)
    {
        // Keeps the caller's list; the wish-list-updated handler later searches it to work out
        // page numbers.
        _wishLists = argWishLists;
    }

    public void setWishListUnretrievable(boolean argValue)
    {
        _wishListUnretrievable = argValue;
    }

    public void setWishListUrl(String argUrl)
    {
        wishListUrl_ = argUrl;
    }

    /**
     * Update the Customers primary address
     *
     * @param argMainAddress The primary address for the customer
     */
    public void updatePrimaryAddress(IQualifiedAddress argMainAddress)
    {
        // Update the key fields with the information from the main address.
        _mainAddress = argMainAddress;
        // Read-only fields are left as they are. The other fields are set through setValue, which
        // reaches the setters that write into the new _mainAddress.
        if (!isReadOnly(ADDRESS_TYPE_FIELD))
        {
            setValue(ADDRESS_TYPE_FIELD, argMainAddress.getAddressType());
        }
        if (!isReadOnly("address1"))
        {
            setValue("address1", argMainAddress.getAddress1());
        }
        if (!isReadOnly("address2"))
        {
            setValue("address2", argMainAddress.getAddress2());
        }
        if (!isReadOnly("address3"))
        {
            setValue("address3", argMainAddress.getAddress3());
        }
        if (!isReadOnly("address4"))
        {
            setValue("address4", argMainAddress.getAddress4());
        }
        if (!isReadOnly("apartment"))
        {
            setValue("apartment", argMainAddress.getApartment());
        }
        if (!isReadOnly("country"))
        {
            // The country goes through setValue like the other fields; the state wrapper is
            // re-bound only by setStateWrapperCountry or changeCountry.
            setValue("country", argMainAddress.getCountry());
        }
        if (!isReadOnly("postalCode"))
        {
            setValue("postalCode", argMainAddress.getPostalCode());
        }
        if (!isReadOnly("city"))
        {
            setValue("city", argMainAddress.getCity());
        }
        if (!isReadOnly("state"))
        {
            setValue("state", argMainAddress.getState());
        }
        if (!isReadOnly("county"))
        {
            setValue("county", argMainAddress.getCounty());
        }
        if (!isReadOnly("neighborhood"))
        {
            setValue("neighborhood", argMainAddress.getNeighborhood());
        }

        // Mark only the main address as primary.
        for (IQualifiedAddress address : _tempAddresses)
        {
            // If the new main address is not among _tempAddresses, it is still flagged primary,
            // but every working entry ends up non-primary.
            address.setPrimary(false);
        }
        _mainAddress.setPrimary(true);
        // Sorting moves the new primary to the front, so commitTemporaryAddresses writes it into
        // locale row 0.
        _customerAddressModel.setAddresses(sortAddresses(_tempAddresses));
    }

    public void updateWeChatId(IPartyIdCrossReference argPartyIdXRef){
        _partyXRef = argPartyIdXRef;
        // A read-only WECHATID field keeps its current value, although _partyXRef is still
        // replaced.
        if (!isReadOnly(WECHATID_FIELD))
        {
            setValue(WECHATID_FIELD, argPartyIdXRef.getAlternateId());
        }
    }

    protected void commitActiveFlagChange()
    {
        // Copies the model's active flag onto the party; called from commitChanges before the
        // superclass commit.
        getCustomer().setActive(getActiveFlag());
    }

    protected void commitTemporaryAddresses()
    {
        IParty customer = getCustomer();
        // The locale list is first resized to the number of working addresses, so every index used
        // below exists.
        synchListSizes(customer);

        for (int index = 0; index < _tempAddresses.size(); ++index)
        {
            IQualifiedAddress address = _tempAddresses.get(index);
            // Rows are overwritten by position, not matched by identity. With locales L0, L1, L2
            // and working [A, B, C], removing B leaves [A, C]: L2 is removed, L0 gets A and L1
            // gets C.
            IPartyLocaleInformation localeToUpdate = customer.getLocaleInformation().get(index);
            localeToUpdate.setAddress1(address.getAddress1());
            localeToUpdate.setAddress2(address.getAddress2());
            localeToUpdate.setAddress3(address.getAddress3());
            localeToUpdate.setAddress4(address.getAddress4());
            localeToUpdate.setApartment(address.getApartment());
            localeToUpdate.setCity(address.getCity());
            localeToUpdate.setState(address.getState());
            localeToUpdate.setPostalCode(address.getPostalCode());
            localeToUpdate.setCountry(address.getCountry());
            localeToUpdate.setAddressType(address.getAddressType());
            localeToUpdate.setCounty(address.getCounty());
            localeToUpdate.setNeighborhood(address.getNeighborhood());

            // The primary flag is copied as well, so only the address marked in the working list
            // stays primary on the party.
            localeToUpdate.setPrimary(address.getPrimary());
        }
    }

    protected void commitWeChatId()
    {
        // A null or empty id is not written, so clearing the field leaves the party's existing
        // WECHATID value in place.
        if (getWeChatId() != null && !getWeChatId().isEmpty())
        {
            getCustomer().setAlternatePartyId(WECHATID, getWeChatId());
        }
    }

    protected CustomerConsumerChargeAccountModel getCustomerConsumerChargeAccountModel()
    {
        // The charge account DAO is element 2 of the DAO array and is cast to the concrete model
        // class without a check.
        CustomerConsumerChargeAccountModel accountModel =
            (CustomerConsumerChargeAccountModel)getDaos()[2];
        return accountModel;
    }

    /**
     * Get a set field filter factory for customer edit field filters.
     *
     * @return the injected {@link DefaultEditModelSetFieldFilterFactory}.
     */
    protected IEditModelSetFieldFilterFactory getSetFieldFilterFactory()
    {
        return _setFieldFilterFactory;
    }

    protected String getStoreCountry()
    {
        // The store is looked up by the station's retail location id, and the retrieval of tax
        // exemptions is limited to that store's country.
        IRetailLocation currentStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());
        return currentStore.getCountry();
    }

    protected List<IQualifiedAddress> getTemporaryAddresses()
    {
        return _tempAddresses;
    }

    protected String getTranslatedValue(String argValue)
    {
        // The stored value goes through FF.getLiteral as given, including key strings such as
        // _styleId set by the item-info methods, and is rendered for VIEW output.
        return FF.getLiteral(argValue).toString(OutputContextType.VIEW);
    }

    protected IEditModelFieldValidatorFactory getValidatorFactory()
    {
        return fieldValidatorFactory;
    }

    protected boolean hasLoyaltyAccount()
    {
        // Mirrors getPrimaryLoyaltyBalance: only the first card's primary loyalty account is
        // checked.
        boolean hasLoyaltyAccount = false;

        List<ICustomerLoyaltyCard> cards = getLoyaltyCards();
        if (!cards.isEmpty())
        {
            ICustomerLoyaltyCard card = cards.get(0);
            ICustomerLoyaltyAccount account = card.getPrimaryLoyaltyAccount();
            if (account != null)
            {
                hasLoyaltyAccount = true;
            }
        }

        return hasLoyaltyAccount;
    }

    protected void init(boolean argIsNew)
    {
        // The partyId value is unboxed only to detect that it is missing or not a Long. Any
        // exception is logged and init carries on.
        try
        {
            ((Long)getValue("partyId")).longValue();
        }
        catch (Exception ex)
        {
            logger_.error("Error getting the party id from dao edit model.");
        }

        custHistoryListModel_ = new CustTransHistoryListModel(this, getCustomer(), argIsNew);
        // When a purchase history row is selected, the item is loaded in the background and the
        // purchase history detail fields are filled from it. A null selection is ignored.
        custHistoryListModel_.addSelectedItemCallback(new CustTransHistoryListModel.SelectedItemCallbackHandler()
        {
            @Override
            public void itemSelected(HistoryGroup.Item argItem)
            {
                if (argItem == null)
                {
                    return;
                }

                // The item is looked up in the current organization by the item id of the selected
                // history row.
                ItemId itemId = new ItemId();
                itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                itemId.setItemId(argItem.getItemId());

                // SwingWorker runs doInBackground on a worker thread, so the lookup does not block
                // the UI; done runs on the event dispatch thread, where the setValue calls update
                // the form.
                SwingWorker<CustomerItem, Object> itemGetter = new SwingWorker<CustomerItem, Object>()
                {
                    @Override
                    protected CustomerItem doInBackground()
                        throws Exception
                    {
                        try
                        {
                            IItem item = DataFactory.getObjectById(itemId);
                            return new CustomerItem(item);
                        }
                        catch (ObjectNotFoundException e)
                        {
                            // Just return null, no need to log. Could be an
                            // item no longer sold at this store
                        }
                        // Any exception other than ObjectNotFoundException leaves doInBackground.
                        // It comes back from get() in done, where it is also treated as no item.
                        return null;
                    }

                    @Override
                    protected void done()
                    {
                        CustomerItem custItem;
                        try
                        {
                            custItem = get();
                        }
                        catch (Exception e)
                        {
                            // A failed or interrupted get() is handled like a missing item, and
                            // the detail fields are cleared.
                            custItem = null;
                        }

                        if (custItem != null)
                        {
                            IItem item = custItem.getItem();
                            setValue(PURCH_HIST_ITEM_URL_FIELD, ItemImageFeature.DEFAULT.getImageUrl(custItem.getItem()));
                            // The price always comes from the selected history row, so it appears
                            // even when the item can no longer be loaded.
                            setValue(PURCH_HIST_ITEM_PRICE_FIELD, argItem.getPrice());

                            // The style label key is set only for items with a parent item; items
                            // without one get null for both style fields.
                            setValue(PURCH_HIST_ITEM_STYLE_DESC_FIELD, item.getParentItemId() != null ? "_styleId" : null);
                            setValue(PURCH_HIST_ITEM_STYLE_FIELD, (item.getParentItemId() != null ? item.getParentItemId() : null));

                            setValue(PURCH_HIST_DIMESION1_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 1));
                            setValue(PURCH_HIST_DIMESION2_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 2));
                            setValue(PURCH_HIST_DIMESION3_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 3));

                            setValue(PURCH_HIST_ITEM_DIMESION1_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 1));
                            setValue(PURCH_HIST_ITEM_DIMESION2_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 2));
                            setValue(PURCH_HIST_ITEM_DIMESION3_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 3));
                        }
                        else
                        {
                            // Without an item, every detail field except the price is cleared, so
                            // nothing from the previously selected item stays shown.
                            setValue(PURCH_HIST_ITEM_URL_FIELD, null);
                            setValue(PURCH_HIST_ITEM_PRICE_FIELD, argItem.getPrice());
                            setValue(PURCH_HIST_ITEM_STYLE_DESC_FIELD, null);
                            setValue(PURCH_HIST_ITEM_STYLE_FIELD, null);

                            setValue(PURCH_HIST_DIMESION1_DESC_FIELD, null);
                            setValue(PURCH_HIST_DIMESION2_DESC_FIELD, null);
                            setValue(PURCH_HIST_DIMESION3_DESC_FIELD, null);

                            setValue(PURCH_HIST_ITEM_DIMESION1_FIELD, null);
                            setValue(PURCH_HIST_ITEM_DIMESION2_FIELD, null);
                            setValue(PURCH_HIST_ITEM_DIMESION3_FIELD, null);
                        }
                    }
                };
                itemGetter.execute();
            }
        });

        custLifetimeHistoryTableModel_ = new CustTransLifetimeHistoryTableModel(this, getCustomer());
        custRollingHistoryTableModel_ = new CustTransRollingHistoryTableModel(this, getCustomer());
        // The information tabs model combines the rolling table, the lifetime table and the
        // history list; many getters of this class delegate to it.
        custTransHistoryInfoTabsModel_ = new CustTransHistoryInformationTabsModel(custRollingHistoryTableModel_,
            custLifetimeHistoryTableModel_, custHistoryListModel_);

        // The three summary rows capture the rolling totals when init runs: sales, returns and
        // net. Each row has a translation key description, an amount and a count.
        CustomerHistorySummary saleSummary =  new CustomerHistorySummary();
        saleSummary.setDescription("_custHistoryTableHeader1");
        saleSummary.setTotalAmount(custTransHistoryInfoTabsModel_.getRollingSales());
        saleSummary.setTotalCount(custTransHistoryInfoTabsModel_.getRollingItemsSales());
        _purchaseHistorySummary.add(saleSummary);

        CustomerHistorySummary returnSummary =  new CustomerHistorySummary();
        returnSummary.setDescription("_custHistoryTableHeader2");
        returnSummary.setTotalAmount(custTransHistoryInfoTabsModel_.getRollingReturns());
        returnSummary.setTotalCount(custTransHistoryInfoTabsModel_.getRollingItemsReturns());
        _purchaseHistorySummary.add(returnSummary);

        CustomerHistorySummary netSummary =  new CustomerHistorySummary();
        netSummary.setDescription("_custHistoryTableHeader3");
        netSummary.setTotalAmount(custTransHistoryInfoTabsModel_.getRollingNetAmount());
        netSummary.setTotalCount(custTransHistoryInfoTabsModel_.getRollingItemsNet());
        _purchaseHistorySummary.add(netSummary);

        // The summary list is registered with the rows as its option list, so the list's contents
        // are fixed when this field is created.
        IEditModelField<?> purchaseSummaryField = EditModelField.makeFieldDefUnsafe(this,
            CUSTOMER_PURCHASE_HISTORY_SUMMARY_LIST,
            List.class,
            14,
            null,
            ICardinality.OPTIONAL,
            _purchaseHistorySummary,
            null,
            null,
            null);
        addField(purchaseSummaryField);

        custAccountListModel_ = new CustAccountListModel();
        // The award, entitlement and card models all start from the same loyalty card list and are
        // told whether the customer is new.
        _custLoyaltyAwardListModel = new CustLoyaltyAwardListModel(getCustomer().getLoyaltyCards(), argIsNew);
        _custEntitlementAwardListModel = new CustEntitlementAwardListModel(getCustomer().getLoyaltyCards(), argIsNew);
        _loyaltyCardsModel = new CustLoyaltyCardsListModel(getCustomer().getLoyaltyCards(), argIsNew);

        customerAttributeModel_ = new CustomerAttributeModel(getCustomer().getProperties());
        customerSegmentModel_ = new SegmentListModel(getCustomer());
        customerCommentModel_ = new CommentListModel<ICustomerNote>();
        // The comment list starts from the notes on the party; the constructor's _savedNotes
        // snapshot matches it.
        customerCommentModel_.setComments(getCustomer().getCustomerNotes());
        _loyaltyCards = getCustomer().getLoyaltyCards();

        _wishListModel = new CustItemListModel();
        _wishListModel.getSelectionModel().addListSelectionListener(argE ->
        {
                // Only the first selected element drives the detail fields. An empty selection
                // shows the not-available image but leaves price, style and dimension values from
                // the previous item.
                if (!_wishListModel.getSelectedElements().isEmpty())
                {
                    CustomerItem item = (CustomerItem) _wishListModel.getSelectedElements().get(0);
                    setWishListItemInfo(item);
                }
                else
                {
                    this.setValue(WISH_LIST_ITEM_URL_FIELD, ItemImageFeature.WISH_LIST.getNotAvailableImageUrl());
                }
        });

        _digitalCartModel = new CustItemListModel();
        _digitalCartModel.getSelectionModel().addListSelectionListener(argE ->
        {
            // Same as for the wish list: an empty selection replaces only the image URL.
            if (!_digitalCartModel.getSelectedElements().isEmpty())
            {
                CustomerItem item = (CustomerItem) _digitalCartModel.getSelectedElements().get(0);
                setDigitalCartItemInfo(item);
            }
            else
            {
                this.setValue(DIGITAL_CART_ITEM_URL_FIELD, ItemImageFeature.DIGITAL_CART.getNotAvailableImageUrl());
            }
        });
        // Only existing customers query stored exemptions; a new customer starts with an empty
        // exemption model.
        if (!argIsNew) {
            retrieveTaxExemptions();
        }
        else {
            taxExemptionModel_ = new CustTaxExemptionListModel();
        }

        // The house account is either the customer's first found account or a new transient one,
        // so the account accessors always have an object to work on.
        setHouseAccountModel(makeHouseAccountModel(getCustomer()));
        _houseAccountBuyersListModel = new AccountUserListModel();
        _houseAccountBuyersListModel.setBuyers(_houseAccountHelper
            .sortAccountUsers(_customerHouseAccountModel.getChargeAccountUsers()));
        houseAccountHistoryListModel_ = new HouseAccountHistoryListModel();
        // The history list is loaded once from the account installed here; setHouseAccountModel
        // does not reload it.
        houseAccountHistoryListModel_.setResultList(_customerHouseAccountModel.getChargeAccountHistories());

        _tasksModel = new TaskListModel();
        // The data source is copied from the customer once, at init time.
        this.setDataSource(getCustomer().getDataSource());
    }

    protected void initActiveFlag()
    {
        // Reads the party's current active flag; used after construction, commit and revert to
        // discard uncommitted activation changes.
        setActiveFlag(getCustomer().getActive());
    }

    /** {@inheritDoc} */
    @Override
    protected void initializeFieldValues()
    {
        // The superclass sets up the mapped field values first, and the address list model is
        // created before initTemporaryAddresses, which calls setAddresses on it.
        super.initializeFieldValues();

        _customerAddressModel = new AddressListModel();
        initTemporaryAddresses(getCustomer());
        initWeChatId(getCustomer());
        initActiveFlag();
        // The list models are registered as the field values, so the form reads these same
        // instances.
        setValue(CUSTOMER_ADDRESSES_FIELD, _customerAddressModel);
        setValue(HOUSE_ACCOUNT_BUYERS_LIST_FIELD, _houseAccountBuyersListModel);
    }

    protected void initTemporaryAddresses(IParty argParty)
    {
        // Every call rebuilds the working list from scratch; edits that were not committed are
        // lost.
        _tempAddresses.clear();
        boolean primaryFound = false;
        for (IPartyLocaleInformation localeInfo : argParty.getLocaleInformation())
        {
            IQualifiedAddress address = new TemporaryAddress();
            address.setAddress1(localeInfo.getAddress1());
            address.setAddress2(localeInfo.getAddress2());
            address.setAddress3(localeInfo.getAddress3());
            address.setAddress4(localeInfo.getAddress4());
            address.setApartment(localeInfo.getApartment());
            address.setCity(localeInfo.getCity());
            address.setState(localeInfo.getState());
            address.setPostalCode(localeInfo.getPostalCode());
            address.setCountry(localeInfo.getCountry());
            address.setAddressType(localeInfo.getAddressType());
            address.setPrimary(localeInfo.getPrimary());
            address.setCounty(localeInfo.getCounty());
            address.setNeighborhood(localeInfo.getNeighborhood());
            _tempAddresses.add(address);

            // The first loop only notes whether any locale is primary; the second loop picks the
            // primary address.
            if (localeInfo.getPrimary())
            {
                primaryFound = true;
            }
        }

        IQualifiedAddress primaryAddress = null;
        for (IQualifiedAddress address : _tempAddresses)
        {
            // When no locale is primary, the first address is promoted. Example: locales [X, Y]
            // with neither primary make X primary and the main address.
            if (!primaryFound)
            {
                address.setPrimary(true);
                primaryFound = true;
            }
            if (address.getPrimary())
            {
                // With several primaries the last one wins: for [X, Y] both primary, Y becomes the
                // main address and updatePrimaryAddress clears X's flag.
                primaryAddress = address;
            }
        }

        // With no locale rows there is no primary, so _mainAddress keeps its previous object and
        // the list stays empty.
        if (primaryAddress != null)
        {
            updatePrimaryAddress(primaryAddress);
        }
        _customerAddressModel.setAddresses(sortAddresses(_tempAddresses));
    }

    protected void initWeChatId(IParty argParty)
    {
        // The stored WECHATID id is copied into the existing cross-reference object, then pushed
        // into the field through updateWeChatId.
        _partyXRef.setAlternateId(argParty.getAlternatePartyId(WECHATID));
        if (_partyXRef != null)
        {
            updateWeChatId(_partyXRef);
        }
    }

    protected boolean isContactPrefHasValue()
    {
        // The preference is mapped to a contact slot: HOME to telephone1, BUSINESS to telephone2,
        // MOBILE to telephone3, FAX to telephone4, EMAIL to the email address. The result is false
        // only when the preferred slot is null, so other preferences give true. contactPref must
        // be non-null, since equals is called on it.
        if ((getCustomer().getContactPref().equals("HOME") && getCustomer().getTelephone1() == null)
            || (getCustomer().getContactPref().equals("BUSINESS") && getCustomer().getTelephone2() == null)
            || (getCustomer().getContactPref().equals("MOBILE") && getCustomer().getTelephone3() == null)
            || (getCustomer().getContactPref().equals("FAX") && getCustomer().getTelephone4() == null)
            || (getCustomer().getContactPref().equals("EMAIL") && getCustomer().getEmailAddress() == null))
        {
            return false;
        }

        return true;
    }

    protected void loadOrigCustomerGroups()
    {
        // Clears and refills the final list in place, so references obtained earlier stay current.
        _origCustomerGroups.clear();
        IParty party = getCustomer();
        if (party != null)
        {
            for (ICustomerAffiliation aff : party.getCustomerGroups())
            {
                _origCustomerGroups.add(aff);
            }
        }
    }

    protected ICustomerConsumerChargeAccount makeHouseAccountModel(IParty argParty)
    {
        // Searches for the party's house accounts and takes the first result as the account to
        // edit.
        List<HouseAccountSearchResult> searchResults =
            _houseAccountHelper.searchHouseAccountByParty(argParty, false);
        ICustomerConsumerChargeAccount houseAccount = null;
        if (!searchResults.isEmpty())
        {
            houseAccount = (ICustomerConsumerChargeAccount)searchResults.get(0).getPopulatedObject();
        }
        else
        {
            // When the party has no house account, a transient account object is created so the
            // house-account accessors still have a target.
            houseAccount =
                DataFactory.createTransientObject(ICustomerConsumerChargeAccount.class);
        }
        return houseAccount;
    }

    protected void setStateWrapperCountry(String argCountry)
    {
        // Re-binds the existing state wrapper to a new country. If the state field uses another
        // wrapper type, nothing changes.
        IValueWrapperFactory valueWrapperFactory = getFieldDef("state").getValueWrapper();
        if (valueWrapperFactory instanceof StateWrapperFactory)
        {
            ((StateWrapperFactory)valueWrapperFactory).setCountryCode(argCountry);
        }
    }

    protected List<IQualifiedAddress> sortAddresses(List<IQualifiedAddress> argAddresses)
    {
        // Sorts in place and returns the same list, so callers and the address list model share
        // one list object.
        Collections.sort(argAddresses, _addressComparator);
        return argAddresses;
    }

    protected void synchListSizes(IParty argCustomer)
    {
        List<IPartyLocaleInformation> localeList = argCustomer.getLocaleInformation();
        // The sizes are matched by count only. Missing rows are appended as new locale objects;
        // surplus rows are removed from the end.
        if (_tempAddresses.size() > localeList.size())
        {
            int newLocalesNeeded = _tempAddresses.size() - localeList.size();
            for (int loop = 0; loop < newLocalesNeeded; loop++)
            {
                IPartyLocaleInformation newInfo =  DataFactory.createObject(IPartyLocaleInformation.class);
                argCustomer.addPartyLocaleInformation(newInfo);
            }
        }
        else if (_tempAddresses.size() < localeList.size())
        {
            int localesToRemove = localeList.size() - _tempAddresses.size();
            for (int loop = 0; loop < localesToRemove; loop++)
            {
                // Example: 2 working addresses and 4 locales remove the rows at index 3 and then
                // 2. Each pass re-reads localeList.size(), so removePartyLocaleInformation has to
                // shrink this same list.
                int indexToRemove = localeList.size() - 1;
                IPartyLocaleInformation removing = localeList.get(indexToRemove);
                argCustomer.removePartyLocaleInformation(removing);
            }
        }
    }

    private void clearWishListItemInfo()
    {
        // Clears every wish list detail field; the wish-list-updated handler calls this when the
        // shown wish list has no items.
        setValue(WISH_LIST_ITEM_URL_FIELD, null);
        setValue(WISH_LIST_ITEM_PRICE_FIELD, null);
        setValue(WISH_LIST_ITEM_STYLE_DESC_FIELD, null);
        setValue(WISH_LIST_ITEM_STYLE_FIELD, null);

        setValue(WISH_LIST_DIMESION1_DESC_FIELD, null);
        setValue(WISH_LIST_DIMESION2_DESC_FIELD, null);
        setValue(WISH_LIST_DIMESION3_DESC_FIELD, null);

        setValue(WISH_LIST_ITEM_DIMESION1_FIELD, null);
        setValue(WISH_LIST_ITEM_DIMESION2_FIELD, null);
        setValue(WISH_LIST_ITEM_DIMESION3_FIELD, null);
    }

    private ISecuredObjectID getSecuredObjectId(IDataEditFieldListConfig argConfig, String argFieldname)
    {
        // Without a PARTY_LOCALE configuration the field is secured as CUSTOMER_CONTACT_INFO. With
        // one, the named field must be configured there or getFieldConfig's result is dereferenced
        // unchecked.
        return argConfig != null ? argConfig.getFieldConfig(argFieldname).getSecuredObject() : SecuredObjectID.CUSTOMER_CONTACT_INFO;
    }

    private void setDigitalCartItemInfo(CustomerItem argCustItem)
    {
        IItem item = argCustItem.getItem();
        // The price is the item's current price from the pricing helper, not a price stored on the
        // customer item as in the wish list.
        BigDecimal itemPrice = _pricingHelper.getCurrentItemPrice(item, false).getPrice();
        setValue(DIGITAL_CART_ITEM_URL_FIELD, ItemImageFeature.DIGITAL_CART.getImageUrl(item));
        setValue(DIGITAL_CART_ITEM_PRICE_FIELD, itemPrice);
        setValue(DIGITAL_CART_ITEM_STYLE_DESC_FIELD, item.getParentItemId() != null ? "_styleId" : null);
        // The style field gets the parent item id directly, which is null for items without a
        // parent.
        setValue(DIGITAL_CART_ITEM_STYLE_FIELD, item.getParentItemId());


        setValue(DIGITAL_CART_DIMESION1_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 1));
        setValue(DIGITAL_CART_DIMESION2_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 2));
        setValue(DIGITAL_CART_DIMESION3_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 3));

        setValue(DIGITAL_CART_ITEM_DIMESION1_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 1));
        setValue(DIGITAL_CART_ITEM_DIMESION2_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 2));
        setValue(DIGITAL_CART_ITEM_DIMESION3_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 3));
    }

    private void setWishListItemInfo(CustomerItem argCustItem)
    {
        IItem item = argCustItem.getItem();
        setValue(WISH_LIST_ITEM_URL_FIELD, ItemImageFeature.WISH_LIST.getImageUrl(item));
        // The wish list price comes from the customer item itself, unlike the digital cart, which
        // prices through the pricing helper.
        setValue(WISH_LIST_ITEM_PRICE_FIELD, argCustItem.getPrice());

        setValue(WISH_LIST_ITEM_STYLE_DESC_FIELD, item.getParentItemId() != null ? "_styleId" : null);
        setValue(WISH_LIST_ITEM_STYLE_FIELD, (item.getParentItemId() != null ? item.getParentItemId() : null));

        // Dimension names go into the *DESC* fields and dimension values into the ITEM_DIMESION
        // fields, for dimensions 1 to 3.
        setValue(WISH_LIST_DIMESION1_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 1));
        setValue(WISH_LIST_DIMESION2_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 2));
        setValue(WISH_LIST_DIMESION3_DESC_FIELD, _itemStyleHelper.getItemDimensionName(item, 3));

        setValue(WISH_LIST_ITEM_DIMESION1_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 1));
        setValue(WISH_LIST_ITEM_DIMESION2_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 2));
        setValue(WISH_LIST_ITEM_DIMESION3_FIELD, _itemStyleHelper.getItemDimensionDescription(item, 3));
    }
}
