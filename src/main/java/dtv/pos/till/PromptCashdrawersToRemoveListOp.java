/*
 * Lists the IP cash drawers at the current retail location that can be removed from their till,
 * and stores the one the operator picks. getPromptList queries ACTIVE drawer devices for the
 * location and looks up each drawer's session through the session manager. A drawer is kept only
 * when its session is in BEGINCOUNT, is its tender repository's active session, and the device is
 * not in use yet has a drawer inserted. Each kept device becomes an IpCashDrawerResult carrying
 * the tender repository id as till id. handlePromptResponse records the chosen device under
 * SELECTED_CASHDRAWER.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerResult;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.types.SessionStatusCode;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Displays List perspective with IP Cashdrawers.
 */
@SuppressWarnings("serial")
public class PromptCashdrawersToRemoveListOp extends AbstractListPromptOp {

    /**
     * Default prompt key for the list of removable drawers.
     */
    private String CASHDRAWER_TO_REMOVE_LIST = "CASHDRAWER_TO_REMOVE_LIST";
    /**
     * Prompt key for the case where no drawer passes the filter in getPromptList.
     */
    private String NO_CASHDRAWERS_TO_REMOVE = "NO_CASHDRAWERS_TO_REMOVE";

    /**
     * Named query with parameters argRetailLocationId and argDrawerStatus, shared by id with
     * PromptCashdrawersToAttachListOp.
     */
    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
            new QueryKey<IIpCashDrawerDevice>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION",
                    IIpCashDrawerDevice.class);

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public String getDefaultPromptKey() {
        return CASHDRAWER_TO_REMOVE_LIST;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Without event data, SELECTED_CASHDRAWER keeps whatever value it had, and the response
        // still completes.
        if (argEvent != null && argEvent.getData() != null) {
            // The data is expected to be one of the IpCashDrawerResult objects created in
            // getPromptList.
            IpCashDrawerResult result = (IpCashDrawerResult) argEvent.getData();
            setScopedValue(ValueKeys.SELECTED_CASHDRAWER, result.getDevice());
        }
        return HELPER.completeResponse();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return NO_CASHDRAWERS_TO_REMOVE;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        // Restricts the query to this location's drawers whose status is ACTIVE.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argDrawerStatus", "ACTIVE");

        IQueryResultList<IIpCashDrawerDevice> accessRecords =
                DataFactory.getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);

        List<IpCashDrawerResult> drawersToRemove = new ArrayList<>();
        for (IIpCashDrawerDevice device : accessRecords) {
            // Each drawer's current session is fetched by drawer id and location, one lookup per
            // device.
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(),
                    _stationState.getRetailLocationId());

            // The drawer is skipped when it has no session, when the session is not in BEGINCOUNT
            // (compared ignoring case), or when the session is not its repository's active one. A
            // device in use is also skipped. DRAWER_INSERTED must be true here, and both
            // properties read false when unset, so a device lacking DRAWER_INSERTED is never
            // offered.
            if (session != null
                    && session.getStatusCode().equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name())
                    && session.getSessionId() == session.getTenderRepository()
                            .getTenderRepositoryStatus().getActiveSessionId()
                    && !device.getBooleanProperty("IN_USE", false)
                    && device.getBooleanProperty("DRAWER_INSERTED", false)) {
                IpCashDrawerResult result = new IpCashDrawerResult(device);
                // The session's tender repository id becomes the till id on the result.
                result.setTillId(session.getTenderRepositoryId());
                drawersToRemove.add(result);
            }
        }
        // An empty result is returned as null, not as an empty array.
        return drawersToRemove == null || drawersToRemove.isEmpty() ? null
                : drawersToRemove.toArray();
    }

}
