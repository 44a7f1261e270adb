package dtv.hardware.events;

import dtv.hardware.sigcap.ISignature;
import dtv.hardware.types.InputType;
import dtv.pos.framework.event.XstEvent;

/**
 * A signature captured on a signature pad (or an error or cancel of the capture).
 */
public class SignatureEvent extends XstEvent implements ISignatureEvent {
    private static final long serialVersionUID = 1L;

    private final ISignature _signature;

    /** @param argSignature the signature */
    public SignatureEvent(ISignature argSignature) {
        super(InputType.INPUT_SIGNATURE, argSignature);
        _signature = argSignature;
    }

    /** {@inheritDoc} */
    @Override
    public ISignature getSignature() {
        return _signature;
    }

    @Override
    public String toString() {
        return "SignatureEvent[" + _signature + "]";
    }
}
