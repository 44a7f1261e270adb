/*
 * Blocks transaction-level coupons for customer accounts and routes other coupon discounts to the
 * customer account discount chain. makeRunDiscountChainResponse returns an error naming the
 * current account type when the discount applies to the whole transaction. In every other case it
 * defers to the base coupon lookup.
 */
package dtv.pos.register.cca.op.discount;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.coupon.LookupCouponOp;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.cleandto.dsc.Discount;

import javax.inject.Inject;

public class LookupCustomerAccountCouponOp extends LookupCouponOp {
    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    protected OpChainKey getRouteDiscountOpChainKey() {
        return OpChainKey.valueOf("ROUTE_CUSTOMER_ACCOUNT_DISCOUNT");
    }

    @Override
    protected IOpResponse makeRunDiscountChainResponse(String argCouponSerialNumber, Discount argDiscount) {
        if (DiscountApplicationMethod.TRANSACTION.matches(argDiscount.getApplicationMethodCode())) {
            ICustomerAccountType currentAccountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
            // A configurable account type is named by translating the text in its configuration.
            // Any other type uses its plain description, so the message has a readable name for
            // both kinds.
            IFormattable accountTypeName = currentAccountType.isConfigurableType()
                    ? _formattables.getTranslatable(_ccaHelper.getCustomerAccountConfig(currentAccountType).getText())
                    : _formattables.getSimpleFormattable(currentAccountType.getDescription());
            String warningMessage = "_custAcctItemNoTransDiscountsMsg";
            // The message key is formatted with the account type name as its argument, so the
            // operator sees which account type forbids transaction discounts.
            return HELPER.getErrorResponse(_formattables.getSimpleFormattable(warningMessage, accountTypeName));
        } else {
            return super.makeRunDiscountChainResponse(argCouponSerialNumber, argDiscount);
        }
    }
}
