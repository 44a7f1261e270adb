/*
 * Runs the force close of each workstation chosen by PromptForceCloseWorkstationOp, which stores
 * that selection under WORKSTATIONS_TO_PROCESS. The iterating base class reads that list through
 * getObjects and hands each workstation to handleObject. How a workstation is treated depends on
 * whether the store uses till accountability. handleCompleteState then closes the whole list in
 * one call, using the current station's location, workstation and business date.
 */
package dtv.pos.systemcycle.common;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.util.DateUtils;
import dtv.xst.dao.loc.IWorkstation;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;

import javax.inject.Inject;

public class HandleForceCloseWorkstationOp extends AbstractIteratingOp<IWorkstation> {

    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    @SuppressWarnings("unchecked")
    protected List<IWorkstation> getObjects(IXstEvent argEvent) {
        return (List<IWorkstation>) getScopedValue(ValueKeys.WORKSTATIONS_TO_PROCESS);
    }

    /**
     * Reads the same scoped list as getObjects, so the scoped value must not change between
     * iteration and completion.
     */
    @Override
    protected void handleCompleteState() {
        _systemCycleHelper.closeWorkstations((List<IWorkstation>) getScopedValue(ValueKeys.WORKSTATIONS_TO_PROCESS),
                _stationState.getRetailLocationId(), _stationState.getWorkstationId(),
                _stationState.getCurrentBusinessDate());
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IWorkstation argWorkstation) {
        if (argWorkstation != null) {
            // Without till accountability, a workstation's open session must be counted before the
            // workstation closes.
            if (!(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability())) {
                // The session is looked up for the workstation and for the operator who is running
                // the force close.
                ISession session = _tillHelper.getSessionByWorkStation(argWorkstation.getWorkstationId(),
                        argWorkstation.getRetailLocationId(), _stationState.getSystemUser().getOperatorId());
                // When no session is found, control falls through to the base handling.
                if (session != null) {
                    setScopedValue(ValueKeys.CURRENT_SESSION, session);
                    // Returns here without calling super, so the stacked count chain runs with
                    // CURRENT_SESSION set to this workstation's session.
                    return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CLOSING_COUNT_AT_REGISTER_FORCE_CLOSE"));
                }
            } else {
                // With till accountability, each till still attached to the workstation is
                // detached and given an end time of now.
                List<ISession> attachedTills = _tillHelper.getAttachedTills(argWorkstation.getWorkstationId(), argWorkstation.getRetailLocationId());
                for (ISession attachedTill : attachedTills) {
                    ISessionWorkstation attachedSW = _tillHelper.getSessionWorkstation(attachedTill, true);
                    attachedSW.setAttached(false);
                    attachedSW.setEndDatetimestamp(DateUtils.getNewDate());
                }
                // Persists all changed tills in one call after the loop.
                DataFactory.makePersistent(attachedTills);
            }
        }

        return super.handleObject(argEvent, argWorkstation);
    }

}
