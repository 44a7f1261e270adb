/*
 * Routes discounts applied to customer account items. Line item discounts continue on the
 * CUSTOMER_ACCOUNT_LINE_ITEM_DISCOUNT chain. Transaction discounts are refused with an error
 * naming the current account type.
 */
package dtv.pos.register.cca.op.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.RouteDiscountOp;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

public class RouteCustomerAccountDiscountOp extends RouteDiscountOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected IOpResponse getRunLineItemDiscountChainRequest() {
        return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("CUSTOMER_ACCOUNT_LINE_ITEM_DISCOUNT"));
    }

    @Override
    protected IOpResponse getRunTransactionDiscountChainRequest() {
        // Unlike LookupCustomerAccountCouponOp, this always takes the name from the configurable
        // account configuration text, without checking isConfigurableType.
        ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        IFormattable accountTypeName = _formattables.getTranslatable(
                _ccaHelper.getCustomerAccountConfig(currentAccountType).getText());

        String warningMessage = "_custAcctItemNoTransDiscountsMsg";
        return HELPER.getErrorResponse(_formattables.getSimpleFormattable(warningMessage, accountTypeName));
    }
}
