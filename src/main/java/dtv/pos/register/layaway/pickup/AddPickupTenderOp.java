/*
 * Supplies the layaway-specific parts of the shared pickup tender operation: the credit item type,
 * the follow-on chain, and the tender amount. The tender amount is the share of the account's
 * active discretionary payments that belongs to the items being picked up. That share is prorated
 * by their pickup value against the account balance plus those payments.
 */
package dtv.pos.register.layaway.pickup;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.AbstractAddPickupTenderOp;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Adds tender for a transaction-based layaway in which items are being picked up.
 */
public class AddPickupTenderOp extends AbstractAddPickupTenderOp {

    @Inject
    private LayawayHelper _layawayHelper;

    /** {@inheritDoc} */
    @Override
    protected NonPhysicalItemType getAccountCreditType() {
        return NonPhysicalItemType.LAYAWAY_ACCOUNT_CREDIT;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse getAddTenderChainResponse() {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_PICKUP_TENDER"));
    }

    /** {@inheritDoc} */
    @Override
    protected BigDecimal getTenderAmount(ICustomerItemAccount argAccount) {
        // Details already in PICKUP state go to the helper together with the pickup list in scope,
        // which is how it computes the value of this pickup.
        List<ICustomerItemAccountDetail> totalPickedItems =
                (List) argAccount.getCustItemAccountDetails().stream()
                        .filter((d) -> CustomerItemAccountDetailStateType.PICKUP.matches(d.getStateCode()))
                        .collect(Collectors.toList());
        BigDecimal pickupAmount = _layawayHelper.getPickupLayawayAmount(argAccount,
                (List) getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST), totalPickedItems);
        BigDecimal discretionaryPayments = NumberUtils.nonNull(
                argAccount.getActiveAccountPayments());
        // The ratio is pickupAmount / (balance + payments), kept to 20 decimal places. Example: a
        // pickup of 40, a balance of 60 and payments of 40 give 0.4, so the deposit is 16. A zero
        // denominator makes divide throw ArithmeticException.
        BigDecimal thisLineRatio = pickupAmount.divide(argAccount.getAccountBalance().add(discretionaryPayments),
                20, ConfigurationMgr.getLocalCurrencyRoundingMode());
        BigDecimal thisLineDeposit = discretionaryPayments.multiply(thisLineRatio);
        // Rounded to the local currency scale with the local currency rounding mode.
        thisLineDeposit = thisLineDeposit.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
        // The result is capped at the payments actually made, because a ratio above 1 would apply
        // more than the customer paid.
        if (thisLineDeposit.compareTo(discretionaryPayments) < 0) {
            return thisLineDeposit;
        }
        return discretionaryPayments;
    }
}
