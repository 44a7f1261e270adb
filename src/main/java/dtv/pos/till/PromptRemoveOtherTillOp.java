/*
 * Lists the tills attached to this workstation at this location that may be removed, and stores
 * the operator's choice as CURRENT_SESSION. Each attached session is kept when its workstation's
 * cash drawer is not a networked cash drawer. It is also kept when the drawer is networked and the
 * hardware manager reports IP cash drawers present. The organization id for the networked check is
 * read from the system property dtv.location.organizationId.
 */
package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Prompts the operator to select the till to remove/close in the given Op scope.
 */
@SuppressWarnings("serial")
public class PromptRemoveOtherTillOp extends AbstractListPromptOp {

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Inject
    private TillHelper _tillHelper;

    @Override
    public String getDefaultPromptKey() {
        return "REMOVE_OTHER_TILL";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The chosen session comes from the event data and is stored without further checks.
        ISession session = (ISession) argEvent.getData();
        setScopedValue(ValueKeys.CURRENT_SESSION, session);
        return HELPER.completeResponse();
    }

    /**
     * Returns true for a drawer that is not networked. A networked drawer passes only while IP
     * cash drawers are present, and fails otherwise.
     */
    protected boolean filterSessions(ISession argSession) {
        boolean result = false;
        ISessionWorkstation sessionWorkstation = _tillHelper.getSessionWorkstation(argSession, true);
        // Check to see if it's an ip cash drawer
        if (!IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(sessionWorkstation.getCashDrawerId(),
                _stationState.getRetailLocationId(),
                Long.parseLong(System.getProperty("dtv.location.organizationId")))) {
            result = true;
            // If it is, then make sure an ip cash drawer is present before allowing
            // the operator to choose it
        } else if (_hardwareMgr.areIpCashDrawersPresent()) {
            result = true;
        }
        return result;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_OTHER_TILLS_TO_REMOVE";
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Candidates are the tills attached to this workstation id at this retail location.
        List<ISession> attachedTills = _tillHelper.getAttachedTills(_stationState.getWorkstationId(),
                _stationState.getRetailLocationId());
        // filterSessions is called once per attached till.
        List<ISession> filteredTills =
                attachedTills.stream().filter(ses -> filterSessions(ses)).collect(Collectors.toList());

        // The collected list is never null, so an empty filter result becomes a zero-length array.
        return filteredTills != null ? filteredTills.toArray() : null;
    }
}
