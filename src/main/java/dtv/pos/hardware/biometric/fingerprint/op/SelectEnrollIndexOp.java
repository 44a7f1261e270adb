/*
 * Shows a form for choosing which finger to enroll for an employee's fingerprint. createModel
 * builds the model from the employee's current fingerprints and the finger already selected in
 * scope. On submit, the chosen finger is written back to that same scoped value. Validation
 * rejects a finger when enrollment is already at the maximum count and that finger is not yet
 * enrolled, so a full set can only re-enroll fingers it already holds.
 */
package dtv.pos.hardware.biometric.fingerprint.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.biometric.fingerprint.FingerprintEditModel;
import dtv.pos.framework.biometric.fingerprint.FingerprintListModel;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.hrs.IEmployeeFingerprint;

import java.util.List;

public class SelectEnrollIndexOp extends AbstractFormOp<FingerprintEditModel> {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @SuppressWarnings("unchecked")
    @Override
    protected FingerprintEditModel createModel() {
        // The scoped fingerprint list must be set before this op runs. It is copied into an array
        // sized to the list for the model.
        List<IEmployeeFingerprint> currentFingerPrint = (List<IEmployeeFingerprint>) getScopedValue(ValueKeys.EMPLOYEE_CURRENT_FINGERPRINTS);
        FingerprintEditModel fingerModel = new FingerprintEditModel(
                currentFingerPrint.toArray(new IEmployeeFingerprint[currentFingerPrint.size()]));
        // Preselects the finger stored in scope, so the form can open showing the prior choice.
        fingerModel.setSelectedFinger((FingerEnum)getScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER));
        return fingerModel;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "SELECT_FINGER";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleExit()
     */
    @Override
    protected IOpResponse handleExit() {
        // Exiting the form completes the op and leaves the scoped selected finger as it was.
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleFormResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        FingerprintEditModel model = (FingerprintEditModel) argEvent.getData();
        // Stores the chosen finger under the same key that createModel reads, so later ops see the
        // choice.
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE_FINGER, model.getSelectedFinger());
        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#validateForm(dtv.pos.framework.form.BasicEditModel)
     */
    @Override
    protected IValidationResultList validateForm(FingerprintEditModel argModel) {
        // The enrollment limit is checked only after the base validation passes.
        IValidationResultList results = super.validateForm(argModel);

        if (results.isValid()) {
            FingerprintListModel model = argModel.getFingerprintListModel();
            // The counts are compared with equals, as objects. For example, with 4 of 4 fingers
            // enrolled, choosing an unenrolled finger fails while re-choosing an enrolled one
            // passes. A finger must be selected here, because its sort order is read.
            if (model.getCurrentEnrolledCount().equals(model.getMaximumEnrolledCount())
                    && !model.isEnrolled(model.getSelectedFinger().getSortOrder())) {
                results.add(SimpleValidationResult.getFailed("_bioEnrollmentLimitFailedMessage"));
            }
        }
        return results;
    }

}
