package dtv.pos.customer;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Search criteria for customer lookup. Each criterion is registered under a string key with its
 * value type; address fields and country handling come from BasicAddressEditModel.
 */
public class CustomerSearchModel extends BasicAddressEditModel {

    /** Employee number field */
    public final static String EMPLOYEE_NUMBER_FIELD = "employeeId";

    /** Customer Number field. */
    public final static String CUSTOMER_NUMBER_FIELD = "customerId";

    /** First Name field. */
    public final static String FIRST_NAME_FIELD = "firstName";

    /** Last Name field. */
    public final static String LAST_NAME_FIELD = "lastName";

    /** Phone number field. */
    public final static String PHONE_FIELD = "telephone";

    /** Loyalty number field. */
    public final static String LOYALTY_NUMBER_FIELD = "loyaltyNumber";

    /** Comm account number field. */
    public final static String COMM_ACCT_NUMBER_FIELD = "commAcctNumber";

    /**
     * Company name field.
     */
    public final static String COMPANY_NAME_FIELD = "companyName";

    public final static String STORE_NUMBER_FIELD = "storeNumber";

    /** Constant holding the email address field. */
    public final static String EMAIL_FIELD = "emailAddress";

    /** Constant holding the active boolean */
    public final static String ACTIVE_FLAG_FIELD = "activeFlag";

    /**
     * Key of the model field registered in the constructor. It differs from WECHAT_ID below, which
     * is never registered as a field.
     */
    public final static String WECHAT_ID_FIELD = "weChatId";

    /**
     * WeChat ID field.
     */
    public static final String WECHAT_ID = "WECHAT_ID";

    /**
     * Held alongside the criteria but not registered as a field like the values below.
     */
    private IParty party_ = null;

    private String employeeId_;
    private String customerId_;
    private String firstName_;
    private String lastName_;

    private String address_;
    private String telephone_;
    private String commAcctNumber_;
    private String companyName_;
    private Integer storeNumber_;
    private String emailAddress_;
    private String _loyaltyNumber;
    /**
     * Defaults to true, so a new model starts with the active flag set rather than null.
     */
    private Boolean activeFlag_ = true;
    private String weChatId_;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Constructor
     */
    public CustomerSearchModel() {
        this(FF.getTranslatable("_customerSearchTitle"), FF.getTranslatable("_customerSearchDescription"));
    }

