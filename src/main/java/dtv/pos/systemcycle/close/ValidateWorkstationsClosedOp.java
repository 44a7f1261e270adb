/*
 * When the configuration requires workstations to be closed, lists the location's non-closed
 * workstations and completes once the prompt is answered. The helper is queried once for
 * applicability and again for the list. Open workstations are always logged, but their list is
 * returned only when listing is configured; otherwise getPromptList returns null.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.loc.IWorkstation;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValidateWorkstationsClosedOp extends AbstractListPromptOp {

    private static final Logger logger_ = LogManager.getLogger(ValidateWorkstationsClosedOp.class);
    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "WORKSTATIONS_STATUS_LIST_NOACTION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Short-circuit: the workstation query is skipped when closed workstations are not
        // required.
        return _sysConfig.requireWSClosed() && !getOpenWorkstations().isEmpty();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // A key is supplied for the empty-list case, which fits getPromptList returning null when
        // listing is turned off.
        return "UNABLE_TO_CLOSE_RETAIL_LOCATION_WORKSTATIONS";
    }

    protected List<IWorkstation> getOpenWorkstations() {
        return _systemCycleHelper
                .getNonClosedWorkStations(_stationState.getRetailLocationId());
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IWorkstation> workstations = getOpenWorkstations();
        // if registers are not all closed, prompt with list of registers
        if (!workstations.isEmpty()) {
            // This line is logged whatever listOpenWS returns.
            logger_.info(
                    "Unable to close store. The following registers are open: [" + workstations
                            + "]");
            if (_sysConfig.listOpenWS()) {
                return workstations.toArray();
            }
        }
        // Reached when no workstation is open or listOpenWS is off; callers get null, not an empty
        // array.
        return null;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
