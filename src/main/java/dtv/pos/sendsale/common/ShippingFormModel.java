/*
 * Builds the editable shipping form for a send sale and keeps its field values and field rules
 * (required, optional or locked) in step with what the user picks. Each constructor records the
 * party and the country-check flag, then runs initializeValues, which copies the party's details,
 * registers every field and fills the store-number and shipping-method choices. Only after that
 * does it run initializeFieldState. Setting the store number through setValue looks up that retail
 * location and copies its address into the fields, locking each field it fills, while a null store
 * number blanks the fields and restores the default rules. changeCountry restores those default
 * rules before it hands off to the superclass.
 */
package dtv.pos.sendsale.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.dependency.IMutableFieldDefinition;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.pos.inventory.type.InventoryShipperMethodWrapper;
import dtv.util.StringUtils;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.loc.IRetailLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Holds information relating to the shipping of an item. If a customer has been
 * selected, their address fields will be prepopulated into the form.
 *
 *
 */
public class ShippingFormModel
        extends BasicAddressEditModel {

    /**
     * Keys used with addField, getFieldDef and setValue for the fields this class adds. Address
     * keys such as "address1" appear as string literals further down.
     */
    public static final String FIRST_NAME_FIELD = "firstName";
    public static final String MIDDLE_INITIAL_FIELD = "middleName";
    public static final String LAST_NAME_FIELD = "lastName";
    public static final String TEL1_FIELD = "telephone1";
    /** Field key for shipping tracking code fieldKey */
    public static final String SHIPPING_TRACKING_CODE_FIELD_KEY = "shippingTrackingCode";
    /** Field key for shipper field key */
    public static final String SHIPPER_FIELD_KEY = "shippingMethod";
    /** Field key for store number field key */
    public static final String STORE_NUMBER_KEY = "storeNumber";
    public static final String COMMENTS_FIELD = "comments";
    public static final String SHIP_PRICE_FIELD = "shipPrice";
    public static final String ITEM_PRICE = "ITEM_PRICE";
    public static final String SHIP_FEE_CONFIG = "SHIP_FEE_CONFIG";
    /**
     * Used with an empty parameter map in storeNumberOptions to list every location, and with
     * argStoreNum in updateAvailableValues to fetch one store.
     */
    private static final IQueryKey<IRetailLocation> RETAIL_LOCATIONS = new QueryKey<>("RETAIL_LOCATIONS", IRetailLocation.class);
    /**
     * Queried in shippingMethodsOptions with the argIncludeType and argIncludeSubType parameters.
     */
    private static final IQueryKey<INonPhysicalItem> NP_ITEMS_FOR_TYPE_NO_EXCLUDE = new QueryKey<>("NP_ITEMS_FOR_TYPE_NO_EXCLUDE", INonPhysicalItem.class);

    /** Wrapper factory used to display send sale shipping method */
    private final IValueWrapperFactory shipperMethodWrapperFactory = //
            ValueWrapperFactory.makeWrapperFactory(InventoryShipperMethodWrapper.class);
    // Values associated with the above fields
    private String shipperMethod_;
    private String firstName_;
    private String middleName_;
    private String lastName_;
    private String telephone1_;
    private String trackingCode_;
    private String storeNumber_;
    /**
     * Starts as the constructor's party and is set back to tempParty whenever fields are blanked
     * or filled from a store.
     */
    private IParty shipToParty_;
    private String comments_;
    private BigDecimal shipPrice_;
    /**
     * Assigned when initializeValues registers the store-number field, and handed to
     * updateAvailableValues on each store-number change.
     */
    private EditModelField<String> storeNumberFieldDef_ = null;
    /**
     * The party given to the constructor, kept so shipToParty_ can be restored after blankOutField
     * or setDropdownAddressField.
     */
    private final IParty tempParty;
    /**
     * When false, a party's primary address is always copied in initializeValues. When true, it is
     * copied only if its country matches the store's country or the system configuration allows a
     * country change.
     */
    private boolean checkSysConfigIfItIsAllowedToChangeCountry_ = false;
    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The named validator factory that getValidatorFactory returns for this model's fields.
     */
    @Inject
    @Named("shippingFormModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory fieldValidatorFactory;

    /**
     * Constructor
     */
    public ShippingFormModel(IParty argParty) {
        // Passing false means the party's address is copied without any country check.
        this(argParty,false);
    }

    /**
     * Constructor
     */
    public ShippingFormModel(IParty argParty, boolean argCheckSysConfigIfItIsAllowedToChangeCountry) {
        super(FF.getTranslatable("_sendSaleFormTitle"), FF.getTranslatable("_sendSaleFormInstructions"));
        checkSysConfigIfItIsAllowedToChangeCountry_ = argCheckSysConfigIfItIsAllowedToChangeCountry;
        tempParty = argParty;
        // initializeValues registers all fields, so it has to run before initializeFieldState.
        initializeValues(argParty);

        initializeFieldState();
    }

    /**
     * Constructor
     */
    public ShippingFormModel(IParty argParty,
                             ICustomerQueryResult argSelected, boolean argCheckSysConfigIfItIsAllowedToChangeCountry) {
        super(FF.getTranslatable("_sendSaleFormTitle"), FF.getTranslatable("_sendSaleFormInstructions"));
        checkSysConfigIfItIsAllowedToChangeCountry_ = argCheckSysConfigIfItIsAllowedToChangeCountry;
        tempParty = argParty;
        initializeValues(argParty);
        // These values come from the selected customer and replace any address copied from the
        // party. address3 and address4 are cleared because nothing is taken from the result for
        // them.
        setAddress1(argSelected.getAddress());
        setAddress2(argSelected.getAddress2());
        setAddress3(null);
        setAddress4(null);
        setApartment(argSelected.getApartment());
        setCity(argSelected.getCity());
        setState(argSelected.getState());
        setPostalCode(argSelected.getPostalCode());
        // This runs after initializeValues, so these values also replace anything that method
        // blanked or set, including the store's country.
        setCountry(argSelected.getCountry());

        initializeFieldState();
    }

    /**
     * Control when we need to require/disable or re-enable/make optional the state
     *
     * @see dtv.pos.framework.form.BasicAddressEditModel#changeCountry(java.lang.String, boolean)
     */
    @Override
    public void changeCountry(String argCountry, boolean argResetRelevantFields) {
        // The defaults are restored first, so fields locked by an earlier store selection become
        // editable again before the superclass processes the new country.
        resetFieldCardinality();
        super.changeCountry(argCountry, argResetRelevantFields);
    }

    /**
     * Returns the address mode of this form.
     *
     * @return the address mode
     */
    public String getAddressMode() {
        // Fixed mode string that identifies this form as a send-sale address form.
        return "SENDSALE";
    }

    /**
     * Returns comments.
     *
     * @return the comments.
     */
    public String getComments() {
        return comments_;
    }

    /**
     * Always returns {@code false}.
     *
     * @see BasicAddressEditModel#getCountryChangedExternally()
     */
    @Override
    public boolean getCountryChangedExternally() {
        // Always false, and setCountryChangedExternally ignores its argument, so the flag can
        // never report an external change.
        return false;
    }

    /**
     * Get first name
     *
     * @return first name
     */
    public String getFirstName() {
        return firstName_;
    }

    /**
     * Returns last name.
     *
     * @return last name
     */
    public String getLastName() {
        return lastName_;
    }

    /**
     * Return middle initial
     *
     * @return middle initial
     */
    public String getMiddleName() {
        return middleName_;
    }

    /**
     * Gets the shippingMethod.
     *
     * @return the shippingMethod
     */
    public String getShippingMethod() {
        return shipperMethod_;
    }

    /**
     * Get tracking code
     *
     * @return tracking code
     */
    public String getShippingTrackingCode() {
        return trackingCode_;
    }

    /**
     * @return the shipping price
     */
    public BigDecimal getShipPrice() {
        return shipPrice_;
    }

    /**
     * Gets the shipToParty.
     *
     * @return the shipToParty
     */
    public IParty getShipToParty() {
        return shipToParty_;
    }

    /**
     * @return the storeNumber
     */
    public String getStoreNumber() {
        return storeNumber_;
    }

    /**
     * Get the phone number
     *
     * @return phone number
     */
    public String getTelephone1() {
        return telephone1_;
    }

    /**
     * Determines and sets the mandatory fields
     */
    public void resetFieldCardinality() {

        // Default rules: first name, last name, shipping method and telephone are required, and
        // every other field listed here is optional.
        IMutableFieldDefinition<?> fd = (IMutableFieldDefinition<?>) getFieldDef(FIRST_NAME_FIELD);
        fd.setCardinality(ICardinality.REQUIRED);

        fd = (IMutableFieldDefinition<?>) getFieldDef(LAST_NAME_FIELD);
        fd.setCardinality(ICardinality.REQUIRED);

        fd = (IMutableFieldDefinition<?>) getFieldDef(MIDDLE_INITIAL_FIELD);
        fd.setCardinality(ICardinality.OPTIONAL);

        // Address keys are literals, and each getFieldDef result is cast and used directly, so
        // every key must already be registered as a field.
        fd = (IMutableFieldDefinition<?>) getFieldDef("address1");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("address2");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("address3");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("address4");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("apartment");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("city");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("state");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("postalCode");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("country");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef(SHIPPER_FIELD_KEY);
        fd.setCardinality(ICardinality.REQUIRED);

        fd = (IMutableFieldDefinition<?>) getFieldDef(TEL1_FIELD);
        fd.setCardinality(ICardinality.REQUIRED);

        // neighborhood and county are reset here as well, although blankOutField clears
        // neighborhood only and never county.
        fd = (IMutableFieldDefinition<?>) getFieldDef("neighborhood");
        fd.setCardinality(ICardinality.OPTIONAL);

        fd = (IMutableFieldDefinition<?>) getFieldDef("county");
        fd.setCardinality(ICardinality.OPTIONAL);

        // Setting the store number back to optional reverses an earlier enableStoresById(false),
        // which made the field unavailable.
        fd = (IMutableFieldDefinition<?>) getFieldDef(STORE_NUMBER_KEY);
        fd.setCardinality(ICardinality.OPTIONAL);
    }

    /**
     * Sets the comments.
     *
     * @param argComments the comments to set.
     */
    public void setComments(String argComments) {
        this.comments_ = argComments;
    }

    /**
     * Ignores any change of the countryChangedExternally flag.
     *
     * @param argChanged is the country changed or not
     * @see BasicAddressEditModel#setCountryChangedExternally
     */
    @Override
    public void setCountryChangedExternally(boolean argChanged) {
        // intentionally ignored
    }

    /**
     * Set first name
     *
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName_ = firstName;
    }

    /**
     * Set last name
     *
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName_ = lastName;
    }

    /**
     * Set middle initial
     *
     * @param middleName
     */
    public void setMiddleName(String middleName) {
        this.middleName_ = middleName;
    }

    /**
     * Set shipping method
     *
     * @param argShipperMethod the shipping method
     */
    public void setShippingMethod(String argShipperMethod) {
        this.shipperMethod_ = argShipperMethod;
    }

    /**
     * Set tracking code
     *
     * @param argValue Set the tracking code
     */
    public void setShippingTrackingCode(String argValue) {
        trackingCode_ = argValue;
    }

    /**
     * Sets the shippingPrice.
     *
     * @param argShipPrice the shipPrice to set.
     */
    public void setShipPrice(BigDecimal argShipPrice) {
        shipPrice_ = argShipPrice;
    }

    /**
     * Sets the shipToParty.
     *
     * @param argParty the shipToParty to set.
     */
    public void setShipToParty(IParty argParty) {
        shipToParty_ = argParty;
    }

    /**
     * @param argStoreNumber the storeNumber to set
     */
    public void setStoreNumber(String argStoreNumber) {
        storeNumber_ = argStoreNumber;
    }

    /**
     * Set the phone number
     *
     * @param telephone1
     */
    public void setTelephone1(String telephone1) {
        this.telephone1_ = telephone1;
    }

    /**
     * Updates the values for dependent fields
     *
     * @see BasicAddressEditModel#setValue(String, Object)
     */
    @Override
    public void setValue(String argFieldKey, Object argValue) {
        // The value is stored first, so the getValue call inside updateAvailableValues reads the
        // new store number.
        super.setValue(argFieldKey, argValue);
        // Only a store-number change triggers the location lookup; every other key is simply
        // stored.
        if (STORE_NUMBER_KEY.equals(argFieldKey)) {
            updateAvailableValues(storeNumberFieldDef_);
        }
    }

    /**
     * Clears the name, address, telephone, neighborhood and country values through setValue.
     * Comments, shipping method, tracking code, store number and county keep their values. It then
     * restores the default field rules.
     */
    protected void blankOutField() {
        setShipToParty(tempParty);
        setValue(FIRST_NAME_FIELD, "");
        setValue(LAST_NAME_FIELD, "");

        setValue(MIDDLE_INITIAL_FIELD, "");
        setValue("address1", "");
        setValue("address2", "");
        setValue("address3", "");
        setValue("address4", "");
        setValue("apartment", "");
        setValue("city", "");
        setValue("state", "");
        setValue("postalCode", "");
        setValue(TEL1_FIELD, "");
        setValue("neighborhood", "");
        // The country is set to an empty string here, not to the store's country.
        setValue("country", "");

        // Restoring the rules last lets fields locked by a store selection be edited again after
        // blanking.
        resetFieldCardinality();
    }

    /**
     * true gives OPTIONAL and false gives NOT_AVAILABLE for the store-number field; no other field
     * is touched.
     */
    protected void enableStoresById(boolean enable) {
        ICardinality cardinality = enable ? ICardinality.OPTIONAL : ICardinality.NOT_AVAILABLE;
        IMutableFieldDefinition<?> fd = (IMutableFieldDefinition<?>) getFieldDef(STORE_NUMBER_KEY);
        fd.setCardinality(cardinality);
    }

    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return fieldValidatorFactory;
    }

    /**
     * Handles each location in the list in turn, so with several locations the last one's values
     * remain, and an empty list changes nothing. For city, state and postal code, an empty store
     * value clears the field and makes it required, while a non-empty value is copied and locked.
     * For example, a store with city "Springfield" and no state gives a locked city and a blank,
     * required state.
     */
    protected void setDropdownAddressField(List<IRetailLocation> list) {

        for (IRetailLocation retLoc : list) {

            // Name fields are always cleared and made required, so a name must be typed for
            // shipping to a store.
            setValue(FIRST_NAME_FIELD, "");
            IMutableFieldDefinition<?> storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef(FIRST_NAME_FIELD);
            storeFieldDef.setCardinality(ICardinality.REQUIRED);

            setValue(LAST_NAME_FIELD, "");
            storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef(LAST_NAME_FIELD);
            storeFieldDef.setCardinality(ICardinality.REQUIRED);

            setValue(MIDDLE_INITIAL_FIELD, "");

            // If the store has no address1, the field is made required but its current value is
            // not cleared, unlike city, state and postal code.
            if (StringUtils.isEmpty(retLoc.getAddress1())) {
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("address1");
                storeFieldDef.setCardinality(ICardinality.REQUIRED);
            } else {
                setValue("address1", retLoc.getAddress1());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("address1");
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }

            // address2 to address4 and apartment are always copied and locked, even when the
            // store's value is empty.
            setValue("address2", retLoc.getAddress2());
            storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("address2");
            storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);

            setValue("address3", retLoc.getAddress3());
            storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("address3");
            storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);

            setValue("address4", retLoc.getAddress4());
            storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("address4");
            storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);

            setValue("apartment", retLoc.getApartment());
            storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("apartment");
            storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);

            if (StringUtils.isEmpty(retLoc.getCity())) {
                setValue("city", "");
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("city");
                storeFieldDef.setCardinality(ICardinality.REQUIRED);
            } else {
                setValue("city", retLoc.getCity());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("city");
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }

            if (StringUtils.isEmpty(retLoc.getState())) {
                setValue("state", "");
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("state");
                storeFieldDef.setCardinality(ICardinality.REQUIRED);
            } else {
                setValue("state", retLoc.getState());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("state");
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }

            if (StringUtils.isEmpty(retLoc.getPostalCode())) {
                setValue("postalCode", "");
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("postalCode");
                storeFieldDef.setCardinality(ICardinality.REQUIRED);
            } else {
                setValue("postalCode", retLoc.getPostalCode());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("postalCode");
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }

            // If the store has no country, the field is made required but keeps its current value.
            if (StringUtils.isEmpty(retLoc.getCountry())) {
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("country");
                storeFieldDef.setCardinality(ICardinality.REQUIRED);
            } else {
                setValue("country", retLoc.getCountry());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef("country");
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }
            // A store with no telephone makes the field optional, which differs from the default
            // rule of required. A store telephone is copied and locked.
            if (StringUtils.isEmpty(retLoc.getTelephone1())) {
                setValue(TEL1_FIELD, "");
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef(TEL1_FIELD);
                storeFieldDef.setCardinality(ICardinality.OPTIONAL);
            } else {
                setValue(TEL1_FIELD, retLoc.getTelephone1());
                storeFieldDef = (IMutableFieldDefinition<?>) getFieldDef(TEL1_FIELD);
                storeFieldDef.setCardinality(ICardinality.NOT_AVAILABLE);
            }
            // The ship-to party goes back to the constructor's party, because the address now
            // belongs to the store.
            setShipToParty(tempParty);
        }
    }

    /**
     * Fetches fee items of type SENDSALE_SHIPPING_FEE with subtype FEE and sets the ship price to
     * the first item's current sale price. If nothing is found, it returns an empty list and
     * leaves the ship price unchanged.
     */
    protected List<INonPhysicalItem> shippingMethodsOptions() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argIncludeSubType", "FEE");
        params.put("argIncludeType", "SENDSALE_SHIPPING_FEE");
        List<INonPhysicalItem> list = null;
        try {
            list = DataFactory.getObjectByQuery(NP_ITEMS_FOR_TYPE_NO_EXCLUDE, params);
            setValue(SHIP_PRICE_FIELD, list.get(0)
                    .getOptions()
                    .getCurrentSalePrice());
            return list;
        } catch (ObjectNotFoundException e) {
            return new ArrayList<INonPhysicalItem>();
        }
    }

    /**
     * Builds one label per location as id, " - ", store name. For example, id 101 with name "Main"
     * gives "101 - Main". updateAvailableValues parses this format back, and if no location is
     * found the array is empty.
     */
    protected String[] storeNumberOptions() {
        Map<String, Object> params = new HashMap<String, Object>();
        List<IRetailLocation> list = null;
        try {
            list = DataFactory.getObjectByQuery(RETAIL_LOCATIONS, params);
            String[] storeNumbers = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                IRetailLocation loc = list.get(i);
                storeNumbers[i] = String.valueOf(loc.getRetailLocationId())
                        + " - "
                        + loc.getStoreName();
            }
            return storeNumbers;
        } catch (ObjectNotFoundException e) {
            return new String[0];
        }
    }

    /**
     * Makes the store-number field optional again, then acts on its current value.
     */
    protected void updateAvailableValues(IEditModelField<String> argParentField) {
        enableStoresById(true);

        Object paramInput = getValue(STORE_NUMBER_KEY);

        // Clearing the store selection wipes the copied store address and restores the default
        // rules.
        if (paramInput == null) {
            blankOutField();
        } else {

            // Parsing this field to get the store number
            Map<String, Object> params = new HashMap<String, Object>();
            // Keeps the text before the first space, so "101 - Main" becomes "101". The value must
            // contain a space, as labels from storeNumberOptions do.
            params.put("argStoreNum", paramInput.toString().substring(0, paramInput.toString().indexOf(" ")));

            List<IRetailLocation> list = DataFactory.getObjectByQuery(RETAIL_LOCATIONS, params);
            setDropdownAddressField(list);
        }
    }

    private void initializeValues(IParty argParty) {
        // The starting country is the current store's country, found from the station's retail
        // location id.
        String currentCountry = _locationFactory
                .getStoreById(_stationState.getRetailLocationId())
                .getCountry();

        if (argParty != null) {
            IPartyLocaleInformation pli = argParty.getPrimaryLocaleInformation();
            setFirstName(argParty.getFirstName());
            setMiddleName(argParty.getMiddleName());
            setLastName(argParty.getLastName());
            setTelephone1(argParty.getTelephone1());
            setShipToParty(argParty);

            // The party's address is copied when its primary locale exists and at least one holds:
            // its country matches the store's ignoring case, the check flag is off, or the
            // configuration does not disallow a country change. For example, a "CA" address at a
            // "US" store is copied only if the flag is off or the setting allows it.
            if (pli != null && (currentCountry.equalsIgnoreCase(pli.getCountry()) || !checkSysConfigIfItIsAllowedToChangeCountry_ ||
                    !_sysConfig.isDisallowCountryChangeForShippingInExtendedTransactions())) {
                setAddress1(pli.getAddress1());
                setAddress2(pli.getAddress2());
                setAddress3(pli.getAddress3());
                setAddress4(pli.getAddress4());
                setApartment(pli.getApartment());
                setCity(pli.getCity());
                setState(pli.getState());
                setPostalCode(pli.getPostalCode());
                // The party's country replaces the store's only when its address was copied, so
                // the address and country stay together.
                currentCountry = pli.getCountry();
            }

        }
        // The country is set before the fields are registered, presumably so the country-dependent
        // fields built by initializeCountryFields start from it.
        this.setCountry(currentCountry);

        addField(FIRST_NAME_FIELD, String.class);
        addField(MIDDLE_INITIAL_FIELD, String.class);
        addField(LAST_NAME_FIELD, String.class);
        addField(TEL1_FIELD, String.class);
        addField(COMMENTS_FIELD, String.class);
        addField(SHIP_PRICE_FIELD, BigDecimal.class);
        initializeCountryFields();

        // Required shipping-method field whose choices come from ShipperMethodFactory and are
        // shown through shipperMethodWrapperFactory.
        addField(EditModelField.makeFieldDefUnsafe(this, SHIPPER_FIELD_KEY, //
                String.class, 2, null, ICardinality.REQUIRED, //
                ShipperMethodFactory.getInstance().getShipperMethods(), null, //
                shipperMethodWrapperFactory, null));

        // The store choices are read once, during construction. The definition is kept so setValue
        // can pass it to updateAvailableValues.
        storeNumberFieldDef_ = (EditModelField<String>) addField(EditModelField.makeFieldDef(//
                this, STORE_NUMBER_KEY, String.class, 2, null, //
                ICardinality.OPTIONAL, Arrays.asList(storeNumberOptions()), null, null, null));

        // Optional free-text tracking code with no choice list.
        addField(EditModelField.makeFieldDef(this, SHIPPING_TRACKING_CODE_FIELD_KEY, //
                String.class, 2, ICardinality.OPTIONAL));

        if (argParty != null) {
            // For a limited-access party, the country goes back to the store's, the country fields
            // are rebuilt, and blankOutField clears the name, telephone and address copied above.
            if (_customerHelper.isLimitedAccess(argParty)) {
                setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId())
                        .getCountry());
                initializeCountryFields();
                blankOutField();
            }
        }
    }

}
