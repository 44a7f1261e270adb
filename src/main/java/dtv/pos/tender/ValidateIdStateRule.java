package dtv.pos.tender;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.address.AddressService;
import dtv.util.address.IAddressServiceInstance;
import dtv.util.address.InvalidFieldException;

import javax.inject.Inject;

/**
 * Ensures that an entered State code is a valid ID State code for the country of the current store.
 * The entered code is read from {@link ValueKeys#ENTERED_ID_VERIFICATION_DATA}.
 */
public class ValidateIdStateRule extends AbstractValidationRule {

    @Inject private ILocationFactory _locationFactory;

    @Override
    public IValidationResult validate() {
        String idState = (String) getScopedValue(ValueKeys.ENTERED_ID_VERIFICATION_DATA);

        // Address service instance for the TENDER context.
        IAddressServiceInstance service =
                AddressService.getInternalInstance().getAddressServiceInstance("TENDER",
                        new byte[]{2, 8});

        try {
            // The country comes from the store of this station's retail location, so state codes
            // are checked for that country.
            service.setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());
            service.setField("state", idState, true);
        } catch (InvalidFieldException ex) {
            // Silent field exceptions count as success. Only non-silent ones fail validation.
            if (!ex.isSilent()) {
                return SimpleValidationResult.getFailed("_validatemessage46");
            }
        }

        return IValidationResult.SUCCESS;
    }
}
