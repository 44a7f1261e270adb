/*
 * Passes a staff return only when the original transaction's stored staff ID and staff type both
 * match, ignoring case, the staff information currently held by AirportHelper. A missing original
 * fails.
 */
package dtv.pos.flight.returns;

import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;

public class ReturnStaffValidationRule extends ReturnNoBoardingPassValidationRule {

    @Override
    protected boolean validateAirsideCondition(IRetailTransaction argCurrentTransaction,
            IRetailTransaction argOriginalTransaction) {
        if (argOriginalTransaction == null) {
            return false;
        }
        String originalStaffId =
                argOriginalTransaction.getStringProperty("AIRPORT_STAFF_IDENTIFICATION");
        String originalStaffType =
                argOriginalTransaction.getStringProperty("AIRPORT_STAFF_TYPE");

        String currentStaffId =
                _airportHelper.getStaffInformation().getStaffIdentificationId();
        String currentStaffType =
                _airportHelper.getStaffInformation().getStaffType().getCode();

        // Both sides go through nonNull before the comparison. This override replaces the parent
        // rule's customer-type check instead of adding to it.
        return StringUtils.nonNull(originalStaffId).equalsIgnoreCase(StringUtils.nonNull(currentStaffId))
                && StringUtils.nonNull(originalStaffType).equalsIgnoreCase(StringUtils.nonNull(currentStaffType));
    }
}
