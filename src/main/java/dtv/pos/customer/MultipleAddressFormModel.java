package dtv.pos.customer;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.List;

import javax.inject.Inject;

/**
 * The form model for adding or editing a customer address.
 */
public class MultipleAddressFormModel extends BasicAddressEditModel {

    /**
     * This key pairs with getAddressType/setAddressType on this model.
     */
    private static final String ADDRESS_TYPE_FIELD = "addressType";

    /** Holds on to the user's input for the address type */
    private String _addressType;

    /** The address to edit. */
    private final IQualifiedAddress _addressToEdit;

    /** The address category code for customer addresses */
    private final String ADDRESS_TYPE_CATEGORY = "ADDRESS_TYPE";

    /** Wraps the address type code values for display */
    private final IValueWrapperFactory _addressTypeWrapperFactory = CodeWrapperFactory
            .makeForCodeGroup(ADDRESS_TYPE_CATEGORY);

    /** The location factory - provides store information. */
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Creates an address edit model to edit the provided address. If the address is null, the model
     * will create a temporary address to use for creating a new customer address.
     */
    public MultipleAddressFormModel() {
        // Adding a new address: the title differs from editing, and a temporary address is
        // created.
        this(null, FF.getTranslatable("_addCustomerAddress"));
    }

    public MultipleAddressFormModel(IQualifiedAddress argAddress) {
        this(argAddress, FF.getTranslatable("_editCustomerAddress"));
    }

    /**
     * Constructor inserting the specified title.
     *
     * @param argAddress address to edit
     * @param argTitle title to display
     */
    protected MultipleAddressFormModel(IQualifiedAddress argAddress,
        IFormattable argTitle) {
        super(argTitle, FF.getTranslatable("_editCustomerAddressDesc"));

        // With no address given, a TemporaryAddress is created. commitChanges writes into it, and
        // getAddress returns it to the caller.
        if (argAddress == null) {
            _addressToEdit = new TemporaryAddress();
            // Set the primary store country as default, which will allow for
            // initializeCountryFields() to run and display the Address field
            // labels when the model is bound.
            _addressToEdit.setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
            // The model's own country is set as well as the temporary address's, so both start
            // with the store country.
            setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
        } else {
            _addressToEdit = argAddress;
            // Set for sub-class getCountry() overrides
            setCountry(argAddress.getCountry());
        }

        // Runs after the country is set in both branches. It also runs before the address-type
        // field is added, so that field is not among those reset to not required.
        initializeCountryFields();

        List<? extends ICodeValue> addressTypes = CodeLocator.
        		getCodeValues(ConfigurationMgr.getOrganizationId(), ADDRESS_TYPE_CATEGORY);

        // Address type is optional. Its choices are the organization's ADDRESS_TYPE code values,
        // displayed through the code wrapper.
        addField(EditModelField.makeFieldDefUnsafe(this, ADDRESS_TYPE_FIELD, String.class, 2, null,
            ICardinality.OPTIONAL, addressTypes, null, _addressTypeWrapperFactory, null));

        // Runs only after every field, including address type, has been added.
        initializeFieldState();
    }

    /**
     * Commits changes to the address being edited.
     *
     * @return true if succeeded
     */
    @Override
    public boolean commitChanges() {
        // The superclass result is returned, but the address is updated from the form whatever
        // that result is.
        boolean result = super.commitChanges();

        // Copies field by field. The primary flag is neither read nor written by this model, so it
        // keeps its value on the edited address.
        _addressToEdit.setAddress1(getAddress1());
        _addressToEdit.setAddress2(getAddress2());
        _addressToEdit.setAddress3(getAddress3());
        _addressToEdit.setAddress4(getAddress4());
        _addressToEdit.setApartment(getApartment());
        _addressToEdit.setCity(getCity());
        _addressToEdit.setState(getState());
        _addressToEdit.setPostalCode(getPostalCode());
        _addressToEdit.setCountry(getCountry());
        _addressToEdit.setAddressType(getAddressType());
        _addressToEdit.setCounty(getCounty());
        _addressToEdit.setNeighborhood(getNeighborhood());

        return result;
    }

    /**
     * Retrieves the address being edited by this form model.
     *
     * @return qualified address
     */
    public IQualifiedAddress getAddress() {
        return _addressToEdit;
    }

    /**
     * The 'address mode' of this form model.
     *
     * @return String
     */
    public String getAddressMode() {
        return "CUSTOMER";
    }

    /**
     * Get the AddressType value.
     *
     * @return String
     */
    public String getAddressType() {
        return _addressType;
    }

    /**
     * Always false for this model.
     */
    public boolean getCountryChangedExternally() {
        return false;
    }

    @Override
    public void initializeCountryFields() {
        // Set to be required false to change "*" desription
        for (String fieldKey : getFieldKeys()) {
            // Every field starts as not required before the superclass applies the country
            // settings. Fields added later keep their own cardinality.
            IEditModelField<?> field = getFieldDef(fieldKey);

            // Set to NULL if this one not used by this country config
            if (field != null) {
                field.setRequired(false);
            }
        }

        super.initializeCountryFields();
    }

    /**
     * Mirror of commitChanges: loads the form from the edited address. Each key must match a field
     * name, and the primary flag is not loaded.
     */
    public void initializeFieldValues() {
        setValue("address1", _addressToEdit.getAddress1());
        setValue("address2", _addressToEdit.getAddress2());
        setValue("address3", _addressToEdit.getAddress3());
        setValue("address4", _addressToEdit.getAddress4());
        setValue("apartment", _addressToEdit.getApartment());
        setValue("postalCode", _addressToEdit.getPostalCode());
        setValue("city", _addressToEdit.getCity());
        setValue("state", _addressToEdit.getState());
        setValue("country", _addressToEdit.getCountry());
        setValue(ADDRESS_TYPE_FIELD, _addressToEdit.getAddressType());
        setValue("county", _addressToEdit.getCounty());
        setValue("neighborhood", _addressToEdit.getNeighborhood());
    }

    /**
     * Sets the AddressType.
     *
     * @param argAddressType String
     */
    public void setAddressType(String argAddressType) {
        _addressType = argAddressType;
    }
}
