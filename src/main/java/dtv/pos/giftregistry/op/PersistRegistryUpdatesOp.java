/*
 * Saves the registry held in the station's gift registry model through
 * RegistryHelper.createOrUpdateRegistry, acting as the signed-on operator. Any exception becomes
 * an error response instead of propagating. An invalid-owner failure shows the address-required
 * message. Any other failure shows the message named by errorTranslationKey_, which the
 * ErrorTranslationKey parameter can override.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.exceptions.InvalidRegistryOwnerException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PersistRegistryUpdatesOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(PersistRegistryUpdatesOp.class);
    /**
     * Default message key, replaced when the ErrorTranslationKey parameter is supplied.
     */
    private String errorTranslationKey_= "_giftRegistryUpdateRegistryFailed";
    @Inject protected RegistryHelper _registryHelper;


    /*
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftRegistryMaintModel maintModel =
                (GiftRegistryMaintModel) ((IModeController) _modeProvider.get())
                        .getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        String userId  = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        try {
            _registryHelper.createOrUpdateRegistry(maintModel.getDataModel(),userId);
        }catch (InvalidRegistryOwnerException ex){
            _logger.error("Unable to persist gift registry", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable(
                    "_giftRegistryAddressRequiredMsg"));
        }catch (Exception ex){
            _logger.error("Unable to persist gift registry", ex);
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable(getErrorTranslationKey()));
        }
        return HELPER.completeResponse();

    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("ErrorTranslationKey".equalsIgnoreCase(argName)) {
            errorTranslationKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Protected so a subclass can supply the key some other way than the parameter.
     */
    protected String getErrorTranslationKey() {
        return errorTranslationKey_;
    }
}
