package dtv.hardware.events;

import dtv.hardware.msr.MsrSwipe;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

/**
 * Base of the account input events. The account number is the account of a card swipe, or the
 * whole input otherwise.
 */
public abstract class AbstractAccountInputEvent extends AbstractInputEvent<IInput> implements IAccountInputEvent<IInput> {
    private static final long serialVersionUID = 1L;

    private final String _accountType;
    private IXstEvent _alternateEvent;

    /**
     * @param argType the input type
     * @param argInput the input
     * @param argAccountType the account type; may be null
     */
    protected AbstractAccountInputEvent(IXstEventType argType, IInput argInput, String argAccountType) {
        super(argType, argInput);
        _accountType = argAccountType;
    }

    /** {@inheritDoc} */
    @Override
    public EncString getAccountNumber() {
        if (input_ instanceof MsrSwipe) {
            return ((MsrSwipe) input_).getAccountNumber();
        }
        return input_.getData();
    }

    /** {@inheritDoc} */
    @Override
    public String getAccountType() {
        return _accountType;
    }

    /** {@inheritDoc} */
    @Override
    public IXstEvent getAlternateEvent() {
        return _alternateEvent;
    }

    /** @param argEvent the event of the next matching input rule */
    public void setAlternateEvent(IXstEvent argEvent) {
        _alternateEvent = argEvent;
    }
}
