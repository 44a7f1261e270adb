package dtv.hardware.events;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

/**
 * Input that names an account (a card, a voucher ...).
 *
 * @param <T> the kind of input
 */
public interface IAccountInputEvent<T extends IInput> extends IHardwareInputEvent<T> {

    /** @return the account number */
    EncString getAccountNumber();

    /** @return the account type the input rules found (e.g. a voucher or card type) */
    String getAccountType();

    /** @return the event the same input gives under the next matching input rule; may be null */
    IXstEvent getAlternateEvent();
}
