/*
 * Rejects a discount once the current transaction already holds as many live applications of its
 * discount code as the discount's maximum transaction count allows. validate reads the discount
 * from scope and passes it when no positive limit is set. Otherwise it routes by application
 * method. Line-item discounts are counted as non-void line-item-discount modifiers on item lines,
 * while transaction and group discounts are counted as non-void discount lines. Code comparisons
 * ignore case, and an unrecognized application method is logged and fails.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.register.type.LineItemType;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ensures that the {@linkplain Discount#getMaximumTransactionCount maximum transaction count}
 * for a discount has not been reached
 * for the current transaction.
 */
public class MaxApplicationsValidationRule extends AbstractValidationRule {
    private static final Logger logger_ = LogManager.getLogger(MaxApplicationsValidationRule.class);

    /**
     * Supplies the transaction whose lines both handlers scan.
     */
    @Inject private TransactionScope _transactionScope;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // if no restriction - return SUCCESS
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        Long maximumTransactionCount = discount.getMaximumTransactionCount();
        // A null, zero or negative limit means no restriction, so the discount passes without any
        // counting.
        if (maximumTransactionCount == null || maximumTransactionCount < 1) {
            return IValidationResult.SUCCESS;
        }

        DiscountApplicationMethod type = DiscountApplicationMethod.forName(discount.getApplicationMethodCode());
        if (type == DiscountApplicationMethod.LINE_ITEM) {
            return handleLineDiscount(discount);
        } else if (type == DiscountApplicationMethod.TRANSACTION) {
            return handleTransDiscount(discount);
        } else if (type == DiscountApplicationMethod.GROUP) {
            // Group discounts are counted the same way as transaction discounts, through
            // DISCOUNT-type lines.
            return handleTransDiscount(discount);
        } else {
            // Any other application method cannot be counted, so it is logged and rejected.
            logger_.warn("Unknown discount type [" + type + "]");
            return SimpleValidationResult.getFailed("_cantApplyDiscount");
        }
    }

    /**
     * Handles a line discount type.
     *
     * @param argDiscount the discount to be applied
     * @return IValidationResult
     */
    protected IValidationResult handleLineDiscount(Discount argDiscount) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Only ITEM-type lines are scanned, and each is cast to a sale/return line, so every line
        // of that type is expected to be one.
        List<IRetailTransactionLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
        // The count runs across all lines rather than per line, so applications on different items
        // add up.
        int count = 0;
        for (int i = 0; i < lineItems.size(); i++) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) lineItems.get(i);
            // Lines not flagged as discounted are skipped without looking at their modifiers.
            if (line.getDiscounted()) {
                List<IRetailPriceModifier> modifiers =
                                line.getRetailPriceModifierByTypeCode(
                                                RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName());
                for (IRetailPriceModifier modifier : modifiers) {
                    // A modifier counts only when neither it nor its parent line is voided and its
                    // discount code matches the candidate's, ignoring case.
                    if (!modifier.getVoid()
                                    && !modifier.getParentLine().getVoid()
                                    && modifier.getDiscountCode().equalsIgnoreCase(argDiscount.getDiscountCode())) {
                        count++;
                    }
                }
                // Checked after each discounted line, so the scan stops as soon as the limit is
                // reached; with a limit of 2 and one matching modifier on each of two lines, the
                // second line triggers the failure.
                if (count >= argDiscount.getMaximumTransactionCount()) {
                    return SimpleValidationResult.getFailed("_cantApplyDiscount");
                }
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Handles a trans discount type.
     *
     * @param argDiscount the discount to be applied
     * @return IValidationResult
     */
    protected IValidationResult handleTransDiscount(Discount argDiscount) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Transaction and group discounts live on DISCOUNT-type lines, each cast to a discount
        // line item below.
        List<IRetailTransactionLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.DISCOUNT.getName());
        int count = 0;
        //if the total number of line items are < than max allowed discounts
        if (lineItems.size() < argDiscount.getMaximumTransactionCount()) {
            return IValidationResult.SUCCESS;
        }
        //count the non-void discount lines with this discount code against the max allowed discounts
        for (IRetailTransactionLineItem retailLine : lineItems) {
            IDiscountLineItem line = (IDiscountLineItem) retailLine;
            // Voided discount lines are not counted toward the limit.
            if (line.getVoid()) {
                continue;
            }

            if (line.getDiscountCode().equalsIgnoreCase(argDiscount.getDiscountCode())) {
                count++;
            }
            // Reaching the limit, not only exceeding it, fails, since one more application would
            // go past the maximum.
            if (count >= argDiscount.getMaximumTransactionCount()) {
                return SimpleValidationResult.getFailed("_cantApplyDiscount");
            }
        }

        return IValidationResult.SUCCESS;
    }
}
