/*
 * Supplies the work-order details to the shared pickup tender logic: the account-credit item type,
 * the account's active payments as the tender amount, and a plain completion where the base class
 * asks for the add-tender chain response.
 */
package dtv.pos.workorder.pickup;

import dtv.pos.customer.account.op.AbstractAddPickupTenderOp;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.math.BigDecimal;

/**
 * AddWorkOrderPickupTenderOp adds a tender line item to account for work order pickup
 */
public class AddWorkOrderPickupTenderOp extends AbstractAddPickupTenderOp {

    /** {@inheritDoc} */
    @Override
    protected NonPhysicalItemType getAccountCreditType() {
        return NonPhysicalItemType.WORK_ORDER_ACCOUNT_CREDIT;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse getAddTenderChainResponse() {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected BigDecimal getTenderAmount(ICustomerItemAccount argAccount) {
        // The tender amount comes from the payments recorded on the account, not from the
        // transaction total.
        return argAccount.getActiveAccountPayments();
    }
}
