/*
 * Holds the criteria a user enters for a customer account search and exposes them as edit-model
 * fields. Each constructor leads into the three-argument one. That constructor registers every
 * field with the base model, limits the status choices to the supplied account states and offers
 * every sort type, then initializes field state. Plain getters and setters carry the values. The
 * account ID label is built on demand from the injected helper and the optional account type
 * object, so it uses the translations in effect at the time of the call.
 */
package dtv.pos.customer.account;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.layaway.type.LayawayMaintSearchSortType;

import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;

/**
 * Model object representing the search criteria for CCA searches
 */
public class CustAccountSearchModel extends BasicEditModel
{

    /*
     * Edit Model constants
     */
    public static final String CUST_ACCOUNT_ID_FIELD = "custAccountId";
    /**
     * Every constant names a field registered in the three-argument constructor. All except the
     * label name pair with a getter and setter below; the label has only a getter because its text
     * is computed rather than stored.
     */
    public static final String CUST_ACCOUNT_ID_LABEL_FIELD = "custAccountIdLabel";
    public static final String CUST_ACCOUNT_TYPE_FIELD = "custAccountType";
    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String TELEPHONE_FIELD = "telephone";
    public static final String CUSTOMER_ID_FIELD = "customerId";
    public static final String DETAIL_STATUS_FIELD = "detailStatus";
    public static final String STATUS_FIELD = "status";
    public static final String FROM_SETUP_DATE_FIELD = "fromSetupDate";
    public static final String TO_SETUP_DATE_FIELD = "toSetupDate";
    public static final String FROM_LAST_ACT_DATE_FIELD = "fromLastActDate";
    public static final String TO_LAST_ACT_DATE_FIELD = "toLastActDate";
    public static final String SORT_FIELD = "sortBy";
    public static final String PARTY_ID_FIELD = "partyId";
    public static final String EXCLUDE_STATUS_FIELD = "excludeStatus";
    public static final String PO_NUMBER_FIELD = "poNumber";

    private String custAccountId_;

    private String custAccountType_;

    private String firstName_;

    private String lastName_;

    private String telephone_;

    private String customerId_;

    private String detailStatus_;

    /**
     * Starts as null. The status field is registered as optional, with its choices drawn from the
     * state array given to the constructor.
     */
    private CustomerAccountStateType status_;

    /**
     * Setup and last-activity dates are each held as a from/to pair, and each side is set
     * independently.
     */
    private Date fromSetupDate_;

    private Date toSetupDate_;

    private LayawayMaintSearchSortType sortBy_;

    private Date fromLastActDate_;

    private Date toLastActDate_;

    /**
     * Party id
     */
    private Long partyId_;

    /**
     * Status values to exclude from the search
     */
    private String excludeStatus_;

    /**
     * String for Purchase Acct po number search criteria
     */
    private String poNumber_;

    /**
     * Used only to build the ID label. It stays null unless the four-argument constructor is used,
     * and even then it is assigned only after field state has been initialized.
     */
    private ICustomerAccountType _custAcctTypeObject;

    /**
     * Filled by injection rather than by any constructor, and getCustAccountIdLabel dereferences
     * it, so the label can only be read once injection is done.
     */
    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /**
     * Default constructor using the special order search message and description.
     */
    public CustAccountSearchModel()
    {
        // Uses the special order search translation keys for name and description and, through the
        // next constructor, offers every account state as a status choice.
        this(FF.getTranslatable("_specOrderSearchMsg"), FF.getTranslatable("_specOrderSearchDescription"));
    }

    /**
     * @param argModelName IFormattable
     * @param argModelDescription IFormattable
     */
    public CustAccountSearchModel(IFormattable argModelName,
                                  IFormattable argModelDescription)
    {
        // Passing every CustomerAccountStateType instance leaves the status choices unnarrowed;
        // callers wanting a subset use the three- or four-argument constructor.
        this(argModelName, argModelDescription, CustomerAccountStateType.getInstances());
    }

