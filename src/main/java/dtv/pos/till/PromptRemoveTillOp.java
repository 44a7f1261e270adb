/*
 * Shows the REMOVE_TILL prompt and completes on any response without storing anything.
 * isOperationApplicable looks up the current store by retail location id and enables the op only
 * when that store uses till accountability.
 */
package dtv.pos.till;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompts the operator to remove the till. Applies only when the store uses till accountability.
 */
public class PromptRemoveTillOp extends AbstractPromptOp {

    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public String getDefaultPromptKey() {
        return "REMOVE_TILL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The response carries no data that is used; completing is the whole effect.
        return HELPER.completeResponse();
    }


    /*
     * @see dtv.pos.framework.op.AbstractPosOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        return _locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability();
    }

}