    /**
     * Constructor
     *
     * @param argModelName         the model name
     * @param argModelDescription  the model description
     */
    public CustomerSearchModel(IFormattable argModelName, IFormattable argModelDescription) {
        // Values are set by these keys elsewhere (handleIdSearch sets them by name), so renaming a
        // key means renaming it in both places.
        super(argModelName, argModelDescription);

        addField(EMPLOYEE_NUMBER_FIELD, String.class);
        addField(CUSTOMER_NUMBER_FIELD, String.class);
        addField(FIRST_NAME_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(PHONE_FIELD, String.class);
        addField(LOYALTY_NUMBER_FIELD, String.class);
        addField(COMM_ACCT_NUMBER_FIELD, String.class);
        addField(COMPANY_NAME_FIELD, String.class);
        // Store number is the only Integer criterion and the active flag the only Boolean; all
        // others are strings.
        addField(STORE_NUMBER_FIELD, Integer.class);
        addField(EMAIL_FIELD, String.class);
        addField(ACTIVE_FLAG_FIELD, Boolean.class);
        addField(WECHAT_ID_FIELD, String.class);

        // The initial country is that of the station's retail location. It is set before the
        // country fields and field state are initialized, the same order changeCountry uses.
        setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
        initializeCountryFields();
        initializeFieldState();
    }

    /**
     * A null country is ignored and leaves the current country and fields as they were. The new
     * country is committed and the country fields rebuilt before any reset is applied.
     */
    @Override
    public void changeCountry(String argCountry, boolean argResetRelevantFields) {
        if (argCountry != null) {
            setCountry(argCountry);
            commitChanges("country");
            initializeCountryFields();
            if (argResetRelevantFields) {
                setValue("postalCode", null);
                setValue("city", null);
                setValue("state", null);
                setValue("county", null);
                // When a reset is requested, the WeChat ID is cleared along with the address
                // parts.
                setValue(WECHAT_ID_FIELD, null);
            }

        }
    }

    /**
     * Get the activeFlag value.
     * @return the activeFlag
     */
    public Boolean getActiveFlag() {
        return activeFlag_;
    }

    /**
     * Get the address value.
     * @return the address
     */
    public String getAddress() {
        return address_;
    }

    /**
     * Always "CUSTOMER", whatever the country or party.
     */
    public String getAddressMode() {
        return "CUSTOMER";
    }

    /**
     * Get the commAcctNumber value.
     * @return the commAcctNumber
     */
    public String getCommAcctNumber() {
        return commAcctNumber_;
    }

    /**
     * Gets the companyName value.
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName_;
    }

    /**
     * Always false; setCountryChangedExternally ignores its argument, so this flag can never be
     * turned on.
     */
    public boolean getCountryChangedExternally() {
        return false;
    }

    public String getCustomerId() {
        return customerId_;
    }

    public String getEmailAddress() {
        return emailAddress_;
    }

    public String getEmployeeId() {
        return employeeId_;
    }

    /**
     * Get the firstName value.
     * @return the firstName
     */
    public String getFirstName() {
        return firstName_;
    }

    /**
     * Get the lastName value.
     * @return the lastName
     */
    public String getLastName() {
        return lastName_;
    }

    public String getLoyaltyNumber() {
        return _loyaltyNumber;
    }

    /**
     * Gets the party value.
     * @return the party
     */
    public IParty getParty() {
        return party_;
    }

    /**
     * Gets the storeNumber value.
     * @return the storeNumber
     */
    public Integer getStoreNumber() {
        return storeNumber_;
    }

    /**
     * Get the telephone value.
     * @return the telephone
     */
    public String getTelephone() {
        return telephone_;
    }

    /**
     * Gets the weChatId value.
     * @return the weChatId
     */
    public String getWeChatId() {
        return weChatId_;
    }

    /**
     * Set the activeFlag value.
     * @param newValue the activeFlag to set
     */
    public void setActiveFlag(Boolean newValue) {
        activeFlag_ = newValue;
    }

    /**
     * Set the address value.
     * @param newValue the address to set
     */
    public void setAddress(String newValue) {
        address_ = newValue;
    }

    public void setCommAcctNumber(String argCommAcctNumber) {
        commAcctNumber_ = argCommAcctNumber;
    }

    /**
     * Sets the companyName value.
     * @param argCompanyName the companyName to set
     */
    public void setCompanyName(String argCompanyName) {
        companyName_ = argCompanyName;
    }

    public void setCountryChangedExternally(boolean argChanged) {
        // no-op
    }

    public void setCustomerId(String newValue) {
        customerId_ = newValue;
    }

    public void setEmailAddress(String newValue) {
        emailAddress_ = newValue;
    }

    public void setEmployeeId(String newValue) {
        employeeId_ = newValue;
    }

    /**
     * Set the firstName value.
     * @param newValue the firstName to set
     */
    public void setFirstName(String newValue) {
        firstName_ = newValue;
    }

    /**
     * Set the lastName value.
     * @param newValue the lastName to set
     */
    public void setLastName(String newValue) {
        lastName_ = newValue;
    }

    public void setLoyaltyNumber(String argLoyaltyNumber) {
        _loyaltyNumber = argLoyaltyNumber;
    }

    /**
     * Sets the party value.
     * @param argParty the party to set
     */
    public void setParty(IParty argParty) {
        party_ = argParty;

    }

    /**
     * Sets the storeNumber value.
     * @param argStoreNumber the storeNumber to set
     */
    public void setStoreNumber(Integer argStoreNumber) {
        storeNumber_ = argStoreNumber;
    }

    /**
     * Set the telephone value.
     * @param newValue the telephone to set
     */
    public void setTelephone(String newValue) {
        telephone_ = newValue;
    }

    /**
     * Sets the weChatId value.
     * @param argWeChatId the weChatId to set
     */
    public void setWeChatId(String argWeChatId) {
        weChatId_ = argWeChatId;
    }
}
