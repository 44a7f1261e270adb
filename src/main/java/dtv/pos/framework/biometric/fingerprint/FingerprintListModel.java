package dtv.pos.framework.biometric.fingerprint;

import dtv.hardware.types.HardwareType;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fingers an employee enrolled, as a list of {@link FingerEnum} with a selection, together
 * with the fingerprints themselves and the enrolled and most allowed counts.
 */
public class FingerprintListModel extends DefaultListInputModel {

    private final HardwareType<?> _hardwareType;
    private List<IEmployeeFingerprint> _fingerprints = new ArrayList<>();
    private Integer _currentEnrolledCount;
    private Integer _maximumEnrolledCount = FingerEnum.getInstances().length;

    /**
     * @param argFingerprints the fingerprints of the employee
     * @param argHardwareType the type of the fingerprint reader
     */
    public FingerprintListModel(IEmployeeFingerprint[] argFingerprints, HardwareType<?> argHardwareType) {
        _hardwareType = argHardwareType;
        setFingerprints((argFingerprints == null) ? new ArrayList<>() : Arrays.asList(argFingerprints));
        int count = 0;
        for (IEmployeeFingerprint print : _fingerprints) {
            if (!print.isDeleted()) {
                count++;
            }
        }
        _currentEnrolledCount = count;
    }

    /** @return the type of the fingerprint reader */
    public HardwareType<?> getHardwareType() {
        return _hardwareType;
    }

    /** @return the fingerprints */
    public List<IEmployeeFingerprint> getFingerprints() {
        return _fingerprints;
    }

    /** @param argFingerprints the fingerprints */
    public void setFingerprints(List<IEmployeeFingerprint> argFingerprints) {
        _fingerprints = new ArrayList<>(argFingerprints);
    }

    /** @return the number of fingers enrolled */
    public Integer getCurrentEnrolledCount() {
        return _currentEnrolledCount;
    }

    /** @param argCount the number of fingers enrolled */
    public void setCurrentEnrolledCount(Integer argCount) {
        _currentEnrolledCount = argCount;
    }

    /** @return the most fingers that may be enrolled */
    public Integer getMaximumEnrolledCount() {
        return _maximumEnrolledCount;
    }

    /** @param argCount the most fingers that may be enrolled */
    public void setMaximumEnrolledCount(Integer argCount) {
        _maximumEnrolledCount = argCount;
    }

    /**
     * @param argSequence the sequence of a finger
     * @return true when a fingerprint of that finger is enrolled
     */
    public boolean isEnrolled(int argSequence) {
        for (IEmployeeFingerprint print : _fingerprints) {
            if (!print.isDeleted() && print.getSequence() == argSequence) {
                return true;
            }
        }
        return false;
    }

    /** @return the finger selected in the list, or null */
    public FingerEnum getSelectedFinger() {
        for (Object o : getSelectedElements()) {
            if (o instanceof FingerEnum) {
                return (FingerEnum) o;
            }
        }
        return null;
    }
}
