/*
 * Inverts the inherited serial number check for receiving: a serial number the lookup reports as
 * valid for outgoing stock counts as already present, and the receive fails.
 */
package dtv.pos.inventory.receive.validation;

import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.validation.ValidateSerialNumberRule;
import dtv.xst.dao.itm.IItem;

/**
 * Serial number validation for receiving.
 */
public class ValidateReceiveSerialNumberRule extends ValidateSerialNumberRule {

    @Override
    protected IValidationResult checkSerialNumberExists(IItem argItem, String argSerialNbr, String argLocationId, String argBucketId) {
        // The location and bucket arguments go unused; only the station's retail location is
        // checked, with no bucket.
        boolean serialNbrExists = _invLookupHelper.isSerialNumberValidForOutgoing(argItem,
                argSerialNbr, _stationState.getRetailLocationId(), null);

        if (serialNbrExists) {
            return SimpleValidationResult.getFailed("_receiveSerialAlreadyExists");
        }
        return null;
    }

}
