package dtv.pos.register.returns;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Script Validation Rule that checks whether overall transaction amount in case of a return is
 * above the threshold or not. If the overall transaction amount is above the limit then this
 * validation rule returns failure with an overridable message.
 * <p>
 * This validation rule gets the overall transaction amount by adding up amount of all the return
 * line items in the current sale. The amount of current return line is validated. If this overall
 * amount is greater than the max total transaction refund threshold amount then return is not
 * allowed. It is defined in System Configuration parameters. So this rule computes the following
 * way: <br>
 * existing line items amount + currently edited or newly added item amount <br>
 * and compares it with the amount stored in system configuration.
 */
public class ValidateNewReturnItemPriceRule extends AbstractSecuredValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private ReturnManager _returnMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal returnQty = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal newPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal currentItemPrice = null;
        // An entered quantity wins over the line's own quantity.
        BigDecimal qty = returnQty != null ? returnQty : currentLineItem.getQuantity();
        // A line tied to an original sale with no entered price is priced at its own unit price.
        if (newPrice == null && getScopedValue(ValueKeys.ORIGINAL_SALE_LINE) != null) {
            currentItemPrice = currentLineItem.getUnitPrice().multiply(qty);
        }
        if (currentItemPrice == null) {
            // Otherwise the entered price is used, or the item's actual price from PriceProvider.
            BigDecimal amount = newPrice != null ? newPrice : PriceProvider
                    .getActualPrice(currentLineItem.getItemId()).getPrice();
            currentItemPrice = amount.multiply(qty);
        }

        BigDecimal totalReturnAmount = BigDecimal.ZERO;
        IRetailTransaction transaction = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        // Without a retail sale transaction only the current line counts toward the total.
        if (transaction != null) {
            List<IRetailTransactionLineItem> lineItems = transaction
                    .getLineItemsByTypeCode(LineItemType.ITEM.getName());
            if (lineItems != null) {
                for (IRetailTransactionLineItem retailLineItem : lineItems) {
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) retailLineItem;
                    if (!lineItem.getVoid() && lineItem.getReturn()) {
                        // Existing return lines are summed with their signs and the absolute value
                        // is taken of the whole total.
                        totalReturnAmount = totalReturnAmount.add(lineItem.getExtendedAmount());
                    }
                }
            }
        }
        // The current amount is added after that absolute value: existing -30 plus current 12
        // gives 42.
        totalReturnAmount = totalReturnAmount.abs().add(currentItemPrice);
        BigDecimal maxRefundThreshold = _sysConfig.getMaxTotalTransactionRefundThreshold();
        ReturnManager.ThresholdStat maxThresholdStat = _returnMgr.getThresholdStat();
        // Same gate as the existing-item rule: only a null or EVALUATED stat lets the threshold
        // fail the return.
        if ((maxThresholdStat == null || maxThresholdStat
                .equals(ReturnManager.ThresholdStat.EVALUATED)) && NumberUtils
                .isGreaterThan(totalReturnAmount, maxRefundThreshold)) {
            IFormattable maxRefundFormattable = FF.getSimpleFormattable(maxRefundThreshold,
                    FormatterType.MONEY);
            IFormattable errorMessage = FF.getTranslatable("_overTranMaxRefundThreshold",
                    new IFormattable[] { maxRefundFormattable });
            _returnMgr.setThresholdStat(ReturnManager.ThresholdStat.EVALUATED);
            return ValidationResult.getOverridable(errorMessage, getPrivilege());
        }
        return IValidationResult.SUCCESS;
    }
}
