/*
 * Fails with the _gs1ItemRestricted message when the scoped input event is a GS1 item scan whose
 * own restriction check reports a match. Any other event passes, including when no event is
 * present. CaptureManualGS1Op places such events in scope for barcodes that are keyed by hand.
 */
package dtv.pos.gs1databar;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.hardware.events.ItemGS1BarcodeScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

public class ValidateGS1ItemRestrictionRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IXstEvent event = getScopedValue(ValueKeys.INPUT_EVENT);
        if (event instanceof ItemGS1BarcodeScanEvent) {
            ItemGS1BarcodeScanEvent gs1Event = (ItemGS1BarcodeScanEvent) event;
            if (gs1Event.checkForGS1Restrictions()) {
                return SimpleValidationResult.getFailed("_gs1ItemRestricted");
            }
        }
        
        return IValidationResult.SUCCESS;
    }

}
