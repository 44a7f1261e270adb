package dtv.hardware.biometric;

import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

/**
 * What a fingerprint reader reports (event BIO_EVENT): a finger image taken, an enrollment done
 * (with the finger's data) or failed, a finger identified (with the fingerprint matched) or not.
 */
public class BiometricEvent extends XstEvent implements IDtvBiometricEvent {
    private static final long serialVersionUID = 1L;

    private final BioEventState _state;
    private final IEmployeeFingerprint _matched;
    private final Object _bioData;
    private final IHardwareType _sourceType;

    /**
     * @param argSourceType the reader
     * @param argState what happened
     * @param argMatched the fingerprint identified; null when none
     * @param argBioData the data of the finger enrolled; null when none
     */
    public BiometricEvent(IHardwareType argSourceType, BioEventState argState, IEmployeeFingerprint argMatched,
            Object argBioData) {
        super(DtvHardwareEventType.BIO_EVENT, argState);
        _sourceType = argSourceType;
        _state = argState;
        _matched = argMatched;
        _bioData = argBioData;
    }

    @Override
    public BioEventState getState() {
        return _state;
    }

    @Override
    public IEmployeeFingerprint getMatchedEmployeeFingerprint() {
        return _matched;
    }

    @Override
    public Object getBioData() {
        return _bioData;
    }

    /** @return the employee of the fingerprint identified; null when none */
    @Override
    public EncString getAccountNumber() {
        return (_matched == null) ? null : EncString.valueOf(_matched.getEmployeeId());
    }

    @Override
    public IHardwareType getSourceType() {
        return _sourceType;
    }
}
