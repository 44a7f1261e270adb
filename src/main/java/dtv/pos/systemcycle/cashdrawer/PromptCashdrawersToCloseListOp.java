/*
 * Builds the list of cash drawers at this location that may be closed, shows it, and records the
 * user's choice. getPromptList queries the active drawers for the retail location. It keeps a
 * drawer only when its current session is in BEGINCOUNT, is the tender repository's active
 * session, and the device is neither in use nor inserted. handlePromptResponse stores the chosen
 * drawer under SELECTED_CASHDRAWER, the value CreateCashdrawerCloseOp reads, and makes that
 * drawer's session current.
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
 * Prompt for list of cash drawers to select and close
 *
 */
public class PromptCashdrawersToCloseListOp extends AbstractListPromptOp {

    private String CASHDRAWER_TO_CLOSE_LIST = "CASHDRAWER_TO_CLOSE_LIST";
    private String NO_CASHDRAWERS_TO_CLOSE = "NO_CASHDRAWERS_TO_CLOSE";
    /**
     * Same named query as the open-list prompt; it takes the argRetailLocationId and
     * argDrawerStatus parameters filled in getPromptList.
     */
    private static final IQueryKey<IIpCashDrawerDevice> CASHDRAWER_LIST_BY_LOCATION =
        new QueryKey<IIpCashDrawerDevice>("IP_CASH_DRAWER_DEVICE_ACCESS_LIST_BY_LOCATION", IIpCashDrawerDevice.class);

    @Inject
    private SessionManager _sessionMgr;

    @Override
    public String getDefaultPromptKey() {
        return CASHDRAWER_TO_CLOSE_LIST;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            IIpCashDrawerDevice device = (IIpCashDrawerDevice)argEvent.getData();
            setScopedValue(ValueKeys.SELECTED_CASHDRAWER, device);
            // The session is looked up again for the chosen drawer. If none is found, the session
            // manager keeps whatever session it already had.
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(), _stationState.getRetailLocationId());
            if (session != null) {
                _sessionMgr.setSession(session);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return NO_CASHDRAWERS_TO_CLOSE;
    }

    @Override
    @SuppressWarnings({ "static-method", "unchecked", "boxing" })
    protected Object[] getPromptList(IXstEvent argEvent) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argDrawerStatus", "ACTIVE");
        IQueryResultList<IIpCashDrawerDevice> accessRecords =
            DataFactory.getObjectByQueryNoThrow(CASHDRAWER_LIST_BY_LOCATION, params);

        List<IIpCashDrawerDevice> drawersToClose = new ArrayList<IIpCashDrawerDevice>();
        for (IIpCashDrawerDevice device : accessRecords) {
            ISession session = _sessionMgr.findSessionForCurrentCashDrawer(device.getCashDrawerId(), _stationState.getRetailLocationId());
            if(session != null){
                // A drawer qualifies only when every nested check passes. For example, a
                // BEGINCOUNT drawer whose session is the active one but whose IN_USE property is
                // true is left out. Both device properties default to false when unset.
                if (session.getStatusCode().equalsIgnoreCase(SessionStatusCode.BEGINCOUNT.name()) ) {
                    // Only the session its tender repository reports as active counts, so an older
                    // session still tied to the drawer is skipped.
                    if(session.getSessionId() == session.getTenderRepository().getTenderRepositoryStatus().getActiveSessionId()){
                        if(!device.getBooleanProperty("IN_USE", false)){
                            if(!device.getBooleanProperty("DRAWER_INSERTED", false)){
                                drawersToClose.add(device);
                            }
                        }
                    }
                }
            }
        }

        // Returns null rather than an empty array when nothing qualifies; getEmptyListPromptKey
        // supplies the key for that case.
        return (drawersToClose == null || drawersToClose.isEmpty()) ? null : drawersToClose.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // True keeps the list on screen even when exactly one drawer qualifies, so the user still
        // picks it explicitly.
        return true;
    }
}
