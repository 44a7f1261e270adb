package dtv.hardware.events;

import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.sigcap.ISignature;

/**
 * A signature captured on a signature pad.
 */
public interface ISignatureEvent extends IDtvHardwareEvent {

    /** @return the signature */
    ISignature getSignature();
}
