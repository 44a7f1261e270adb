/*
 * Configures the shared setup-fee cancel handling for the special order shipping fee. It ties the
 * shipping-fee detail type to the shipping-fee item and the special order payment item, and leaves
 * the refund choice to the base class.
 */
package dtv.pos.register.specorder.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractHandleSetupFeeUponCancelOp;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.type.NonPhysicalItemType;

public class HandleSpecOrderShippingFeeUponCancelOp extends AbstractHandleSetupFeeUponCancelOp {

    @Override
    protected CustomerItemAccountDetailType getCustAcctItemDetailType() {
        return CustomerItemAccountDetailType.SHIPPING_FEE;
    }

    @Override
    protected NonPhysicalItemType getNonPhysItemType() {
        return NonPhysicalItemType.SP_ORDER_SHIPPING_FEE;
    }

    @Override
    protected OpChainKey getOpChainKey() {
        return OpChainKey.valueOf("ADD_SP_ORDER_FEE");
    }

    @Override
    protected NonPhysicalItemType getPaymentType() {
        return NonPhysicalItemType.SP_ORDER_PAYMENT;
    }

}
