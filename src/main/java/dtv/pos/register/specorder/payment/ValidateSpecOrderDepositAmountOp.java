/*
 * Configures the shared deposit validation for special orders. It supplies the deposit item type
 * and the chains for adding and finishing the item. Validation is skipped when goods are delivered
 * to the customer.
 */
package dtv.pos.register.specorder.payment;

import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.op.AbstractValidateDepositAmountOp;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.NonPhysicalItemType;

import javax.inject.Inject;

@SuppressWarnings("nls")
public class ValidateSpecOrderDepositAmountOp extends AbstractValidateDepositAmountOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    public boolean isOperationApplicable() {
        // This matches the deposit prompt's condition, so validation runs exactly when a deposit
        // can have been entered.
        return !_specOrderHelper.isDeliveryToCustomer();
    }

    @Override
    protected OpChainKey getAddItemChainKey() {
        return OpChainKey.valueOf("ADD_SPECIAL_ORDER_ITEM");
    }

    @Override
    protected OpChainKey getCompleteAddItemChainKey() {
        return OpChainKey.valueOf("ADD_SP_ORDER_ITEM_FINISH");
    }

    @Override
    protected NonPhysicalItemType getNonPhysicalItemType() {
        return NonPhysicalItemType.SP_ORDER_DEPOSIT;
    }

}
