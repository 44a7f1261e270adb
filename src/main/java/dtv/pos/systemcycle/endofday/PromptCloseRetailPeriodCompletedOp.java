/*
 * Shows a completion prompt naming the business period that was closed. The period is shown as a
 * date-time range built from the BUSINESS_PERIOD_TO_END scoped date. The op only runs when system
 * configuration enables the end-of-day complete dialog; otherwise it is skipped.
 */
package dtv.pos.systemcycle.endofday;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;

import java.util.Date;

import javax.inject.Inject;

/**
 * Displays the business period completed message.
 * 
 */
public class PromptCloseRetailPeriodCompletedOp
extends PromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Inject
    private BusinessDateHelper _businessDateHelper;

    @Override
    public String getDefaultPromptKey() {
        return "BUSINESS_PERIOD_COMPLETED";
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getDisplayEndOfDayCompleteDialog();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The scoped date is turned into a range string by the date helper, wrapped as a simple
        // formattable, and passed as the prompt's only argument.
        return new IFormattable[] {_formattables.getSimpleFormattable(_businessDateHelper.getDateTimeRange((Date) getScopedValue(ValueKeys.BUSINESS_PERIOD_TO_END)), FormatterType.SIMPLE)};
    }

}
