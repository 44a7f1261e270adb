/*
 * Passes a return only when an original transaction exists and its stored AIRPORT_CUSTOMER_TYPE
 * maps to the customer type configured on this rule.
 */
package dtv.pos.flight.returns;

import dtv.xst.dao.trl.IRetailTransaction;

public class ReturnNoBoardingPassValidationRule extends AbstractReturnFlightValidationRule {

    @Override
    protected boolean validateAirsideCondition(IRetailTransaction argCurrentTransaction,
            IRetailTransaction argOriginalTransaction) {
        if (argOriginalTransaction == null) {
            return false;
        }

        return getOriginalTransactionCustomerType().equals(getCustomerType());
    }
}
