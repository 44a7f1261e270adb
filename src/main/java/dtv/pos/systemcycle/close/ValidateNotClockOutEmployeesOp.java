/*
 * When configured, lists employees at the location who are not yet clocked out and asks whether to
 * go on. A YES data action clocks out all employees at the location and completes; any other event
 * returns a silent error response instead.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

public class ValidateNotClockOutEmployeesOp extends AbstractListPromptOp {
    @Inject
    private TimeclockHelper _timeclockHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */

    @Override
    public String getDefaultPromptKey() {
        return "NOT_CLOCK_OUT_EMPLOYEE_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // need to clock out all employees here before continue closing
        if (argEvent instanceof XstDataAction
                && ((XstDataAction) argEvent).getActionKey().equals(XstDataActionKey.YES)) {
            _timeclockHelper.clockOutAllEmployees(_transDateProvider,
                    _stationState.getRetailLocationId());
            return HELPER.completeResponse();
        }
        // Any event that is not an XstDataAction with the YES key ends here, and nobody is clocked
        // out.
        return HELPER.silentErrorResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applicability depends only on the setting, not on whether anyone is still clocked in, so
        // getPromptList can return an empty array.
        return _sysConfig.getValidateAnyEmployeeNotClockOutYet();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IParty> list = _timeclockHelper
                .getNotClockOutEmployees(_stationState.getRetailLocationId());
        return list.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
