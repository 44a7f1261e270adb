/*
 * Lists the sessions that can be attached as another till for this store on the current business
 * date. The selected session is stored as CURRENT_SESSION for the ops that follow, and then the op
 * completes. An empty list uses its own prompt key, and the list is shown even when it has a
 * single entry.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user to pick from the list of tills available to be attached.
 */
public class PromptAttachOtherTillOp extends AbstractListPromptOp {
    @Inject
    private TillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ATTACH_OTHER_TILL";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_OTHER_TILLS_TO_ATTACH";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Tills are looked up by the station's retail location and current business date.
        List<ISession> availableTills = _tillHelper.getTillsToAttach(
                _stationState.getRetailLocationId(), _stationState.getCurrentBusinessDate());
        // A null result from the helper is passed on as null rather than as an empty array.
        return availableTills != null ? availableTills.toArray() : null;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The selected list entry is expected to be an ISession, as built by getPromptList; any
        // other data makes the cast fail.
        ISession selectedTill = (ISession) argEvent.getData();
        // Stored before the superclass handles the event, so later ops that read CURRENT_SESSION,
        // such as the till action notice, see the chosen till.
        setScopedValue(ValueKeys.CURRENT_SESSION, selectedTill);
        return super.handlePromptEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
