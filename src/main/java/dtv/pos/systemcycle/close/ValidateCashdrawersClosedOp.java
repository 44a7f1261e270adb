/*
 * Lists cash drawers at the retail location whose current session is still in the begin-count
 * state. getOpenCashdrawers reads active drawer access records for the location and keeps each
 * drawer whose session is in BEGINCOUNT status and is also the active session of its tender
 * repository. The query runs once for the applicability check and again to build the list, so the
 * two calls can see different data. Any answer to the prompt simply completes.
 */
package dtv.pos.systemcycle.close;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ValidateCashdrawersClosedOp extends AbstractListPromptOp {
    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
            new QueryKey<>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION", IIpCashDrawerDevice.class);

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public String getDefaultPromptKey() {
        return "CASHDRAWERS_STATUS_LIST_NOACTION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The prompt runs only when at least one drawer passes the filter in getOpenCashdrawers.
        return !getOpenCashdrawers().isEmpty();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // No empty-list key is given; applicability already requires a non-empty list.
        return null;
    }

    protected List<IIpCashDrawerDevice> getOpenCashdrawers() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Only access records whose drawer status is ACTIVE are read.
        params.put("argDrawerStatus", "ACTIVE");
        IQueryResultList<IIpCashDrawerDevice> accessRecords =
                DataFactory.getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);

        // check if cashdrawers having SessionStatus = beginCount
        List<IIpCashDrawerDevice> drawersToClose = new ArrayList<IIpCashDrawerDevice>();
        for (IIpCashDrawerDevice device : accessRecords) {
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(),
                    _stationState.getRetailLocationId());

            // All three checks must hold: a session exists, its status equals the BEGINCOUNT name
            // ignoring case, and its id equals the repository's active session id. A drawer whose
            // session is not the active one is left out.
            if ((session != null)
                    && (session.getStatusCode().equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name()))
                    && (session.getSessionId() == session.getTenderRepository()
                    .getTenderRepositoryStatus()
                    .getActiveSessionId())) {
                drawersToClose.add(device);
            }
        }
        return drawersToClose;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<IIpCashDrawerDevice> drawers = getOpenCashdrawers();
        return drawers.toArray();
    }
}
