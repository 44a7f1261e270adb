/*
 * Edit model for a delivery recipient's name, contact details and address. The constructor copies
 * data from an existing extended-location record into the model, then sets up the
 * country-dependent fields and the field state. getDeliveryInfo does the reverse: it builds a new
 * transient fulfillment record with a new address from the model's current values. The eight
 * contact fields are held in this class. The address fields belong to the parent model and are
 * written through setValue, setState and setCountry. Field validation uses an injected validator
 * factory selected by name.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.util.address.IAddress;
import dtv.xst.dao.xom.IAddressModifier;
import dtv.xst.dao.xom.IExtendedLocationModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;

import javax.inject.Inject;
import javax.inject.Named;

public class DeliveryInfoModel extends BasicAddressEditModel {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private ILocationFactory _locationFactory;

    @Inject
    @Named("deliveryInfoModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory _fieldValidatorFactory;

    /*
    * The following are fields within the delivery info (address related fields are in the parent)
    * */
    private String _organizationName;
    private String _salutation;
    private String _firstName;
    private String _middleName;
    private String _lastName;
    private String _suffix;
    private String _telephone;
    private String _emailAddress;

    public DeliveryInfoModel(IExtendedLocationModifier argDeliveryInfo) {
        super(FF.getTranslatable("_orderTitle"), FF.getTranslatable("_orderDeliveryInfoMessage"));
        // Each registered name matches one of the property getter and setter pairs declared below.
        addField("organizationName", String.class, 2);
        addField("salutation", String.class, 2);
        addField("firstName", String.class, 2);
        addField("middleName", String.class, 2);
        addField("lastName", String.class, 2);
        addField("suffix", String.class, 2);
        addField("telephone", String.class, 2);
        addField("emailAddress", String.class, 2);
        // initializeInfo runs before initializeCountryFields, so any country it sets is already in
        // place when the country fields are set up.
        initializeInfo(argDeliveryInfo);
        initializeCountryFields();
        initializeFieldState();
    }

    /**
     * Always returns false, whatever was passed to the setter below.
     */
    public boolean getCountryChangedExternally() {
        return false;
    }

    /**
     * The argument is ignored, so the getter above stays false.
     */
    public void setCountryChangedExternally(boolean argChanged){}

    /**
     * Creates new transient objects on every call and does not persist them. The first name goes
     * to locationName1, the last name to locationName2 and the telephone to telephone1. Null
     * values are copied as they are.
     */
    public IExtendedLocationModifier getDeliveryInfo() {
        IFulfillmentModifier deliveryInfo = DataFactory.createTransientObject(IFulfillmentModifier.class);
        IAddressModifier address = DataFactory.createTransientObject(IAddressModifier.class);
        deliveryInfo.setAddress(address);
        // Delivery info specific fields
        deliveryInfo.setOrganizationName(getOrganizationName());
        deliveryInfo.setSalutation(getSalutation());
        deliveryInfo.setLocationName1(getFirstName());
        deliveryInfo.setMiddleName(getMiddleName());
        deliveryInfo.setLocationName2(getLastName());
        deliveryInfo.setSuffix(getSuffix());
        deliveryInfo.setTelephone1(getTelephone());
        deliveryInfo.setEmailAddress(getEmailAddress());
        // Address fields
        address.setAddress1(getAddress1());
        address.setAddress2(getAddress2());
        address.setAddress3(getAddress3());
        address.setAddress4(getAddress4());
        address.setApartment(getApartment());
        address.setCity(getCity());
        address.setState(getState());
        address.setPostalCode(getPostalCode());
        address.setCountry(getCountry());
        return deliveryInfo;
    }

    public String getEmailAddress() {
        return _emailAddress;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public String getMiddleName() {
        return _middleName;
    }

    public String getOrganizationName() {
        return _organizationName;
    }

    public String getSalutation() {
        return _salutation;
    }

    public String getSuffix() {
        return _suffix;
    }

    public String getTelephone() {
        return _telephone;
    }

    public void setEmailAddress(String argEmailAddress) {
        _emailAddress = argEmailAddress;
    }

    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    public void setMiddleName(String argMiddleName) {
        _middleName = argMiddleName;
    }

    public void setOrganizationName(String argOrganizationName) {
        _organizationName = argOrganizationName;
    }

    public void setSalutation(String argSalutation) {
        _salutation = argSalutation;
    }

    public void setSuffix(String argSuffix) {
        _suffix = argSuffix;
    }

    public void setTelephone(String argTelephone) {
        _telephone = argTelephone;
    }

    /**
     * Returns the injected factory qualified as deliveryInfoModelFieldValidatorFactory.
     */
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return _fieldValidatorFactory;
    }

    /**
     * With a null argument nothing is copied and no country is set, so every field keeps its
     * default.
     */
    protected void initializeInfo(IExtendedLocationModifier argDeliveryInfo) {
        if (argDeliveryInfo != null) {
            setOrganizationName(argDeliveryInfo.getOrganizationName());
            setSalutation(argDeliveryInfo.getSalutation());
            setFirstName(argDeliveryInfo.getLocationName1());
            setMiddleName(argDeliveryInfo.getMiddleName());
            setLastName(argDeliveryInfo.getLocationName2());
            setSuffix(argDeliveryInfo.getSuffix());
            setTelephone(argDeliveryInfo.getTelephone1());
            setEmailAddress(argDeliveryInfo.getEmailAddress());
            // The store country is looked up from the station's retail location id and is the
            // fallback country when the source address is not used.
            String country = this._locationFactory.getStoreById(this._stationState.getRetailLocationId()).getCountry();
            // The source address is used only if it exists and either the config allows a country
            // change or its country matches the store's, ignoring case. For example, with the
            // store in US, the config disallowing changes and an address country of "ca", the else
            // branch sets the country to US and copies no address lines. If the address country is
            // null, equalsIgnoreCase returns false.
            if (argDeliveryInfo.getLocationAddress() != null &&
                    (!this._sysConfig.isDisallowCountryChangeForShippingInExtendedTransactions() ||
                            country.equalsIgnoreCase(argDeliveryInfo.getLocationAddress().getCountry()))) {
                IAddress address = argDeliveryInfo.getLocationAddress();
                this.setValue("address1", address.getAddress1());
                this.setValue("address2", address.getAddress2());
                this.setValue("address3", address.getAddress3());
                this.setValue("address4", address.getAddress4());
                this.setValue("apartment", address.getApartment());
                this.setValue("city", address.getCity());
                this.setValue("postalCode", address.getPostalCode());
                this.setState((String)address.getState());
                this.setCountry((String)address.getCountry());
            } else {
                // The address lines, city and postal code are left unset here, and only the
                // country is filled in.
                this.setCountry(country);
            }
        }
    }
}
