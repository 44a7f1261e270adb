/*
 * Prompts the operator with the tills that can be returned at this store location on the current
 * business date, and stores the chosen session under CURRENT_SESSION for later operations in the
 * chain.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

public class PromptReturnTillOp extends AbstractListPromptOp {
    @Inject private TillHelper _tillHelper;

    @Override
    public String getDefaultPromptKey() {
        return "RETURN_TILL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // save the selected value
        ISession session = (ISession) argEvent.getData();
        // The chosen session is kept under the same scoped key that ReturnTillOp reads when it
        // returns the till.
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_TILLS_TO_RETURN";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ISession> availableToReturn = _tillHelper.getTillsToReturn(
                _stationState.getRetailLocationId(),
                _stationState.getCurrentBusinessDate());

        // A null result from the helper is passed on as null rather than as an empty array.
        return availableToReturn != null ? availableToReturn.toArray() : null;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
