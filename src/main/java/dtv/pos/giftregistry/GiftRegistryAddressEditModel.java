/*
 * Edit model for one gift registry address: it copies a RegistryAddress into form fields and
 * writes the fields back on commit. The constructor adds an address type list and a name field to
 * the inherited address fields, picks the country, then loads the values from the address. The
 * address types offered exclude those already held by other live addresses on the registry.
 * commitChanges updates the passed RegistryAddress in place before the base class commit runs.
 */
package dtv.pos.giftregistry;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.util.ICodeInterface;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAddress;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.com.ICodeValue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * EditModel for entering Address data for Gift Registries
 *
 */
public class GiftRegistryAddressEditModel extends BasicAddressEditModel {
    public static final String ADDRESS_TYPE_FIELD = "addressTypeCode";
    public static final String ADDRESS_NAME_FIELD = "addressName";
    /**
     * Wrapper factory for the address type list entries. It is built once with
     * CodeEnumValueWrapper and shared by all instances.
     */
    private static final IValueWrapperFactory _addressTypeWrapperFactory =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);
    
    private ICodeValue addressTypeCode_;
    private String addressName_;

    /**
     * The address being edited; commitChanges writes to it directly, and it is never replaced.
     */
    private final RegistryAddress addressModel_;

    @Inject
    private ILocationFactory _locationFactory;
    
    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    /**
     * Creates a new instance of <code>GiftRegistryAddressEditModel</code> for
     * the given {@code RegistryAddress}
     */
    public GiftRegistryAddressEditModel(RegistryAddress argModel, boolean argIsNew, RegistryDataModel argRegistry) {
        super(FF.getTranslatable("_giftRegistryAddressFormTitle"),
              FF.getTranslatable("_giftRegistryAddressFormDescription"));

        addressModel_ = argModel;

        // Address type is a required list field whose choices come from getValidAddressTypes,
        // computed once here; later changes to the registry do not refresh the list.
        IEditModelField<ICodeValue> addressTypeDef = EditModelField.makeFieldDef(this, ADDRESS_TYPE_FIELD, ICodeValue.class,
                2, (IFieldDependencyConfig) null,
                ICardinality.REQUIRED,
                getValidAddressTypes(argModel, argRegistry),
                (IListFieldElementDescr) null,
                _addressTypeWrapperFactory,
                (ISecuredObjectID) null);
        addField(addressTypeDef);
        addField(ADDRESS_NAME_FIELD, String.class);

        // Fall back to the store's country when the address has none.
        String country = argModel.getCountry() != null ? argModel.getCountry() :
                _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();
        // The country is set before initializeCountryFields and initializeFieldValues run.
        // initializeFieldValues does not set it again, so this value stands until the form changes
        // it.
        setCountry(country);

        // An existing address keeps its type because the field becomes read-only; only a new
        // address can pick one.
        if (!argIsNew) {
            addressTypeDef.setReadOnly(true);
        }

        initializeCountryFields();
        initializeFieldValues();
    }

    // ------------------------------------------------------------------------
    // Public
    // ------------------------------------------------------------------------
    /** {@inheritDoc} */
    @Override
    public boolean commitChanges() {
        // First, update the address model, then call super.commitChanges()
        addressModel_.setAddressTypeCode(getAddressTypeCode());
        addressModel_.setAddressName(getAddressName());

        // All values are copied without comparison, so after commit the model matches the form
        // field for field.
        addressModel_.setAddress1(getAddress1());
        addressModel_.setAddress2(getAddress2());
        addressModel_.setAddress3(getAddress3());
        addressModel_.setAddress4(getAddress4());
        addressModel_.setApartment(getApartment());

        addressModel_.setCity(getCity());
        addressModel_.setState(getState());
        addressModel_.setPostalCode(getPostalCode());

        addressModel_.setCountry(getCountry());
        addressModel_.setCounty(getCounty());

        // The model is updated first, so it already holds the new values even when the base commit
        // returns false.
        return super.commitChanges();
    }
    
    public String getAddressMode() {
        return "GIFT_REGISTRY";
    }

    public RegistryAddress getAddressModel() {
        return addressModel_;
    }

    public String getAddressName() {
        return addressName_;
    }

    public ICodeValue getAddressTypeCode() {
        return addressTypeCode_;
    }

    public boolean getCountryChangedExternally() {
        return false;
    }

    public void setAddressName(String argAddressName) {
        addressName_ = argAddressName;
    }

    public void setAddressTypeCode(ICodeValue argAddressTypeCode) {
        addressTypeCode_ = argAddressTypeCode;
    }

    // Country changes are never treated as external for this model.
    public void setCountryChangedExternally(boolean argChanged) {
        //ignore
    }

    // ------------------------------------------------------------------------
    // Protected
    // ------------------------------------------------------------------------
    /**
     * Retrieves a list of Address Type {@link ICodeValue} objects that are
     * allowed to be added to the current registry
     */
    protected List<? extends ICodeValue> getValidAddressTypes(RegistryAddress argModel, RegistryDataModel argRegistry) {
        // A configured type is dropped only when another registry address uses it and that address
        // is not marked DELETE; the type of the address being edited is always kept. Example: the
        // registry has addresses of types A and B, with B marked DELETE. Editing the A address
        // offers A, B and any unused type, while a new address with no type gets B and the unused
        // types but not A.
        List<ICodeValue> results = new ArrayList<ICodeValue>();

        // Retrieve all possible address types, and look for any unused addresses
        for (ICodeInterface type : GiftRegistryUtil.getAddressTypes(ConfigurationMgr.getOrganizationId())) {
            boolean validType = true;

            for (RegistryAddress address : argRegistry.getAddresses()) {
                if (type.equals(address.getAddressTypeCode())
                        && !type.equals(argModel.getAddressTypeCode())
                        && !RegistryActionType.DELETE.equals(address.getAction())) {
                    validType = false;
                    break;
                }
            }

            if (validType) {
                // Each configured type must also be an ICodeValue, or this cast throws
                // ClassCastException.
                results.add((ICodeValue) type);
            }
        }

        return results;
    }

    /** {@inheritDoc} */
    @Override
    protected void initializeFieldValues() {
        // Address type and name go through this class's own setters, while the inherited fields
        // are set by key; country is not loaded here because the constructor already set it.
        setAddressTypeCode(addressModel_.getAddressTypeCode());
        setAddressName(addressModel_.getAddressName());

        setValue("address1", addressModel_.getAddress1());
        setValue("address2", addressModel_.getAddress2());
        setValue("address3", addressModel_.getAddress3());
        setValue("address4", addressModel_.getAddress4());
        setValue("apartment", addressModel_.getApartment());

        setValue("city", addressModel_.getCity());
        setValue("state", addressModel_.getState());
        setValue("postalCode", addressModel_.getPostalCode());

        setValue("county", addressModel_.getCounty());
    }

}
