package dtv.pos.till.count;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

public class OpenStoreSafeOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Call the logic to open the store safe
     * 
     * @return response OpChainComplete
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The chain key is looked up by name, so it must match a defined OPEN_STORE_SAFE key.
        OpChainKey chainKey = OpChainKey.valueOf("OPEN_STORE_SAFE");
        return HELPER.getCompleteStackChainResponse(chainKey);
    }

    /**
     * Only runs if till accountability is on for the current store and the store safe open is
     * configured to be prompted on store open.
     */
    @Override
    public boolean isOperationApplicable() {
        // Both must hold; the store lookup result is used directly, so the current location must
        // resolve to a store.
        return _locationFactory.getStoreById(_stationState.getRetailLocationId())
            .getUseTillAccountability()
                && _sysConfig.isStoreSafeOpenPromptedOnStoreOpen();
    }

}
