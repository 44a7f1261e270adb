/*
 * A run condition that is false only when the current work order account's price code is NO_CHARGE
 * or CHARGEABLE. Any other code, a null code included, makes it true.
 */
package dtv.pos.workorder.account;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.WorkOrderPriceCodeType;

import javax.inject.Inject;

/**
 * @see dtv.pos.framework.op.IRunCondition
 */
public class IsWarrantyRelatedPriceCode extends AbstractRunCondition {

    @Inject
    protected WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public boolean shouldRunImpl() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // Both the current account and its price code object are dereferenced, so both must be
        // present.
        String priceCode = account.getWorkOrderAccountPriceCode().getPriceCode();
        if (WorkOrderPriceCodeType.NO_CHARGE.getName().equals(priceCode)
                || WorkOrderPriceCodeType.CHARGEABLE.getName().equals(priceCode)) {
            return false;
        } else {
            return true;
        }
    }

}
