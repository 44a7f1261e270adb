/*
 * Checks whether payroll for the selected range has already been posted at this location, and runs
 * only when posting is not per employee. If configuration forbids reposting, the default
 * not-allowed prompt is shown. Otherwise PAYROLL_REPOST authorization is requested, and a failed
 * authorization gets its own error prompt.
 */
package dtv.pos.payroll.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;

import javax.inject.Inject;

/**
 * Check Payroll Posted
 *
 *
 */
@SuppressWarnings("all")
public class CheckPayrollPostedOp extends AbstractPromptOp {

    @Inject
    private PayrollHelper _payrollHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "POSTED_PAYROLL_NOT_ALLOW_REPOST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Dismissing the prompt completes the current chain rather than only this op.
        return HELPER.completeCurrentChainResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Per-employee posting turns this whole-range check off.
        return !_sysConfig.getAllowPostPayrollPerEmployee() && hasPosted();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Without reposting allowed, the base initial handling shows the default prompt; with it,
        // the op waits for authorization in SECURITY_PROCESSING.
        if (!_sysConfig.getAllowRepostingPayroll()) {
            return super.handleInitialState(argEvent);
        }

        setOpState(SECURITY_PROCESSING);
        return HELPER.getSecurityAuthorizeResponse(new String[]{"PAYROLL_REPOST"}, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleSecurityFailure(IXstEvent argEvent, SecurityResponse argResponse) {
        setOpState(ERROR_MESSAGE_PROMPT);
        return HELPER.getPromptResponse("REPOST_PAYROLL_SECURITY_FAIL", new IFormattable[0]);
    }

    protected boolean hasPosted() {
        DateRange range = getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        return _payrollHelper.hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());
    }
}
