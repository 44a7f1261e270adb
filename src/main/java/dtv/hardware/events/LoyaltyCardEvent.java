package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A loyalty card: its account number is the card number (a customer card, {@link CustomerCardEvent}, carries the
 * customer number).
 */
public class LoyaltyCardEvent extends AbstractAccountInputEvent implements ICustomerCardEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput the swiped or scanned loyalty card */
    public LoyaltyCardEvent(IInput argInput) {
        super(InputType.INPUT_CUSTOMER_CARD, argInput, "LOYALTY");
    }
}
