package dtv.hardware.events;

import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;

/**
 * A customer card: its account number is the customer number (a loyalty card is a {@link LoyaltyCardEvent}).
 */
public class CustomerCardEvent extends AbstractAccountInputEvent implements ICustomerCardEvent {
    private static final long serialVersionUID = 1L;

    /** @param argInput the swiped or scanned customer card */
    public CustomerCardEvent(IInput argInput) {
        super(InputType.INPUT_CUSTOMER_CARD, argInput, "CUSTOMER");
    }
}
