/*
 * Checks whether repricing the current sale line to the entered price would push the line's total
 * past the configured maximum allowed total. If it would, the op returns an error that shows that
 * maximum as money. isOperationApplicable decides whether the op runs at all. handleOpExec then
 * only builds the error response, and reversing just completes. The line's total is the entered
 * price times quantity, plus the line's non-void rounded taxes scaled by the ratio of the new
 * price to the old base price.
 */
package dtv.pos.register.modifyitem;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class PromptTotalAmountExceededOp
        extends Operation
        implements IReversibleOp {

    @Inject
    private FormatterFactory _formatters;
    @Inject
    private CommonHelper _commonHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The single format argument is the configured maximum, formatted with the money
        // formatter, so the message shows the limit that was exceeded.
        return HELPER.getErrorResponse(_formattables.getTranslatable("_exceededAllowedAmountDueInfoTab", new IFormattable[] {
            _formattables.getSimpleFormattable(_sysConfig.getMaximumAllowedTotal(), _formatters.getMoneyFormatter()) }));
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Executing this op changes nothing, so reversing it has nothing to undo and simply
        // completes.
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        BigDecimal enteredAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        BigDecimal previousPrice = lineItem.getBaseUnitPrice();

        BigDecimal totalTaxAmount = BigDecimal.ZERO;
        boolean isGreater = false;
        IPosTransaction tran = _transactionScope.getTransaction();
        // With no current transaction the check is skipped and false is returned, so the error
        // prompt does not run.
        if (tran != null) {
            BigDecimal totalAmount = enteredAmount.multiply(lineItem.getQuantity());
            // Void tax modifiers are left out, and each remaining tax amount is rounded to
            // currency before it is added, so the sum is of already rounded values.
            for (ISaleTaxModifier tax : lineItem.getTaxModifiers()) {
                if (!tax.getVoid()) {
                    BigDecimal taxAmount = _commonHelper.roundCurrency(tax.getTaxAmount());
                    totalTaxAmount = totalTaxAmount.add(taxAmount);
                }

            }
            // The taxes were computed on the old price, so they are scaled by entered price over
            // previous price, rounded up to two places. For example, entered 12.00, quantity 2,
            // previous 10.00 and tax 1.50 give a ratio of 1.20 and a total of 24.00 + 1.80 =
            // 25.80.
            totalAmount = totalAmount.add(totalTaxAmount.multiply(enteredAmount.divide(previousPrice, 2, RoundingMode.UP)));
            // Only a total strictly above the maximum counts; a total equal to the maximum is
            // allowed.
            if (totalAmount.compareTo(_sysConfig.getMaximumAllowedTotal()) > 0) {
                isGreater = true;
            } else {
                isGreater = false;
            }
        }
        return isGreater;

    }

}
