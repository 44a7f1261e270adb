/*
 * Adapts the shared deposit-amount validation to work orders by supplying the work-order deposit
 * item type and the chain keys for adding and finishing a work order item. It applies only when
 * the store configuration requires a deposit for work orders.
 */
package dtv.pos.workorder.payment;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractValidateDepositAmountOp;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

/**
 * ValidateWorkOrderDepositOp validates the deposit amount entered for a work order.
 */
public class ValidateWorkOrderDepositOp extends AbstractValidateDepositAmountOp {

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getRequireDepostForWorkOrder();
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getAddItemChainKey() {
        // Chain keys are resolved by name, so this string must match a configured chain;
        // CreateWorkOrderTaskOp starts the same ADD_WORK_ORDER_ITEM chain.
        return OpChainKey.valueOf("ADD_WORK_ORDER_ITEM");
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getCompleteAddItemChainKey() {
        return OpChainKey.valueOf("ADD_WORK_ORDER_ITEM_FINISH");
    }

    /** {@inheritDoc} */
    @Override
    protected NonPhysicalItemType getNonPhysicalItemType() {
        return NonPhysicalItemType.WORK_ORDER_DEPOSIT;
    }
}
