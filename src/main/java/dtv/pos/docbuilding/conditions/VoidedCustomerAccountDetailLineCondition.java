/*
 * Passes every sale/return line except a layaway line whose corresponding account detail exists
 * and is in VOID state. A source that is not a sale/return line is logged as a warning and fails.
 * The detail is found through the injected CustomerAccountHelper.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition that is not met for layaway lines whose account detail has been voided.
 */
public class VoidedCustomerAccountDetailLineCondition extends AbstractInvertableCondition {
    private static final Logger logger_ =
        LogManager.getLogger(VoidedCustomerAccountDetailLineCondition.class);

    @Inject
    private CustomerAccountHelper _accountHelper;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argSource;

            String type = saleLine.getSaleReturnLineItemTypeCode();

            if (SaleItemType.LAYAWAY.matches(type)) {
                ICustomerItemAccountDetail actDetail =
                    _accountHelper.getCorrespondingAccountDetail(saleLine);
                // Example: a layaway line with no matching detail returns true. One whose detail
                // state is VOID returns false, and any other state returns true.
                return (!(actDetail != null && CustomerItemAccountDetailStateType.VOID
                    .matches(actDetail.getStateCode())));
            }
            // Non-layaway lines are never checked against an account detail.
            return true;
        }
        else {
            logger_.warn("unexpected source [" + argSource + "]");
            return false;
        }
    }
}
