package dtv.pos.systemcycle.businessdate;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.DateUtils;

import java.util.Date;

import javax.inject.Inject;

/**
 * This operation checks whether the proposed business date is not the current date. In that case
 * the user will be prompted to verify the selection.
 * 
 */
public class PromptVerifyBusinessDateOp extends PromptOp {

    /**
     * Captured in isOperationApplicable and reused by getPromptArgs, so the date shown is the one
     * that was compared. getPromptArgs relies on the applicability check having run first.
     */
    private Date today_;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        // When the user may not change the date, the ACCEPT_ONLY variant of the prompt is used.
        if (_sysConfig.getAllowUserChangeBusinessDate()) {
            return "VALIDATE_BDATE_NOT_SYSTEM_DATE";
        }
        return "VALIDATE_BDATE_NOT_SYSTEM_DATE_ACCEPT_ONLY";
    }

    /**
     * Only allow this operation if the proposed business date is not the current date and rolling
     * close is not enabled.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        today_ = DateUtils.getNewDate();
        Date currentDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        // isSameDay compares calendar days, so the time part of today_ does not matter.
        if (!DateUtils.isSameDay(today_, currentDate) && !ConfigurationMgr.getRollingCloseType().enabled()) {
            return true;
        }
        return false;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        Date currentDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        IFormattable businessDate = _formattables.getSimpleFormattable(currentDate,
                FormatterType.DATE_FULL);
        IFormattable systemDate = _formattables.getSimpleFormattable(today_, FormatterType.DATE_FULL);

        return new IFormattable[] { businessDate, systemDate };
    }
}
