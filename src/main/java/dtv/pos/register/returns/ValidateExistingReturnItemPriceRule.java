package dtv.pos.register.returns;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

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
public abstract class ValidateExistingReturnItemPriceRule extends AbstractSecuredValidationRule {

    @Inject
    private ReturnManager _returnMgr;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // A missing current line fails rather than passes.
        if (currentLineItem == null) {
            return SimpleValidationResult.getFailed();
        }
        // Sale lines are not checked against the refund threshold.
        if (!currentLineItem.getReturn()) {
            return IValidationResult.SUCCESS;
        }
        IPosTransaction trans = currentLineItem.getParentTransaction();
        BigDecimal currentItemPrice = this.getCurrentItemPrice();
        BigDecimal totalReturnAmount = BigDecimal.ZERO;
        List<IRetailTransactionLineItem> lineItems = trans
                .getLineItemsByTypeCode(LineItemType.ITEM.getName());
        BigDecimal maxRefundThreshold = _sysConfig.getMaxTotalTransactionRefundThreshold();
        if (lineItems != null) {

            for (IRetailTransactionLineItem retailLineItem : lineItems) {
                ISaleReturnLineItem lineItem = (ISaleReturnLineItem) retailLineItem;
                if (!lineItem.getVoid() && lineItem.getReturn()) {
                    // The edited line is matched by identity and counted at the subclass price; a
                    // null price falls back to its stored extended amount.
                    if (lineItem == currentLineItem && currentItemPrice != null) {
                        // Lines are summed as absolute values whatever their sign: -20 and -15
                        // give 35.
                        totalReturnAmount = totalReturnAmount.add(currentItemPrice.abs());
                    } else {
                        totalReturnAmount = totalReturnAmount.add(lineItem.getExtendedAmount().abs());
                    }
                }
            }
        }
        ReturnManager.ThresholdStat maxThresholdStat = _returnMgr.getThresholdStat();
        // The check runs only when the stat is null or EVALUATED; any other state passes. Failing
        // sets EVALUATED, so later calls keep checking.
        if ((maxThresholdStat == null || maxThresholdStat
                .equals(ReturnManager.ThresholdStat.EVALUATED)) && NumberUtils
                .isGreaterThan(totalReturnAmount, maxRefundThreshold)) {
            IFormattable maxRefundFormattable = FF.getSimpleFormattable(maxRefundThreshold,
                    FormatterType.MONEY);
            IFormattable errorMessage = FF.getTranslatable("_overTranMaxRefundThreshold",
                    new IFormattable[] {maxRefundFormattable});
            _returnMgr.setThresholdStat(ReturnManager.ThresholdStat.EVALUATED);
            return ValidationResult.getOverridable(errorMessage, getPrivilege());
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Returns current item price
     */
    protected abstract BigDecimal getCurrentItemPrice();
}
