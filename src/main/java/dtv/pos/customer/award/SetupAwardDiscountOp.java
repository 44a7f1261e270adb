/*
 * Turns redeemed awards into a transaction discount. On first execution it looks up the configured
 * award discount and puts that discount, the redeemed amount and the current card number, wrapped
 * as an EncString, into scope; it then runs the configured stack chain if there is one. When no
 * award discount is configured, it logs the problem and returns an error response.
 */
package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.op.AbstractRunStackChainOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets up the chain necessary to enter the awards as a transaction discount by setting as scoped
 * data the current discount and discount amount that flow into apply discount.
 */
public class SetupAwardDiscountOp extends AbstractRunStackChainOp {

    private static final Logger _logger = LogManager.getLogger(SetupAwardDiscountOp.class);

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // Only the first pass, with no op state, does the setup; any later pass simply completes.
        if (getOpState() == null) {
            Discount awardDiscount = _loyaltyHelper.getAwardDiscount();
            if (awardDiscount == null) {
                _logger.error("Attempted to apply redeemed awards as transaction discount but no "
                        + "award transaction discounts are configured");
                return HELPER.getErrorResponse(_formattables
                        .getSimpleFormattable("_awardRedeemNoDiscountsAvailable"));
            }
            BigDecimal redeemedAmount =
                    (BigDecimal) getScopedValue(ValueKeys.ENTERED_REDEEMED_AWARD_AMOUNT);

            setScopedValue(ValueKeys.CURRENT_DISCOUNT, awardDiscount);
            // The entered award amount becomes the discount amount that the apply-discount steps
            // use.
            setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, redeemedAmount);
            // The card number becomes the entered serial number, which
            // ValidateMatchesCurrentCardNumberRule compares with the current card.
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString
                    .valueOf(_loyaltyMgr.getCurrentCard().getCardNumber()));
            // Without a chain key the op completes right away instead of running a chain.
            response = getChainKey() == null ? HELPER.completeResponse() : super.handleOpExec(argEvent);
        }

        // A null response, such as on a later pass, is turned into a plain completion.
        return response == null ? HELPER.completeResponse() : response;
    }

    @Override
    public boolean isOperationApplicable() {
        // A current card is required because the setup reads its number.
        return _loyaltyMgr.getCurrentCard() != null;
    }
}
