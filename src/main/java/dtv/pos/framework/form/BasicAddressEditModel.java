package dtv.pos.framework.form;

import dtv.i18n.IFormattable;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.util.address.IAddress;
import dtv.util.address.IMutableAddress;

import javax.inject.Inject;

/**
 * An edit model with the fields of an address (address1 to address4, apartment, city, county,
 * neighborhood, state, postal code and country). The state and country are shown through their
 * names, and the address field service of the model's address mode looks after country and postal
 * code changes.
 */
public class BasicAddressEditModel extends BasicEditModel implements IAddressEditModel {

    private static final IValueWrapperFactory COUNTRY_WRAPPER =
            ValueWrapperFactory.makeWrapperFactory(CountryValueWrapper.class);
    static final String[] ADDRESS_FIELDS = {"address1", "address2", "address3", "address4", "apartment",
        "city", "county", "neighborhood", "postalCode"};

    @Inject
    private IAddressFieldServiceFactory _addressFieldServiceFactory;

    private String _address1;
    private String _address2;
    private String _address3;
    private String _address4;
    private String _apartment;
    private String _city;
    private String _county;
    private String _neighborhood;
    private String _state;
    private String _postalCode;
    private String _country;
    private boolean _countryChangedExternally;

    /** Makes a model without name or description. */
    public BasicAddressEditModel() {
        super();
        addAddressFields();
    }

    /**
     * @param argName the name of the model
     * @param argDescription the description of the model
     */
    public BasicAddressEditModel(IFormattable argName, IFormattable argDescription) {
        super(argName, argDescription);
        addAddressFields();
    }

    /**
     * Adds the address fields for the current country, and registers the model with the address
     * field service of its address mode.
     */
    public void initializeCountryFields() {
        addAddressFields();
        getAddressFieldServiceFactory().createAddressFieldService(getAddressMode()).registerModel(this, this);
    }

    /* The address fields, for the current country's states: a subclass may fill them before it initializes
       the country's fields. */
    private void addAddressFields() {
        for (String key : ADDRESS_FIELDS) {
            addField(getAddressField(key), String.class);
        }
        addField(EditModelField.makeFieldDef(this, getAddressField("state"), String.class, EditModelField.ATTR_EDITABLE,
                null, ICardinality.OPTIONAL, null, null, new StateWrapperFactory(getCountry()), null));
        addField(EditModelField.makeFieldDef(this, getAddressField("country"), String.class,
                EditModelField.ATTR_EDITABLE, null, ICardinality.OPTIONAL, null, null, COUNTRY_WRAPPER, null));
    }

    @Override
    public void changeCountry(String argCountry, boolean argResetRelevantFields) {
        if (argCountry == null) {
            return;
        }
        setCountry(argCountry);
        commitChanges(getAddressField("country"));
        initializeCountryFields();
        if (argResetRelevantFields) {
            setValue(getAddressField("postalCode"), null);
            setValue(getAddressField("city"), null);
            setValue(getAddressField("state"), null);
        }
    }

    @Override
    public String getAddressField(String argField) {
        return argField;
    }

    @Override
    public String getAddressMode() {
        return "DEFAULT";
    }

    /** @return the factory of address field services */
    protected IAddressFieldServiceFactory getAddressFieldServiceFactory() {
        return _addressFieldServiceFactory;
    }

    /**
     * Fills the address fields from a mutable address (a shipment's, a party's) as from any address: a
     * subclass's {@link #fillAddress(IAddress)} fills them.
     * @param argAddress the address, or null
     */
    protected void fillAddress(IMutableAddress argAddress) {
        fillAddress((IAddress) argAddress);
    }

    /**
     * Fills the address fields from an address; a null address clears them.
     * @param argAddress the address, or null
     */
    protected void fillAddress(IAddress argAddress) {
        setValue(getAddressField("country"), (argAddress == null) ? getCountry() : argAddress.getCountry());
        setValue(getAddressField("postalCode"), (argAddress == null) ? null : argAddress.getPostalCode());
        setValue(getAddressField("city"), (argAddress == null) ? null : argAddress.getCity());
        setValue(getAddressField("state"), (argAddress == null) ? null : argAddress.getState());
        setValue(getAddressField("address1"), (argAddress == null) ? null : argAddress.getAddress1());
        setValue(getAddressField("address2"), (argAddress == null) ? null : argAddress.getAddress2());
        setValue(getAddressField("address3"), (argAddress == null) ? null : argAddress.getAddress3());
        setValue(getAddressField("address4"), (argAddress == null) ? null : argAddress.getAddress4());
        setValue(getAddressField("apartment"), (argAddress == null) ? null : argAddress.getApartment());
        setValue(getAddressField("neighborhood"), (argAddress == null) ? null : argAddress.getNeighborhood());
        setValue(getAddressField("county"), (argAddress == null) ? null : argAddress.getCounty());
    }

    /** @return true when the country was changed from outside the form */
    public boolean getCountryChangedExternally() {
        return _countryChangedExternally;
    }

    /** @param argChanged true when the country was changed from outside the form */
    public void setCountryChangedExternally(boolean argChanged) {
        _countryChangedExternally = argChanged;
    }

    /** @return the first address line */
    public String getAddress1() {
        return _address1;
    }

    /** @param argValue the first address line */
    public void setAddress1(String argValue) {
        _address1 = argValue;
    }

    /** @return the second address line */
    public String getAddress2() {
        return _address2;
    }

    /** @param argValue the second address line */
    public void setAddress2(String argValue) {
        _address2 = argValue;
    }

    /** @return the third address line */
    public String getAddress3() {
        return _address3;
    }

    /** @param argValue the third address line */
    public void setAddress3(String argValue) {
        _address3 = argValue;
    }

    /** @return the fourth address line */
    public String getAddress4() {
        return _address4;
    }

    /** @param argValue the fourth address line */
    public void setAddress4(String argValue) {
        _address4 = argValue;
    }

    /** @return the apartment */
    public String getApartment() {
        return _apartment;
    }

    /** @param argValue the apartment */
    public void setApartment(String argValue) {
        _apartment = argValue;
    }

    /** @return the city */
    public String getCity() {
        return _city;
    }

    /** @param argValue the city */
    public void setCity(String argValue) {
        _city = argValue;
    }

    /** @return the county */
    public String getCounty() {
        return _county;
    }

    /** @param argValue the county */
    public void setCounty(String argValue) {
        _county = argValue;
    }

    /** @return the neighborhood */
    public String getNeighborhood() {
        return _neighborhood;
    }

    /** @param argValue the neighborhood */
    public void setNeighborhood(String argValue) {
        _neighborhood = argValue;
    }

    /** @return the state */
    public String getState() {
        return _state;
    }

    /** @param argValue the state */
    public void setState(String argValue) {
        _state = argValue;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argValue the postal code */
    public void setPostalCode(String argValue) {
        _postalCode = argValue;
    }

    @Override
    public String getCountry() {
        return _country;
    }

    /** @param argValue the country code */
    public void setCountry(String argValue) {
        _country = argValue;
    }
}
