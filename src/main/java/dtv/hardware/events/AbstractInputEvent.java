package dtv.hardware.events;

import dtv.pos.framework.event.XstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

/**
 * Base of the input events: the input and the input type the input rules gave it.
 *
 * @param <T> the kind of input
 */
public abstract class AbstractInputEvent<T extends IInput> extends XstEvent implements IHardwareInputEvent<T> {
    private static final long serialVersionUID = 1L;

    /** The input. */
    protected final T input_;

    /**
     * @param argType the input type
     * @param argInput the input
     */
    protected AbstractInputEvent(IXstEventType argType, T argInput) {
        super(argType, argInput);
        input_ = argInput;
    }

    /** {@inheritDoc} */
    @Override
    public T getInputData() {
        return input_;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareType getSourceType() {
        return input_.getSourceType();
    }

    /** @return the input as plain text */
    @Override
    public String getStringData() {
        return EncString.getSensitiveData(input_.getData());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getType() + " from " + getSourceType() + "]";
    }
}
