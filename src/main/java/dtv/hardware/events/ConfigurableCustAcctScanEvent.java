package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned customer account id of a configurable account type.
 */
public class ConfigurableCustAcctScanEvent extends AbstractInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    /**
     * @param argType the input type of the account type (INPUT_CCA_&lt;type&gt;_ID)
     * @param argInput the scanned account id
     */
    public ConfigurableCustAcctScanEvent(IXstEventType argType, IInput argInput) {
        super(argType, argInput);
    }
}
