/*
 * Starts the opening-count chain for a register, choosing the quick or standard chain set from the
 * quick-transfer configuration.
 */
package dtv.pos.systemcycle.common;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class RouteRegisterOpeningCountOp extends Operation {

    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        if (ConfigurationMgr.isQuickTransferNoTillCount()) {
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REGISTER_MODE_QUICK_STARTING_COUNT_CHAIN_SET"));
        } else {
            response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("REGISTER_MODE_STARTING_COUNT_CHAIN_SET"));
        }
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        // The op is skipped entirely for stores that use till accountability, so neither chain
        // runs for them.
        return !_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability();
    }
}
