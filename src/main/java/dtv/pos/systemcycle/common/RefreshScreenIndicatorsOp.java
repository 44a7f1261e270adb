/*
 * Brings the screen's status indicators up to date with the current system state. It sets the
 * workstation and store open flags from SystemCycleHelper, then refreshes the message status and
 * the database status. After that it picks the TRAINING or NON_TRAINING UI context according to
 * training mode. The op always completes, even when a refresh fails.
 */
package dtv.pos.systemcycle.common;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.status.StatusMgr;
import dtv.pos.framework.StationController;
import dtv.pos.framework.comm.MessageRouter;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Update the training context and refresh the store and workstation status,
 * the message status and the database status.
 */
public class RefreshScreenIndicatorsOp extends Operation {

    private static final String TRAINING_CONTEXT = "TRAINING";
    private static final String NON_TRAINING_CONTEXT = "NON_TRAINING";

    private static final Logger logger_ = LogManager.getLogger(RefreshScreenIndicatorsOp.class);
    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private ContextFactory _contextFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        //Refresh store and workstation status bar properties
        try {
            _systemCycleHelper.setWorkstationOpenState(_systemCycleHelper.getWorkStationState(_stationState.getRetailLocationId(),
                    _stationState.getWorkstationId()));
            // The store flag is true only for the OPEN state, so every other state shows the store
            // as not open.
            _systemCycleHelper.setRetailLocationOpenState(RetailLocationStateType.OPEN.equals(_systemCycleHelper.getRetailLocationState()));
            MessageRouter.getInstance().refreshMessageStatus();
            StatusMgr.getInstance().refreshDbStatus();
        } catch (Exception e) {
            logger_.error("Error refreshing Store Status and Workstation Status status bar buttons.", e);
        }

        boolean currentState = _trainingModeHelper.isTrainingMode();
        // For example, when training mode is on, the key is "TRAINING" and that context is looked
        // up.
        String contextKey = currentState ? TRAINING_CONTEXT : NON_TRAINING_CONTEXT;
        UIContext context = _contextFactory.getContext(contextKey);
        // In a web-server application type, the context is looked up but not set as the global
        // context.
        if (!CommonConstants.getApplicationType().isWebServer()) {
            StationController.setGlobalContext(context, ITrainingModeHelper.TRAINING_MODE_CONTEXT_CONSTRAINT);
        }

        return HELPER.completeResponse();
    }
}
