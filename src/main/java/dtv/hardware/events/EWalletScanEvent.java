package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A scanned e-wallet payment code.
 */
public class EWalletScanEvent extends AbstractAccountInputEvent {
    private static final long serialVersionUID = 1L;

    /**
     * @param argInput the scanned e-wallet code
     * @param argAccountType the wallet type
     */
    public EWalletScanEvent(IInput argInput, String argAccountType) {
        super(InputType.INPUT_EWALLET, argInput, argAccountType);
    }
}
