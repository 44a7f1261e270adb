package dtv.pos.flight.resumetransactions.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.flight.AirportHelper;
import dtv.pos.flight.model.AirportStaffSelectionModel;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

public class ResumeStaffValidation extends AbstractValidationRule {

    @Inject private AirportHelper _helper;

    /**
     * Validates whether the staff information from the selected suspended transaction matches the
     * staff information already selected
     *
     * @return {@link IValidationResult#SUCCESS SUCCESS}, if the selected suspended transaction is
     *         not a staff transaction or its staff information matches the selected one, <br>
     *         a failed result otherwise
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        IPosTransaction tran =
                (IPosTransaction)getScopedValue(ValueKeys.SELECTED_SUSPENDED_TRANSACTION);
        // Non-staff transactions pass without further checks.
        if (_helper.resumeOperationApplicable(tran, AirportHelper.AirportCustomerType.STAFF)) {

            // Both properties are read from the suspended transaction and compared
            // case-insensitively with the staff chosen in this flow.
            String staffId = tran.getStringProperty("AIRPORT_STAFF_IDENTIFICATION");
            String staffCategory = tran.getStringProperty("AIRPORT_STAFF_TYPE");
            AirportStaffSelectionModel model = _helper.getStaffInformation();
            // The check fails if either the id or the staff type code differs; both must match.
            if (!staffId.equalsIgnoreCase(model.getStaffIdentificationId())
                    || !staffCategory.equalsIgnoreCase(model.getStaffType().getCode())) {
                result =
                        SimpleValidationResult
                                .getFailed("_flightRecoverTransactionInformationUnmatchStaff");
            }
        }
        return result;
    }
}
