/*
 * Yes or no confirmation that is shown only when the entered order quantity is greater than the
 * configured confirm threshold, with the entered quantity passed to the prompt as its one
 * argument.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ConfirmLargeQuantityOp extends PromptYesNoOp {

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_ENTERED_ORDER_QUANTITY";
    }

    /**
     * Checks if entered quantity is greater than the confirm quantity threshold
     *
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {

        // Both values are read fresh on each check: the entered quantity from scope and the
        // threshold from system configuration.
        if (NumberUtils.isGreaterThan((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY),
                _sysConfig.getConfirmQuantityThreshold())) {
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        // BigDecimal.toString can print scientific notation for negative scales, for example 1E+2,
        // and a missing quantity throws NullPointerException here.
        IFormattable[] args = {
                _formattables.getSimpleFormattable(((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY))
                        .toString()) };

        return args;
    }

}
