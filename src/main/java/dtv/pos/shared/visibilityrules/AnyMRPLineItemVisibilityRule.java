/*
 * Grants visibility exactly when the system configuration reports MRP as enabled; the
 * transaction's line items play no part in checkVisibilityImpl.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import javax.inject.Inject;

/**
 * Grants visibility when MRP is enabled in the system configuration.
 */
public class AnyMRPLineItemVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The tester methods return fixed values: false at end of list and true for every line item.
     */
    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem args) {
        return true;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (_sysConfig.isMRPEnabled()) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
