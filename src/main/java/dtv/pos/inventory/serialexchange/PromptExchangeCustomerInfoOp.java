package dtv.pos.inventory.serialexchange;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.returns.PromptReturnCustomerInfoOp;

import javax.inject.Inject;

/**
 * Checks if there is an exchange customer associated.
 */

public class PromptExchangeCustomerInfoOp extends PromptReturnCustomerInfoOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     * If there is no Exchange Customer and the transaction requires,
     * the operation is applicable.
     */
    @Override
    public boolean isOperationApplicable() {

        //If there is no associated customer and an exchange customer is required,
        //the operation will get fired.
        if ((getAssociatedCustomer() == null) &&
            _sysConfig.isExchangeCustomerRequired()) {
            // Fires only when both conditions hold: no customer is associated and configuration
            // requires an exchange customer. Otherwise the op is skipped.
            return true;
        }
        return false;
    }

    /**
     * Returns the customer association chain.
     */
    @Override
    protected String getCustAssociationChain() {
        // Replaces the inherited customer association chain with this one for exchanges.
        return "CUST_ASSOCIATION.NO_TRANS_SALES_PROMPT";
    }
}
