package dtv.pos.framework.biometric.fingerprint;

import dtv.pos.framework.form.BasicEditModel;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.Arrays;

/**
 * The form choosing the finger to enroll: the selected finger and the fingers already enrolled.
 */
public class FingerprintEditModel extends BasicEditModel {

    /** The key of the selected finger field. */
    public static final String SELECTED_FINGER_FIELD = "selectedFinger";

    private final FingerprintListModel _fingerprintListModel;
    private FingerEnum _selectedFinger;

    /**
     * @param argFingerprints the fingerprints the employee enrolled
     */
    public FingerprintEditModel(IEmployeeFingerprint[] argFingerprints) {
        super(FF.getTranslatable("_fingerprintSelectTitle"), FF.getTranslatable("_fingerprintSelectDescription"));
        _fingerprintListModel = new FingerprintListModel(argFingerprints, null);
        _fingerprintListModel.getModel().setElements(Arrays.asList(FingerEnum.getInstances()));
        addField(SELECTED_FINGER_FIELD, FingerEnum.class);
        getFieldDef(SELECTED_FINGER_FIELD).setEnumeratedPossibleValues(Arrays.asList(FingerEnum.getInstances()));
        initializeFieldState();
    }

    /** @return the fingers already enrolled */
    public FingerprintListModel getFingerprintListModel() {
        return _fingerprintListModel;
    }

    /** @return the selected finger, or null */
    public FingerEnum getSelectedFinger() {
        return _selectedFinger;
    }

    /** @param argFinger the selected finger */
    public void setSelectedFinger(FingerEnum argFinger) {
        _selectedFinger = argFinger;
        _fingerprintListModel.getSelectionModel().setSelection((argFinger == null) ? -1 : argFinger.getSequence());
    }
}
