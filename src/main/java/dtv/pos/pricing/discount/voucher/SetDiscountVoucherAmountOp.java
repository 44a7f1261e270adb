package dtv.pos.pricing.discount.voucher;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

/**
 * Operation to set the discount voucher adjustment amount for a voucher into the
 * {@link ValueKeys#ENTERED_DISCOUNT_AMOUNT} value.
 */
public class SetDiscountVoucherAmountOp extends Operation  {
    /**
     * Used when no "amount" parameter is configured.
     */
    private BigDecimal _amount = BigDecimal.valueOf(999999, 2);   // default 9999.99

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, _amount);

        return HELPER.completeResponse();
    }

    /**
     * Handle setting parameters from the xml config file
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("amount".equalsIgnoreCase(argName)) {
            // The value is parsed as written, keeping its scale. For example, "5" gives scale 0
            // and "5.00" gives scale 2. A non-numeric value throws NumberFormatException.
            _amount = new BigDecimal(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
