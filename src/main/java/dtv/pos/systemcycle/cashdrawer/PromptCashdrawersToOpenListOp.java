/*
 * Lists the drawers at this location that can be opened and stores the chosen one under
 * SELECTED_CASHDRAWER, where CreateCashdrawerOpenOp reads it. It runs the same active-drawer query
 * as the close list. A drawer is kept when it has no current session, when its session is
 * UNCOUNTED, or when its session is not the tender repository's active one.
 */
package dtv.pos.systemcycle.cashdrawer;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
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

/**
 * Prompt for list of cash drawers
 *
 */
public class PromptCashdrawersToOpenListOp extends AbstractListPromptOp {

    private String CASHDRAWER_TO_OPEN_LIST = "CASHDRAWER_TO_OPEN_LIST";
    private String NO_CASHDRAWERS_TO_OPEN = "NO_CASHDRAWERS_TO_OPEN";

    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
        new QueryKey<IIpCashDrawerDevice>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION", IIpCashDrawerDevice.class);

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public String getDefaultPromptKey() {
        return CASHDRAWER_TO_OPEN_LIST;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            // Unlike the close list, no session is made current here; only the drawer is recorded.
            // A null event or null data leaves any earlier selection in place.
            IIpCashDrawerDevice record = (IIpCashDrawerDevice)argEvent.getData();
            setScopedValue(ValueKeys.SELECTED_CASHDRAWER, record);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return NO_CASHDRAWERS_TO_OPEN;
    }

    @Override
    @SuppressWarnings({ "static-method", "unchecked", "boxing" })
    protected Object[] getPromptList(IXstEvent argEvent) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argDrawerStatus", "ACTIVE");
        IQueryResultList<IIpCashDrawerDevice> accessRecords =
            DataFactory.getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);

        List<IIpCashDrawerDevice> drawersToOpen = new ArrayList<IIpCashDrawerDevice>();
        for (IIpCashDrawerDevice device : accessRecords) {
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(), _stationState.getRetailLocationId());
            // The checks short-circuit, so a null session never has its status or repository read.
            // Example: a BEGINCOUNT session that is the active one fails all three tests and is
            // left out. The close list accepts that same drawer, provided it is neither in use nor
            // inserted.
            if (session == null || session.getStatusCode().equalsIgnoreCase(SessionStatusCode.UNCOUNTED.name()) || 
                session.getSessionId() != session.getTenderRepository().getTenderRepositoryStatus().getActiveSessionId()) {
                drawersToOpen.add(device);
            }
        }

        // Null stands for an empty list here, as in the close prompt.
        return (drawersToOpen == null || drawersToOpen.isEmpty()) ? null : drawersToOpen.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
