package dtv.pos.pricing.discount;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.pricing.discount.validation.MaxApplicationsValidationRule;
import dtv.pos.pricing.discount.validation.MinimumTransactionAmountValidationRule;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * The limits of a transaction discount (chain SALE_TRANSACTION_DISCOUNT, seed discount TRANS_5_OFF
 * given a limit): how often it may be given in one sale (a voided one does not count), and the
 * subtotal the sale must reach.
 */
class DiscountRulesTest extends SaleTestSupport {

    private static IValidationResult validate(Discount argDiscount, Class<? extends IValidationRule> argRule) {
        ctx.getBean(DefaultScope.class).setValue(ValueKeys.CURRENT_DISCOUNT, argDiscount);
        return chainRule("SALE_TRANSACTION_DISCOUNT", argRule).validate();
    }

    /** Given once at most: a second $5 off is refused; once the first is voided, it may be given again. */
    @Test
    void givenOnceAtMost() {
        DiscountHelper helper = ctx.getBean(DiscountHelper.class);
        Discount fiveOff = helper.getDiscount("TRANS_5_OFF");
        fiveOff.setMaximumTransactionCount(1L);
        IRetailTransaction sale = newSale();
        addItem(sale, "2002");
        assertTrue(validate(fiveOff, MaxApplicationsValidationRule.class).isValid());

        IDiscountLineItem first = helper.createDiscountLineItem(fiveOff);
        sale.addRetailTransactionLineItem(first);
        assertFalse(validate(fiveOff, MaxApplicationsValidationRule.class).isValid());

        first.setVoid(true);
        assertTrue(validate(fiveOff, MaxApplicationsValidationRule.class).isValid());
        fiveOff.setMaximumTransactionCount(null);
    }

    /** With a minimum of 20.00, a sale of the mug (8.50) is refused and one with the mug set (24.00) is not. */
    @Test
    void minimumSubtotal() {
        Discount fiveOff = ctx.getBean(DiscountHelper.class).getDiscount("TRANS_5_OFF");
        fiveOff.setMinimumEligiblePrice(new BigDecimal("20.00"));
        addItem(newSale(), "2001");
        assertFalse(validate(fiveOff, MinimumTransactionAmountValidationRule.class).isValid());

        addItem(newSale(), "2002");
        assertTrue(validate(fiveOff, MinimumTransactionAmountValidationRule.class).isValid());
        fiveOff.setMinimumEligiblePrice(null);
    }
}
