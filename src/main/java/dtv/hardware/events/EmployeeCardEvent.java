package dtv.hardware.events;

import dtv.hardware.biometric.BioEventState;
import dtv.hardware.biometric.IDtvBiometricEvent;
import dtv.hardware.types.InputType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

/**
 * An employee card, swiped or scanned, or an employee identified by fingerprint.
 */
public class EmployeeCardEvent extends AbstractAccountInputEvent implements IDtvBiometricEvent {
    private static final long serialVersionUID = 1L;

    private final IEmployeeFingerprint _matchedFingerprint;

    /** @param argInput the employee card */
    public EmployeeCardEvent(IInput argInput) {
        this(argInput, null);
    }

    /**
     * @param argInput the employee id
     * @param argMatchedFingerprint the fingerprint that identified the employee; null for a card
     */
    public EmployeeCardEvent(IInput argInput, IEmployeeFingerprint argMatchedFingerprint) {
        super(InputType.INPUT_EMPLOYEE_CARD, argInput, "EMPLOYEE");
        _matchedFingerprint = argMatchedFingerprint;
    }

    /** @return the employee's user id: a card's number follows its EMP lead (hardware/InputRules.xml) */
    @Override
    public EncString getAccountNumber() {
        EncString number = super.getAccountNumber();
        String data = EncString.getSensitiveData(number);
        return (data != null && data.startsWith("EMP")) ? EncString.valueOf(data.substring(3)) : number;
    }

    /** {@inheritDoc} */
    @Override
    public BioEventState getState() {
        return (_matchedFingerprint == null) ? BioEventState.NONE : BioEventState.IDENTIFY_SUCCESS;
    }

    /** {@inheritDoc} */
    @Override
    public IEmployeeFingerprint getMatchedEmployeeFingerprint() {
        return _matchedFingerprint;
    }

    /** {@inheritDoc} */
    @Override
    public Object getBioData() {
        return _matchedFingerprint;
    }
}
