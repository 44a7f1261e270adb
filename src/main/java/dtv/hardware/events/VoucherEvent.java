package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A voucher: gift card, store credit, gift certificate ...
 */
public class VoucherEvent extends AbstractAccountInputEvent implements IVoucherEvent {
    private static final long serialVersionUID = 1L;

    /**
     * @param argInput the voucher (gift card, store credit ...) swiped or scanned
     * @param argAccountType the voucher type
     */
    public VoucherEvent(IInput argInput, String argAccountType) {
        super(InputType.createForName("INPUT_VOUCHER"), argInput, argAccountType);
    }
}
