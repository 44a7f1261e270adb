/*
 * Runs the form for editing one gift registry owner. The owner is either built from the selected
 * customer or taken from scope, depending on the "NewOwner" parameter. createModel picks the
 * owner, seeds the country selection and the lookup country from the owner's contact info, and
 * wraps the owner in an edit model. handleDisplayAgain copies any scoped address search result
 * into the form and clears it. handleFormResponse runs the base form handling and, for a new
 * owner, appends the edited owner to the owner list of the registry held by the station's gift
 * registry maintenance model.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractChangeCountryOp;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.GiftRegistryOwnerEditModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IMutableAddress;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

public class PromptRegistryOwnerInfoOp extends AbstractChangeCountryOp<GiftRegistryOwnerEditModel> {

    /**
     * This injected helper turns the selected customer party into a registry owner when a new
     * owner is added.
     */
    @Inject
    protected RegistryHelper _registryHelper;

    /**
     * New registry owner indicator. Set by operation parameter "NewOwner".
     */
    private boolean _newOwner;

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.pos.iframework.op.IParameterizedOp#setParameter(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("NewOwner".equalsIgnoreCase(argName)) {
            _newOwner = ConfigUtils.toBoolean(argValue);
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
    protected GiftRegistryOwnerEditModel createModel() {
        RegistryOwner owner = null;

        // A new owner is built from SELECTED_CUSTOMER, so CURRENT_GIFT_REGISTRY_OWNER is read only
        // when an existing owner is edited.
        if (_newOwner) {
            IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
            owner = _registryHelper.createRegistryOwner(customer);
        }
        else {
            owner = getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        }

        // The owner's contact info supplies the country, which this class's override also copies
        // into ADDRESS_LOOKUP_COUNTRY when it is not null.
        setSelectedCountry(owner.getContactInfo().getCountry());

        return new GiftRegistryOwnerEditModel(owner);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractBaseFormOp#getBaseFormKey()
     */
    protected String getBaseFormKey() {
        return "GIFT_REGISTRY_OWNER_INFO";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractBaseFormOp#handleDisplayAgain()
     */
    @Override
    protected IOpResponse handleDisplayAgain() {
        GiftRegistryOwnerEditModel model = (GiftRegistryOwnerEditModel) getModel();
        IMutableAddress addressInformation = (IMutableAddress) getScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        // A search result overwrites the address lines, city, postal code and state, and the
        // apartment is blanked so an old value does not remain. The country is left as it is.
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

        // The result is cleared in every case, so it is not applied again on a later redisplay.
        clearScopedValue(ValueKeys.ADDRESS_SEARCH_RESULT);

        return super.handleDisplayAgain();
    }

    /* Adds a newly entered owner to the registry being maintained. */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IOpResponse response = super.handleFormResponse(argEvent);

        // Only a new owner is appended, after the base handling. Editing an existing owner adds
        // nothing to the list.
        if (_newOwner) {
            IModeController mc = _modeProvider.get();
            GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) mc.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

            GiftRegistryOwnerEditModel editModel = (GiftRegistryOwnerEditModel) getModel();

            List<RegistryOwner> owners = maintModel.getDataModel().getOwners();
            owners.add(editModel.getOwnerModel());
        }
        return response;
    }

    @Override
    protected void setSelectedCountry(String argCountry) {
        super.setSelectedCountry(argCountry);

        // A null country leaves the lookup country in scope unchanged.
        if (argCountry != null) {
            setScopedValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY, argCountry);
        }
    }
}
