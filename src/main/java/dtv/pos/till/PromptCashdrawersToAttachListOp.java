/*
 * Lists the IP cash drawers at the current retail location that can be attached to a till, and
 * stores the one the operator picks. getPromptList runs a named query for ACTIVE drawer devices at
 * the location, then asks the session manager for each drawer's session. A drawer is kept only
 * when that session is in BEGINCOUNT, is the active session of its tender repository, and the
 * device is neither in use nor holding an inserted drawer. Each kept device is wrapped in an
 * IpCashDrawerResult tagged with the session's tender repository id. handlePromptResponse then
 * puts the chosen device into SELECTED_CASHDRAWER.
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
public class PromptCashdrawersToAttachListOp extends AbstractListPromptOp {

    /**
     * Prompt key for the list of attachable drawers, returned by getDefaultPromptKey.
     */
    private String CASHDRAWER_TO_ATTACH_LIST = "CASHDRAWER_TO_ATTACH_LIST";
    /**
     * Prompt key for the case where getPromptList finds no attachable drawer.
     */
    private String NO_CASHDRAWERS_TO_ATTACH = "NO_CASHDRAWERS_TO_ATTACH";

    /**
     * Named query taking argRetailLocationId and argDrawerStatus; PromptCashdrawersToRemoveListOp
     * uses the same query id and differs only in its filter.
     */
    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
            new QueryKey<IIpCashDrawerDevice>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION",
                    IIpCashDrawerDevice.class);

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public String getDefaultPromptKey() {
        return CASHDRAWER_TO_ATTACH_LIST;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null event or null data leaves SELECTED_CASHDRAWER unchanged, but the op still
        // completes.
        if (argEvent != null && argEvent.getData() != null) {
            // The cast relies on every list entry being an IpCashDrawerResult, as built in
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
        return NO_CASHDRAWERS_TO_ATTACH;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        // Both values bind into the named query, so only drawers with status ACTIVE at this
        // location are candidates.
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argDrawerStatus", "ACTIVE");

        IQueryResultList<IIpCashDrawerDevice> accessRecords =
                DataFactory.getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);

        List<IpCashDrawerResult> drawersToAttach = new ArrayList<>();
        for (IIpCashDrawerDevice device : accessRecords) {
            // A separate session lookup is made for each drawer, keyed by its cash drawer id and
            // the location.
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(),
                    _stationState.getRetailLocationId());

            // A missing session drops the drawer. The status match ignores case. The device
            // properties default to false when absent, so a device without them counts as free and
            // empty. Attaching needs DRAWER_INSERTED false, the reverse of the remove op.
            if (session != null
                    && session.getStatusCode().equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name())
                    && session.getSessionId() == session.getTenderRepository()
                            .getTenderRepositoryStatus().getActiveSessionId()
                    && !device.getBooleanProperty("IN_USE", false)
                    && !device.getBooleanProperty("DRAWER_INSERTED", false)) {
                IpCashDrawerResult result = new IpCashDrawerResult(device);
                // The till id shown for the drawer is the session's tender repository id.
                result.setTillId(session.getTenderRepositoryId());
                drawersToAttach.add(result);
            }
        }
        // When no drawer qualifies, null is returned instead of a zero-length array.
        return drawersToAttach == null || drawersToAttach.isEmpty() ? null
                : drawersToAttach.toArray();
    }

}
