/*
 * Reuses the airport staff selection form when a suspended staff transaction is resumed. It
 * prefills the staff ID and staff type held by AirportHelper and sets the helper's customer type
 * to staff while the model is built.
 */
package dtv.pos.flight.resumetransactions.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.AirportStaffSelectionModel;
import dtv.pos.flight.op.AirportStaffSelectionOp;

public class StaffConfirmationOp extends AirportStaffSelectionOp {

    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable =
                _helper.resumeOperationApplicable(
                        getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION),
                        AirportHelper.AirportCustomerType.STAFF);
        // Applicability depends only on the helper's staff check of the selected suspended
        // transaction; the superclass check is not combined with it.
        return isApplicable;
    }

    @Override
    protected AirportStaffSelectionModel createModel() {
        AirportStaffSelectionModel model = super.createModel();

        AirportStaffSelectionModel current = _helper.getStaffInformation();
        _helper.setCustomerType(AirportHelper.AirportCustomerType.STAFF);
        if (current != null) {
            model.setValue("staffIdentificationId", current.getStaffIdentificationId());
            model.setValue("staffType", current.getStaffType());
        }

        return model;
    }
}
