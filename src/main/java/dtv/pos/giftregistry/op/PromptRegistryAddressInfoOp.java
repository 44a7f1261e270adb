/*
 * Runs the form for editing one gift registry address, which is either a blank address marked for
 * addition or the address already in scope, depending on the "NewAddress" parameter. createModel
 * picks the address, wraps it with the registry data model held by the station's gift registry
 * maintenance model, and sends the address's country to the lookup scope. handleDisplayAgain
 * copies any scoped address search result into the form and then discards it. handleFormResponse
 * runs the base form handling first and, for a new address, appends the edited address to the
 * registry's address list.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.giftregistry.GiftRegistryAddressEditModel;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IMutableAddress;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAddress;

import java.util.List;

public class PromptRegistryAddressInfoOp extends AbstractChangeCountryOp<GiftRegistryAddressEditModel> {

    /**
     * New gift registry address indicator. Set by parameter "NewAddress"
     */
    private boolean _newAddress;

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.iframework.op.IParameterizedOp#setParameter(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and every other name goes to the
        // superclass so that inherited parameters still apply.
        if ("NewAddress".equalsIgnoreCase(argName)) {
            _newAddress = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected GiftRegistryAddressEditModel createModel() {
        RegistryAddress address = null;

        // A new address starts blank with the ADD action, so CURRENT_GIFT_REGISTRY_ADDRESS is read
        // from scope only when an existing address is being edited.
        if (_newAddress) {
            address = new RegistryAddress();
            address.setAction(RegistryActionType.ADD);
        }
        else {
            address = getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ADDRESS);
        }

        IModeController mc = _modeProvider.get();
        // The station model stored under GIFT_REGISTRY is cast to GiftRegistryMaintModel, and its
        // data model is given to the edit model along with the chosen address.
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) mc.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

        GiftRegistryAddressEditModel model = new GiftRegistryAddressEditModel(address, _newAddress, maintModel.getDataModel());

        // This seeds the country selection from the address being edited, which also sets the
        // lookup country through the override below.
        setSelectedCountry(model.getCountry());

        return model;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractBaseFormOp#getBaseFormKey()
     */
    protected String getBaseFormKey() {
        return "GIFT_REGISTRY_ADDRESS_INFO";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractBaseFormOp#handleDisplayAgain()
     */
    @Override
    protected IOpResponse handleDisplayAgain() {
        GiftRegistryAddressEditModel model = (GiftRegistryAddressEditModel) getModel();
        IMutableAddress addressInformation = (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        // A scoped search result overwrites the address lines, city, postal code and state, and
        // the apartment is blanked so that a value from the previous address does not stay with
        // the looked-up one. The country is not copied.
        if (addressInformation != null) {
            model.setAddress1(addressInformation.getAddress1());
            model.setAddress2(addressInformation.getAddress2());
            model.setAddress3(addressInformation.getAddress3());
            model.setAddress4(addressInformation.getAddress4());
            model.setApartment(""); // Clear the apartment field
            model.setCity(addressInformation.getCity());
            model.setPostalCode(addressInformation.getPostalCode());
            model.setState(addressInformation.getState());
        }

        // The result is cleared whether or not one was found, so a later redisplay does not apply
        // the same search result again.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        return super.handleDisplayAgain();
    }

    /* Adds a newly entered address to the registry being maintained. */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The base form handling runs before the address is appended, and its response is returned
        // unchanged.
        IOpResponse response = super.handleFormResponse(argEvent);

        // Only a new address is appended here. Editing an existing address adds nothing to the
        // list.
        if (_newAddress) {
            IModeController mc = _modeProvider.get();
            GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) mc.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

            GiftRegistryAddressEditModel editModel = (GiftRegistryAddressEditModel) getModel();

            List<RegistryAddress> addresses = maintModel.getDataModel().getAddresses();
            addresses.add(editModel.getAddressModel());
        }
        return response;
    }

    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);

        // A null country leaves the ADDRESS_LOOKUP_COUNTRY scope value as it was.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }
}
