/*
 * Configures the shared setup-fee cancel handling for the special order service fee. It ties the
 * setup-fee account detail type to the special order service fee item and the special order
 * payment item, and runs the fee chain. Whether the fee is refunded on cancel comes from the
 * system config.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractHandleSetupFeeUponCancelOp;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

public class HandleSpecOrderServiceFeeUponCancelOp extends AbstractHandleSetupFeeUponCancelOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected CustomerItemAccountDetailType getCustAcctItemDetailType() {
        return CustomerItemAccountDetailType.SETUP_FEE;
    }

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        return NonPhysicalItemType.SP_ORDER_SERVICE_FEE;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_SP_ORDER_FEE");
    }

    @Override
    protected NonPhysicalItemType getPaymentType() {
        return NonPhysicalItemType.SP_ORDER_PAYMENT;
    }

    /**
     * Read from config on each call, so a config change takes effect on the next cancel.
     */
    @Override
    protected boolean getRefundSetupFeeOnCancel() {
        return _sysConfig.getRefundSpecOrderSetupFeeOnCancel();
    }

}
