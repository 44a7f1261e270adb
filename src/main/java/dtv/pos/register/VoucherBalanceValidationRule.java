package dtv.pos.register;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.ttr.IVoucher;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validates that a {@linkplain IVoucher} has an unspent balance amount equal to its original
 * face value amount.<br>
 * <br>
 * This rule will fail if the result of calling {@linkplain NumberUtils#isLessThan(BigDecimal, BigDecimal)
 * isLessThan( )} on the voucher's unspent balance amount, using the face value as the comparison amount, returns
 * {@code true}.
 * 
 */
public class VoucherBalanceValidationRule extends AbstractValidationRule {

    @Inject
    private FormatterFactory _formatterFactory;

    @Override
    public IValidationResult validate() {
        ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Lines that are not voucher sale lines always pass.
        if (line instanceof IVoucherSaleLineItem) {
            IVoucherSaleLineItem voucherLine = (IVoucherSaleLineItem) line;
            IVoucher voucher = voucherLine.getVoucher();

            // Any spent amount fails. For example, face value 50.00 with unspent balance 49.99
            // fails, while an unspent balance equal to or above face value passes. The message
            // shows the unspent balance.
            if (NumberUtils.isLessThan(voucher.getUnspentBalanceAmount(), voucher.getFaceValueAmount())) {
                String formattedAmount = formatAmount(voucher.getUnspentBalanceAmount());
                return SimpleValidationResult.getFailed("_returnUsedVoucher",
                        new Object[] { formattedAmount });
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Formats the argument monetary amount.
     *
     * @param argAmount The {@code BigDecimal} to format
     * @return The formatted {@code BigDecimal}
     */
    protected String formatAmount(BigDecimal argAmount) {
        // Formatted with the money formatter for on-screen display.
        return FF.getSimpleFormattable(argAmount, _formatterFactory.getMoneyFormatter())
                .toString(OutputContextType.VIEW);
    }
}
