/*
 * Fails a transaction-level discount when the current transaction subtotal is below the discount's
 * minimum eligible price, with a money-formatted message naming that minimum; other application
 * methods, and discounts with no minimum, pass.
 */
package dtv.pos.pricing.discount.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/** Checks the minimum transaction subtotal requirements for the provided discount */
public class MinimumTransactionAmountValidationRule extends AbstractValidationRule {
    @Inject private TransactionScope _transactionScope;
    
    /** {@inheritDoc} */
    @Override @SuppressWarnings("javadoc")
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        
        //Only transaction discounts honor a minimum subtotal
        DiscountApplicationMethod type = DiscountApplicationMethod.forName(discount.getApplicationMethodCode());
        // Line and group discounts skip the subtotal check entirely.
        if (type == DiscountApplicationMethod.TRANSACTION) {
            BigDecimal minimumSubtotal = discount.getMinimumEligiblePrice();
            if (minimumSubtotal != null) {
                IPosTransaction trans = _transactionScope.getTransaction();
                BigDecimal transactionSubtotal = trans.getSubtotal();
                // Fails only when the minimum is strictly greater than the subtotal, so a subtotal
                // equal to the minimum passes.
                if (NumberUtils.isGreaterThan(minimumSubtotal, transactionSubtotal)) {
                    // A zero minimum can only exceed a negative subtotal, so that case gets its
                    // own message; minimum 0 with subtotal -5.00 picks the negative-subtotal key,
                    // minimum 50 with subtotal 40 picks the below-minimum key.
                    String key = NumberUtils.isZero(minimumSubtotal) ?
                            "_discountErrorSubtotalNegative" : "_discountErrorSubtotalBelowMin";
                    IFormattable[] args = {FF.getSimpleFormattable(minimumSubtotal, FormatterType.MONEY)};
                    result = SimpleValidationResult.getFailed(FF.getParameterizedFormattable(key, args));
                }
            }
        }
        
        return result;
    }
}
