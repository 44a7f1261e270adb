package dtv.pos.pricing.discount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.award.ValidateAwardCouponsRedemptionRule;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationRule;
import dtv.pos.pricing.discount.validation.MaxApplicationsValidationRule;
import dtv.pos.pricing.discount.validation.MinimumTransactionAmountValidationRule;
import dtv.pos.register.SaleTestSupport;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.CustomerLoyaltyCardId;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;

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

    /**
     * Line 10 % off given once at most: the second mug keeps its 8.50, while the 1.00 off the travel mug, a
     * discount of its own, still applies.
     */
    @Test
    void lineDiscountLimitLeavesOtherDiscounts() {
        DiscountHelper helper = ctx.getBean(DiscountHelper.class);
        Discount tenPct = helper.getDiscount("LINE_10_PCT");
        tenPct.setMaximumTransactionCount(1L);
        IRetailTransaction sale = newSale();
        ISaleReturnLineItem mug = addItem(sale, "2001");
        ISaleReturnLineItem secondMug = addItem(sale, "2001");
        ISaleReturnLineItem travelMug = addItem(sale, "2002");
        for (ISaleReturnLineItem line : new ISaleReturnLineItem[] {mug, secondMug, travelMug}) {
            Discount discount = (line == travelMug) ? helper.getDiscount("LINE_PROMPT_AMT") : tenPct;
            IRetailPriceModifier mod = helper.createRetailPriceModifier(discount);
            mod.setRetailPriceModifierReasonCode("LINE_ITEM_DISCOUNT");
            mod.setPercent(discount.getPercent());
            mod.setAmount((line == travelMug) ? BigDecimal.ONE : null);
            line.addRetailPriceModifier(mod);
        }
        tenPct.setMaximumTransactionCount(null);
        assertAmount("7.65", mug.getExtendedAmount());
        assertAmount("8.50", secondMug.getExtendedAmount());
        assertAmount("23.00", travelMug.getExtendedAmount());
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

    /**
     * Award coupons (chain REDEEM_AWARDS): on a sale of 24.00 the card's awards of 14, 10 and 5 (29) allow 24.00;
     * the 14 and the 10 cover it, so choosing the 5 as well is refused.
     */
    @Test
    void awardCouponsBeyondTheAvailableAmount() throws Exception {
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "")) {
            db.createStatement().executeUpdate("INSERT INTO CAT_AWARD_ACCOUNT_COUPON (ORGANIZATION_ID, CARD_NUMBER, "
                    + "ACCOUNT_ID, COUPON_ID, AMOUNT, DESCRIPTION, EXPIRATION_DATE) VALUES (1, '7000000000000001', 'AWARD', "
                    + "'AWD-3', 14, 'Reward 14', TIMESTAMP '2030-12-31 00:00:00')");
        }
        ValidateAwardCouponsRedemptionRule rule = chainRule("REDEEM_AWARDS", ValidateAwardCouponsRedemptionRule.class);
        CustomerLoyaltyCardId id = new CustomerLoyaltyCardId();
        id.setOrganizationId(1L);
        id.setCardNumber("7000000000000001");
        ICustomerLoyaltyCard card = DataFactory.getObjectById(id);
        LoyaltyMgr loyalty = ctx.getBean(LoyaltyMgr.class);
        loyalty.setCurrentCard(card);
        try {
            addItem(newSale(), "2002");
            assertEquals(0, new BigDecimal("24.00").compareTo(card.getPrimaryAwardAccount().getAvailableAwardBalance()));
            ctx.getBean(DefaultScope.class).setValue(ValueKeys.SELECTED_AWARD_COUPONS,
                    card.getPrimaryAwardAccount().getAwardCoupons().toArray(new IAwardAccountCoupon[0]));
            assertFalse(rule.validate().isValid());
        }
        finally {
            loyalty.clear();
        }
    }
}
