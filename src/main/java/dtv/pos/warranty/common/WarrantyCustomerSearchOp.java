/*
 * Customer search for warranty flows that always applies. It picks its action group from system
 * configuration: NO_SKIP when a customer is required for warranties, otherwise DEFAULT.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.CustomerSearchOp;
import dtv.pos.iframework.action.DataActionGroupKey;

import javax.inject.Inject;

/**
 * Extends {@link CustomerSearchOp} to apply to warranties.
 */
@SuppressWarnings("serial")
public class WarrantyCustomerSearchOp extends CustomerSearchOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Applies in every case, whatever the scope holds.
        return true;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return _sysConfig.isCustomerRequiredForWarranty() ? DataActionGroupKey.NO_SKIP
            : DataActionGroupKey.DEFAULT;
    }
}
