/*
 * Rejects the scoped selected customer if it is already an owner of the registry held in the
 * maintenance model. It returns an error response on the first match and completes otherwise.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.relate.impl.cust.ValueHelper;
import dtv.xst.dao.crm.IParty;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptDuplicateCustomerSelectedOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(PromptDuplicateCustomerSelectedOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        final String custId = customer.getCustomerId();
        // The customer is checked by two identifiers: its customer ID and the relate customer ID
        // taken from ValueHelper.
        final String relateCustId = ValueHelper.getInstance().getRelateCustomerId(customer);

        @SuppressWarnings("unchecked")
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        final GiftRegistryMaintModel model =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

        final RegistryDataModel dataModel = model.getDataModel();
        for (RegistryOwner owner : dataModel.getOwners()) {
            // An owner counts as a duplicate if its customer ID matches the customer ID, or its
            // owner ID matches the relate ID, ignoring case.
            if (StringUtils.equivalentIgnoreCase(owner.getCustomerId(), custId)
                || StringUtils.equivalentIgnoreCase(owner.getOwnerId(), relateCustId)) {
                _logger.warn("Duplicate owner, cust ID [" + custId + "]");
                return HELPER.getErrorResponse(
                    _formattables.getSimpleFormattable("_giftRegistryDuplicateCustomerSelected"));
            }
        }

        // Reached when no owner matched, which includes a registry with no owners.
        return HELPER.completeResponse();
    }
}
