/*
 * List prompt, active only when configuration requires payroll review, that lists employees with
 * unreviewed payroll in the selected range at this location. An empty list completes the op
 * without prompting, and a single entry is still shown. Picking an employee stores it as the
 * selected employee and completes the current chain.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

/**
 * Check all Payroll Reviewed
 * 
 * 
 */
@SuppressWarnings("all")
public class CheckAllPayrollReviewedOp extends AbstractListPromptOp {

    /**
     * Compared by reference in handleDataAction.
     */
    protected static final IXstDataActionKey POST = XstDataActionKey.valueOf("POST");

    @Inject
    private PayrollHelper _payrollHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "UNREVIEWED_PAYROLL_EMPLOYEE_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The chosen row's employee becomes SELECTED_EMPLOYEE for later ops before the current
        // chain is completed.
        TimecardPayrollEmployeeResult result = (TimecardPayrollEmployeeResult) argEvent.getData();
        IEmployee emplolyee = result.getPopulatedObjectParty();
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, emplolyee);
        return HELPER.completeCurrentChainResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getReviewPayrollRequired();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // With no empty-list prompt key, nothing unreviewed completes this op silently, so the
        // chain goes on.
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Queries with the scoped range's start and end dates and this station's retail location.
        List<TimecardPayrollEmployeeResult> list = _payrollHelper.getUnReviewedPayroll(range.getStartDate(),
                range.getEndDate(), _stationState.getRetailLocationId());
        return list.toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = argEvent.getActionKey();

        // NO completes the whole current chain, while POST completes only this op and lets the
        // chain continue.
        if (key == XstDataActionKey.NO) {
            return HELPER.completeCurrentChainResponse();
        } else if (key == POST) {
            return HELPER.completeResponse();
        }
        return super.handleDataAction(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // Shows the list even when only one employee is unreviewed, instead of picking that
        // employee automatically.
        return true;
    }
}
