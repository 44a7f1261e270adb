package dtv.pos.customer.loyalty;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.EnsureCustomerAssignedOp;

import javax.inject.Inject;

/**
 * Overridden Ensure Customer Assigned operation that applies special assign customer rules.
 */
public class EnsureLoyaltyCustomerAssignedOp extends EnsureCustomerAssignedOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Runs only when the base op applies and configuration requires a customer for warranty.
     */
    @Override
    public boolean isOperationApplicable() {
        return super.isOperationApplicable() && _sysConfig.isCustomerRequiredForWarranty();
    }

}
