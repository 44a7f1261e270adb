/*
 * Drives the fingerprint enrollment form. On entry it marks capture in progress, resets four image
 * slots, and starts enrollment on the device when the employee is under the configured finger
 * limit. Biometric events arrive through handleBeforeDataAction: each captured image fills the
 * next slot, a success builds an employee fingerprint from the device data and stores it as
 * ENTERED_EMPLOYEE_FINGERPRINT, and a failure shows an error prompt. The op state moves from in
 * progress to completed or to showing error, and the completed state switches the form's action
 * group. Reversing clears the stored fingerprint.
 */
package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.biometric.BioEventState;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.biometric.IDtvBiometricEvent;
import dtv.hardware.biometric.fingerprint.FingerprintEnrollmentEditModel;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.ui.UIResourceManager;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ShowFingerprintEnrollmentFormOp displays the fingerprint enrollment form
 * and handles the events of the biometric device during enrollment.
 */
public class ShowFingerprintEnrollmentFormOp extends
        AbstractFormOp<FingerprintEnrollmentEditModel> implements IXstEventObserver, IReversibleOp {

    /**
     * The op observes only biometric hardware events; getObservedEvents returns this array itself.
     */
    private final IXstEventType[] EVENTS = new IXstEventType[] { DtvHardwareEventType.BIO_EVENT, };
    private final Logger _logger = LogManager.getLogger(ShowFingerprintEnrollmentFormOp.class);

    private final OpState FINGERPRINT_CAPTURE_IN_PROGRESS = new OpState(
            "FINGERPRINT_CAPTURE_IN_PROGRESS");

    private final OpState FINGERPRINT_CAPTURE_COMPLETED = new OpState(
            "FINGERPRINT_CAPTURE_COMPLETED");

    /**
     * Once set, any later event reaching handleBeforeDataAction completes the op instead of
     * updating the form.
     */
    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    /**
     * Number of image slots on the form; captures beyond four still redisplay the form but change
     * no slot.
     */
    private final int MAXIMUM_IMAGE_CAPTURE_LIMIT = 4;

    private final DataActionGroupKey ENROLLMENT_COMPLETED = DataActionGroupKey
            .createForName("ENROLLMENT_COMPLETED");

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Inject
    private EmployeeHelper _employeeHelper;

    /**
     * Counts captured images for this op instance and picks the slot to fill; this class never
     * resets it, so it only climbs from 0 to 4.
     */
    private int _imageCaptureCount = 0;

    /**
     * 
     *  @return EVENTS
     */
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Undoing the op removes the fingerprint stored by handleEnrollmentComplete, so a reversed
        // enrollment leaves none in scope.
        clearScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT);
        return HELPER.completeResponse();
    }

    @Override
    protected FingerprintEnrollmentEditModel createModel() {
        FingerprintEnrollmentEditModel editModel = new FingerprintEnrollmentEditModel();
        // SELECTED_EMPLOYEE_FINGER must already be in scope, as set by the finger-selection
        // prompt; its description fills the in-progress message.
        FingerEnum selectedFinger = (FingerEnum) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER);
        editModel.setEnrollmentMessage(_formattables.getSimpleFormattable("_fingerprintInProgressMsg",
                new IFormattable[] { _formattables.getLiteral(selectedFinger.getDescription()) })
                .toString(OutputContextType.VIEW));
        // The limit comes from the fingerprint device config entry MaximumEnrolledFingerCount,
        // defaults to 4, and is cast to int; startFingerprintEnrollment compares it with the count
        // set below.
        final int maxCount = (int) _hardwareMgr.getHardwareConfig().getHardwareRoot()
        		.getDeviceConfig(HardwareType.forUse("BIOMETRIC", "FINGERPRINT"))
        		.get("MaximumEnrolledFingerCount", 4);
        editModel.setMaximumEnrolledCount(maxCount);

        @SuppressWarnings("unchecked")
        List<IEmployeeFingerprint> enrolledList = (List<IEmployeeFingerprint>) this
                .getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS);
        // EMPLOYEE_CURRENT_FINGERPRINTS must be in scope; its size is the employee's current
        // enrolled count.
        editModel.setCurrentEnrolledCount(enrolledList.size());
        return editModel;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // After a successful enrollment the form shows the ENROLLMENT_COMPLETED actions instead of
        // the default group.
        if (this.getOpState() == FINGERPRINT_CAPTURE_COMPLETED) {
            return ENROLLMENT_COMPLETED;
        }
        return super.getActionGroupKey();
    }

    /**
     * 
     *  @return the biometric device, or null if none is available
     */
    protected IDtvBiometricDevice getBioDevice() {
        // Same lookup as AbstractBiometricOp.getDevice: resolve the BIOMETRIC/FINGERPRINT hardware
        // type, then fetch the device, logging and returning null when either is missing.
        final HardwareType<?> type = HardwareType.forUse("BIOMETRIC", "FINGERPRINT");
        if (type == null) {
            _logger.debug("null type");
            return null;
        }
        IDtvBiometricDevice device = _hardwareMgr.getDevice(type, IDtvBiometricDevice.class);
        if (device == null) {
            _logger.warn("null device for " + type);
        }
        return device;
    }

    /**
     * @return key
     */
    protected String getFormKey() {
        return "FINGERPRINT_ENROLLMENT";
    }

 
    /**
     * 
     *  @param argAction an <code>IXstEvent</code> value
     */
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // Checked first, so that after an enrollment error no further biometric event touches the
        // form.
        if (this.getOpState() == SHOWING_ERROR) {
            return HELPER.completeResponse();
        } else if (argAction instanceof IDtvBiometricEvent) {
            IDtvBiometricEvent event = (IDtvBiometricEvent) argAction;
            if (BioEventState.IMAGE_CAPTURED == event.getState()) {
                // Example: the first IMAGE_CAPTURED sets image 1 and raises the count to 1; the
                // fifth finds the count at 4, skips the switch and only redisplays.
                if (_imageCaptureCount < MAXIMUM_IMAGE_CAPTURE_LIMIT) {
                    switch (_imageCaptureCount) {
                        case 0:
                            ((FingerprintEnrollmentEditModel) this.getModel())
                                    .setEnrollmentImage1(UIResourceManager.getInstance().getString(
                                            "_imageFingerprintCaptured"));
                            break;
                        case 1:
                            ((FingerprintEnrollmentEditModel) this.getModel())
                                    .setEnrollmentImage2(UIResourceManager.getInstance().getString(
                                            "_imageFingerprintCaptured"));
                            break;
                        case 2:
                            ((FingerprintEnrollmentEditModel) this.getModel())
                                    .setEnrollmentImage3(UIResourceManager.getInstance().getString(
                                            "_imageFingerprintCaptured"));
                            break;
                        case 3:
                            ((FingerprintEnrollmentEditModel) this.getModel())
                                    .setEnrollmentImage4(UIResourceManager.getInstance().getString(
                                            "_imageFingerprintCaptured"));
                            break;
                        default:
                            break;
                    }
                    _imageCaptureCount++;
                }
                // Every captured image, counted or not, redraws the form so the changed slot
                // shows.
                return this.handleDisplayAgain();
            } else if (BioEventState.ENROLLMENT_SUCCESS == event.getState()) {
                // The message is set before handleEnrollmentComplete, so the redisplay it returns
                // shows the success text.
                FingerEnum selectedFinger = (FingerEnum) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER);
                ((FingerprintEnrollmentEditModel) this.getModel())
                        .setEnrollmentMessage(_formattables.getSimpleFormattable("_fingerprintSuccessful",
                                new IFormattable[] { _formattables.getLiteral(selectedFinger
                                        .getDescription()) }).toString(OutputContextType.VIEW));
                return this.handleEnrollmentComplete(event);
            } else if (BioEventState.ENROLLMENT_FAILED == event.getState()) {
                return this.handleBioError(event);
            }
        }
        // Non-biometric events, and biometric states not handled above, go on to the base form
        // handling.
        return super.handleBeforeDataAction(argAction);
    }

    protected IOpResponse handleBioError(IDtvBiometricEvent argEvent) {
        this.setOpState(SHOWING_ERROR);
        // Setting this state makes the next event handled by handleBeforeDataAction complete the
        // op.
        return HELPER.getPromptResponse("ENROLLMENT_ERROR");
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Accept ends the op; any fingerprint captured earlier stays in scope.
        if (XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            return HELPER.completeResponse();
        } else {
            return super.handleDataAction(argAction);
        }
    }

    /**
     * 
     *  @return the response to display the form again, or an error response
     */
    protected IOpResponse handleEnrollmentComplete(IDtvBiometricEvent argEvent) {
        FingerEnum selectedFinger = (FingerEnum) getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER);
        // The stored sequence is taken from the FingerEnum itself and combined with the scoped
        // employee and the device's raw bio data.
        final int sequence = selectedFinger.getSequence();
        final IEmployee employee = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
        final Object bioData = argEvent.getBioData();
        IEmployeeFingerprint fingerprint = null;
        try {
            // If building the fingerprint throws, the error is logged and an error notification is
            // returned; the state is unchanged and nothing is stored in scope.
            fingerprint = this._employeeHelper.makeFingerprint(employee, sequence, bioData);
            this.setScopedValue(ValueKeys.ENTERED_EMPLOYEE_FINGERPRINT, fingerprint);
            this.setOpState(FINGERPRINT_CAPTURE_COMPLETED);
        } catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
            return HELPER.errorNotifyResponse();
        }
        return this.handleDisplayAgain();
    }

    @Override
    protected IOpResponse handleInitialState() {
        // Marks capture in progress before asking the device to enroll; all four slots are then
        // reset to the in-progress picture.
        this.setOpState(FINGERPRINT_CAPTURE_IN_PROGRESS);
        this.startFingerprintEnrollment();
        ((FingerprintEnrollmentEditModel) this.getModel())
                .setEnrollmentImage1(UIResourceManager.getInstance().getString(
                        "_imageFingerprintInprogress"));
        ((FingerprintEnrollmentEditModel) this.getModel())
                .setEnrollmentImage2(UIResourceManager.getInstance().getString(
                        "_imageFingerprintInprogress"));
        ((FingerprintEnrollmentEditModel) this.getModel())
                .setEnrollmentImage3(UIResourceManager.getInstance().getString(
                        "_imageFingerprintInprogress"));
        ((FingerprintEnrollmentEditModel) this.getModel())
                .setEnrollmentImage4(UIResourceManager.getInstance().getString(
                        "_imageFingerprintInprogress"));
        return super.handleInitialState();
    }

    protected void startFingerprintEnrollment() {
        // Enrollment starts only when a device is present and the employee is under the limit;
        // otherwise handleInitialState still goes on to the base handling. Example: with a maximum
        // of 4 and 4 enrolled, startEnroll is skipped.
        if (this._hardwareMgr.isBiometricDevicePresent()) {
            FingerprintEnrollmentEditModel model = (FingerprintEnrollmentEditModel) this.getModel();
            if (model.getCurrentEnrolledCount() < model.getMaximumEnrolledCount()) {
                this.getBioDevice().startEnroll();
            }
        }
    }
}
