package dtv.pos.customer.award;

import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.customer.loyalty.LoyaltyUtils;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Loyalty calculator for calculating the available awards that can be applied to a transaction.
 * <P>
 */
public class AvailableAwardBalanceCalculator extends AbstractCalculator {

    /**
     * Null until init() runs, and handleLineItemEvent dereferences it when checking exclusions.
     */
    private Set<String> _discountExcludedItems = null;

    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private DiscountHelper _discountHelper;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        ICustomerLoyaltyCard loyaltyCard = _loyaltyMgr.getCurrentCard();

        if (loyaltyCard == null || loyaltyCard.getPrimaryAwardAccount() == null) {
            return argRetailLineItems;
        }
        IAwardAccount awardAccount = loyaltyCard.getPrimaryAwardAccount();

        Discount awardDiscount = _loyaltyHelper.getAwardDiscount();

        // The account balance is not the balance allowed to be redeemed. The balance allowed to be redeemed also
        // depends on the eligibility of the items in the current transaction.
        BigDecimal accountBalance = LoyaltyUtils.getTotalAwardBalance(loyaltyCard);
        // With no award discount or a zero or negative total balance, the available balance is set
        // to zero so nothing can be redeemed.
        if (awardDiscount == null || NumberUtils.isNonPositive(accountBalance)) {
            if (awardAccount != null) {
                awardAccount.setAvailableAwardBalance(BigDecimal.ZERO);
            }
            return argRetailLineItems;
        }
        BigDecimal eligibleAmount = BigDecimal.ZERO;
        for (IRetailTransactionLineItem lineItem : argRetailLineItems) {
            // Voided lines and non-sale lines contribute nothing to the eligible amount.
            if (!lineItem.getVoid() && lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleItem = (ISaleReturnLineItem) lineItem;
                // Initialize as true so that no item association is handled as true. If an item is associated with
                // the line, check its discount flag. If it allows discounts then set true,
                // if not then set false.
                boolean discountable = true;
                if (saleItem.getItem() != null) {
                    discountable = !saleItem.getItem().getOptions().getDisallowDiscounts();
                }
                if (discountable) {
                    // Excluded Items
                    if (!_discountExcludedItems.contains(saleItem.getItemId())) {
                        eligibleAmount = eligibleAmount.add(getExtendedAmount(saleItem));
                    }
                }
            }
        }

        // Can't have a negative award
        eligibleAmount = NumberUtils.greatest(BigDecimal.ZERO, eligibleAmount);

        // Available is the lesser of the two: eligible 30.00 with a balance of 50.00 gives 30.00,
        // and eligible 80.00 gives 50.00.
        BigDecimal availableAmount = NumberUtils.least(eligibleAmount, accountBalance);
        awardAccount.setAvailableAwardBalance(availableAmount);

        return argRetailLineItems;
    }

    /**
     * With no award discount the set stays empty, so no item is excluded.
     */
    public void init() {
        _discountExcludedItems = new HashSet<String>();

        Discount awardDiscount = _loyaltyHelper.getAwardDiscount();

        if (awardDiscount != null) {
            _discountExcludedItems = new HashSet<String>(_discountHelper.getDiscountItemExclusionList(awardDiscount));
        }
    }

    protected BigDecimal getExtendedAmount(ISaleReturnLineItem argSaleItem) {
        BigDecimal extendedAmount = argSaleItem.getExtendedAmount();
        // A line forced to zero still counts toward eligibility at its underlying value.
        if (argSaleItem.getForceZeroExtendedAmt()) {
            if (argSaleItem.getCustomerAccountModifier() != null) {
                // Special case where extended price of item zeroed out by customer account (Billing) modifier
                extendedAmount = argSaleItem.getCustomerAccountModifier().getItemAccountExtendedPrice();
            } else {
                // Extended amount is forced to zero, so derive it from the unit price and quantity
                extendedAmount = argSaleItem.getUnitPrice().multiply(argSaleItem.getQuantity());
                // Rounds half up to the currency's default fraction digits; for example, 3.333 x 3
                // = 9.999 becomes 10.00 in a two-digit currency.
                extendedAmount = extendedAmount.setScale(getCurrency().getDefaultFractionDigits(),
                        RoundingMode.HALF_UP);
            }
        }
        return extendedAmount;
    }

}
