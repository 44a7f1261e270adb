/*
 * Lists the sessions at this location and business date that still need an end count, and makes
 * the chosen one current. handlePromptEvent stores the selection as CURRENT_SESSION.
 * handlePromptResponse reads it back from scope rather than from its own event, so the event must
 * be handled first. It then sets that session on the session manager, plus the session workstation
 * when TillHelper finds one.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the operator to select another till to end count and makes it the current session.
 */
public class PromptEndCountOtherTillOp extends AbstractListPromptOp {

    @Inject
    private TillHelper _tillHelper;
    @Inject
    private SessionManager _sessionMgr;

    /*
     * @see dtv.pos.framework.ui.prompt.IPromptMethods#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "END_COUNT_OTHER_TILL";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Set the selected till in scope
        ISession selectedTill = (ISession) argEvent.getData();
        // This scoped value is what handlePromptResponse later hands to the session manager.
        setScopedValue(ValueKeys.CURRENT_SESSION, selectedTill);
        return super.handlePromptEvent(argEvent);
    }

    /*
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null CURRENT_SESSION at this point passes null on to the session manager.
        ISession selectedTill = (ISession) this.getScopedValue(ValueKeys.CURRENT_SESSION);
        _sessionMgr.setSession(selectedTill);
        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(selectedTill,
                true);
        // When no session workstation is found, the session manager's workstation is left as it
        // was.
        if (sessionWorkstation != null) {
            _sessionMgr.setSessionWorkstation(sessionWorkstation);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /*
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        // Prompt key for the case where no till needs an end count.
        return "NO_OTHER_TILLS_TO_END_COUNT";
    }

    /*
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Tills are chosen by retail location and the station's current business date.
        List<ISession> tillsToEndCount = _tillHelper.getTillsToEndCount(
                _stationState.getRetailLocationId(), _stationState.getCurrentBusinessDate());
        // A null list from TillHelper is passed on as null.
        return tillsToEndCount != null ? tillsToEndCount.toArray() : null;
    }

}
