package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A house account card.
 */
public class AccountReceivableEvent extends AbstractAccountInputEvent implements IAccountReceivableEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput the house account card */
    public AccountReceivableEvent(IInput argInput) {
        super(InputType.INPUT_ACCOUNT_RECEIVABLE, argInput, "ACCOUNT_RECEIVABLE");
    }
}
