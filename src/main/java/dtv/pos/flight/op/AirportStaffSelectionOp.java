/*
 * Form operation that captures staff details when the shared AirportHelper reports a STAFF
 * customer type. Each run gets a fresh model from createModel and shows the
 * AIRPORT_STAFF_IDENTIFICATION form. On an ABACK action the helper's customer type reverts to
 * PASSENGER and the op backs up. Otherwise the submitted model is copied into the helper as staff
 * information before the op completes.
 */
package dtv.pos.flight.op;

import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.AirportStaffSelectionModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * AirportStaffSelectionOp - Captures Airport Staff's details.
 */
public class AirportStaffSelectionOp extends AbstractFormOp<AirportStaffSelectionModel> {
    @Inject
    protected AirportHelper _helper;

    @Override
    public boolean isOperationApplicable() {
        // The helper's customer type is checked first, so the op is skipped unless an earlier step
        // set STAFF.
        return AirportHelper.AirportCustomerType.STAFF.equals(_helper.getCustomerType()) && super.isOperationApplicable();
    }

    @Override
    protected AirportStaffSelectionModel createModel() {
        return new AirportStaffSelectionModel();
    }

    @Override
    protected String getFormKey() {
        return "AIRPORT_STAFF_IDENTIFICATION";
    }

    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        IXstActionKey backAction = XstDataActionKey.valueOf("ABACK");
        if (argEvent != null && backAction.equals(((IXstAction) argEvent).getActionKey())) {
            // Reverting to PASSENGER means a later applicability check skips this form unless
            // STAFF is set again.
            _helper.setCustomerType(AirportHelper.AirportCustomerType.PASSENGER);
            return HELPER.getBackupResponse();
        }
        return super.handleAfterDataAction(argEvent);
    }


    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The superclass response is not returned; it runs so the form data is processed before
        // the model is handed to the helper.
        super.handleFormResponse(argEvent);
        _helper.setStaffInformation((AirportStaffSelectionModel) getModel());
        return HELPER.completeResponse();
    }

}