    /**
     * @param argModelName IFormattable
     * @param argModelDescription IFormattable
     * @param argSearchStatusTypes CustomerAccountStateType[]
     */
    public CustAccountSearchModel(IFormattable argModelName,
                                  IFormattable argModelDescription,
                                  CustomerAccountStateType[] argSearchStatusTypes)
    {
        super(argModelName, argModelDescription);

        addField(CUST_ACCOUNT_ID_FIELD, String.class);
        addField(CUST_ACCOUNT_ID_LABEL_FIELD, String.class, 8);
        addField(CUST_ACCOUNT_TYPE_FIELD, String.class);
        addField(FIRST_NAME_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(TELEPHONE_FIELD, String.class);
        addField(CUSTOMER_ID_FIELD, String.class);
        addField(DETAIL_STATUS_FIELD, String.class);
        addField(PARTY_ID_FIELD, Long.class);

        // The status choices are exactly argSearchStatusTypes, wrapped by Arrays.asList in a
        // fixed-size list backed by the array, so a null array throws here.
        IEditModelField<CustomerAccountStateType> statusDef =
            EditModelField.makeFieldDef(this, STATUS_FIELD, CustomerAccountStateType.class,
                    2, null, ICardinality.OPTIONAL,
                    Arrays.asList(argSearchStatusTypes), null, null, null);

        addField(statusDef);

        addField(FROM_SETUP_DATE_FIELD, Date.class);
        addField(TO_SETUP_DATE_FIELD, Date.class);
        addField(FROM_LAST_ACT_DATE_FIELD, Date.class);
        addField(TO_LAST_ACT_DATE_FIELD, Date.class);
        // The sort field always lists every LayawayMaintSearchSortType instance, whatever status
        // types were passed in.
        IEditModelField<LayawayMaintSearchSortType> sortByDef =
            EditModelField.makeFieldDef(this, SORT_FIELD, LayawayMaintSearchSortType.class,
                    2, null, ICardinality.OPTIONAL,
                    Arrays.asList(LayawayMaintSearchSortType.getInstances()), null, null, null);
        addField(sortByDef);
        addField(EXCLUDE_STATUS_FIELD, String.class);
        addField(PO_NUMBER_FIELD, String.class);

        // Called once all fields are registered, and before the four-argument constructor assigns
        // the account type object.
        initializeFieldState();
    }

    /**
     * @param argModelName IFormattable
     * @param argModelDescription IFormattable
     * @param argSearchStatusTypes CustomerAccountStateType[]
     * @param argAcctType ICustomerAccountType
     */
    public CustAccountSearchModel(IFormattable argModelName,
                                  IFormattable argModelDescription,
                                  CustomerAccountStateType[] argSearchStatusTypes,
                                  ICustomerAccountType argAcctType)
    {
        this(argModelName, argModelDescription, argSearchStatusTypes);
        // Assigned after the chained constructor returns; only the label getter reads it.
        _custAcctTypeObject = argAcctType;
    }

    /**
     * 
     * @return String
     */
    public String getCustAccountId()
    {
        return this.custAccountId_;
    }

    /**
     * 
     * @return String
     */
    public String getCustAccountIdLabel()
    {
        // Rebuilds the label on every call. It joins the helper's text for the account type
        // object, a single space, and the translated common ID text, both rendered for view
        // output. For example, helper text X and ID text Y give "X Y".
        return _ccaHelper.getCustomerAccountText(_custAcctTypeObject).toString(OutputContextType.VIEW)
                + " "
                + FF.getTranslatable("_commonId").toString(OutputContextType.VIEW);

    }

    /**
     * 
     * @return String
     */
    public String getCustAccountType()
    {
        return this.custAccountType_;
    }

    /**
     * 
     * @return String
     */
    public String getCustomerId()
    {
        return this.customerId_;
    }

    /**
     * 
     * @return String
     */
    public String getDetailStatus()
    {
        return this.detailStatus_;
    }

    /**
     * @return the excludeStatus
     */
    public String getExcludeStatus()
    {
        return excludeStatus_;
    }

    /**
     * 
     * @return String
     */
    public String getFirstName()
    {
        return this.firstName_;
    }

    /**
     * 
     * @return Date
     */
    public Date getFromLastActDate()
    {
        return this.fromLastActDate_;
    }

    /**
     * 
     * @return Date
     */
    public Date getFromSetupDate()
    {
        return this.fromSetupDate_;
    }

    /**
     * 
     * @return String
     */
    public String getLastName()
    {
        return this.lastName_;
    }

    /**
     * Gets the partyId
     * 
     * @return partyId
     */
    public Long getPartyId()
    {
        // Boxed, so it is null until setPartyId is called with a value.
        return this.partyId_;
    }

    /**
     * @return the poNumber
     */
    public String getPoNumber()
    {
        return poNumber_;
    }

    /**
     * 
     * @return LayawayMaintSearchSortType
     */
    public LayawayMaintSearchSortType getSortBy()
    {
        return this.sortBy_;
    }

    /**
     * 
     * @return CustomerAccountStateType
     */
    public CustomerAccountStateType getStatus()
    {
        return this.status_;
    }

    /**
     * 
     * @return String
     */
    public String getTelephone()
    {
        return this.telephone_;
    }

    /**
     * 
     * @return Date
     */
    public Date getToLastActDate()
    {
        return this.toLastActDate_;
    }

    /**
     * 
     * @return Date
     */
    public Date getToSetupDate()
    {
        return this.toSetupDate_;
    }

    /**
     * 
     * @param newValue String
     */
    public void setCustAccountId(String newValue)
    {
        this.custAccountId_ = newValue;
    }

    /**
     * 
     * @param newValue String
     */
    public void setCustAccountType(String newValue)
    {
        this.custAccountType_ = newValue;
    }

    /**
     * 
     * @param customerId String
     */
    public void setCustomerId(String customerId)
    {
        this.customerId_ = customerId;
    }

    /**
     * 
     * @param detailStatus String
     */
    public void setDetailStatus(String detailStatus)
    {
        this.detailStatus_ = detailStatus;
    }

    /**
     * @param argExcludeStatus the excludeStatus to set
     */
    public void setExcludeStatus(String argExcludeStatus)
    {
        // Kept as one String; nothing in this class splits or parses individual statuses out of
        // it.
        excludeStatus_ = argExcludeStatus;
    }

    /**
     * 
     * @param newValue String
     */
    public void setFirstName(String newValue)
    {
        this.firstName_ = newValue;
    }

    /**
     * 
     * @param fromLastActDate Date
     */
    public void setFromLastActDate(Date fromLastActDate)
    {
        this.fromLastActDate_ = fromLastActDate;
    }

    /**
     * 
     * @param fromSetupDate Date
     */
    public void setFromSetupDate(Date fromSetupDate)
    {
        this.fromSetupDate_ = fromSetupDate;
    }

    /**
     * 
     * @param newValue String
     */
    public void setLastName(String newValue)
    {
        this.lastName_ = newValue;
    }

    /**
     * Sets the partyId
     * 
     * @param argPartyId Long
     */
    public void setPartyId(Long argPartyId)
    {
        this.partyId_ = argPartyId;
    }

    /**
     * @param argPoNumber the poNumber to set
     */
    public void setPoNumber(String argPoNumber)
    {
        poNumber_ = argPoNumber;
    }

    /**
     * 
     * @param sortBy LayawayMaintSearchSortType
     */
    public void setSortBy(LayawayMaintSearchSortType sortBy)
    {
        this.sortBy_ = sortBy;
    }

    /**
     * 
     * @param status CustomerAccountStateType
     */
    public void setStatus(CustomerAccountStateType status)
    {
        this.status_ = status;
    }

    /**
     * 
     * @param telephone String
     */
    public void setTelephone(String telephone)
    {
        this.telephone_ = telephone;
    }

    /**
     * 
     * @param toLastActDate Date
     */
    public void setToLastActDate(Date toLastActDate)
    {
        this.toLastActDate_ = toLastActDate;
    }

    /**
     * 
     * @param toSetupDate Date
     */
    public void setToSetupDate(Date toSetupDate)
    {
        // Stored as given, with no comparison against the from setup date, so a range ending
        // before it starts is kept as is.
        this.toSetupDate_ = toSetupDate;
    }
}
