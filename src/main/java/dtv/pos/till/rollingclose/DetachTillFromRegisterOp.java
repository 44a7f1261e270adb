package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Applicable in rolling close when till accountability is used; performs no action.
 */
public class DetachTillFromRegisterOp extends Operation {

    @Inject
    private ILocationFactory _locationFactory;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Nothing to do in rolling close
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Applies only when rolling close is enabled and the store uses till accountability, the
        // case that DetachTillFromCashdrawerOp excludes.
        return ConfigurationMgr.getRollingCloseType().enabled()
                    && _locationFactory.getStoreById(_stationState.getRetailLocationId())
                        .getUseTillAccountability();
    }
}
