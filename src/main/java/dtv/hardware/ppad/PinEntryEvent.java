package dtv.hardware.ppad;

import dtv.hardware.IDtvHardwareEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;
import dtv.util.crypto.EncString;

/**
 * The end of a PIN entry: the encrypted PIN block and key serial number, or a cancel.
 */
public class PinEntryEvent extends XstEvent implements IDtvHardwareEvent {
    private static final long serialVersionUID = 1L;

    private final String _encryptedPin;
    private final EncString _additionalSecurityInformation;

    /**
     * @param argEncryptedPin the PIN block; null when cancelled
     * @param argAdditionalSecurityInformation the key serial number; null when cancelled
     */
    public PinEntryEvent(String argEncryptedPin, String argAdditionalSecurityInformation) {
        super((argEncryptedPin == null) ? DtvHardwareEventType.PIN_ENTRY_CANCELED
                : DtvHardwareEventType.PIN_ENTRY_COMPLETE, argEncryptedPin);
        _encryptedPin = argEncryptedPin;
        _additionalSecurityInformation = EncString.valueOf(argAdditionalSecurityInformation);
    }

    /** @return the encrypted PIN block */
    public String getEncryptedPin() {
        return _encryptedPin;
    }

    /** @return the key serial number, kept encrypted */
    public EncString getAdditionalSecurityInformation() {
        return _additionalSecurityInformation;
    }
}
