/*
 * Prompts for a tax percentage and stores the entered value as a BigDecimal under
 * ENTERED_TAX_PERCENT before the base prompt handling runs. The op applies only when system
 * configuration does not select the tax percent from a list.
 */
package dtv.pos.register.tax;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompt the user to enter a tax percentage to apply.
 */
public class PromptTaxPercentOp extends AbstractPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_TAX_PERCENTAGE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Both the base checks must pass and list selection of the tax percent must be switched
        // off.
        return super.isOperationApplicable() && !_sysConfig.getTaxSelectTaxPercentFromList();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal taxPercent = getBigDecimal(argEvent);
        // The value is stored before calling super, so it is already in scope whatever the base
        // handling does next.
        setScopedValue(ValueKeys.ENTERED_TAX_PERCENT, taxPercent);

        return super.handlePromptEvent(argEvent);
    }
}
