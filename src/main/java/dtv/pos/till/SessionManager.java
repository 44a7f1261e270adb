package dtv.pos.till;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Class that represents the set of sessions and session workstations for an instance of financial totals.
 */
public class SessionManager {
    /**
     * Set by initialize when the store runs without till accountability, or by setSession; null
     * when no session is current.
     */
    private ISession _currentSession;
    /**
     * Keyed by the session owner's employee party id, one attached session workstation per owner;
     * a second put for the same owner replaces the first. Built only by initialize, which must run
     * before attach, detach or lookup.
     */
    private Map<Long, ISessionWorkstation> _userAndAttachedSessionWorkstationsMap;
    /**
     * Cached list returned directly by getAvailableCashDrawerIds and edited in place by attach and
     * detach; null means rebuild on the next request.
     */
    private List<String> _availableCashDrawerIDs;

    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory; 
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Attaches a session workstation and registers it for the owner of its parent session, or for the
     * current user if the parent session has no party.
     * 
     * @param argSessionWorkstation The session workstation.
     * @param argCurrentUserId The current user's id.
     */
    public void attachSessionWorkstation(ISessionWorkstation argSessionWorkstation, long argCurrentUserId) {
        // The owner is the parent session's employee when that session has a party, else the
        // current user; detach uses the same rule, so it removes the same key.
        Long sessionOwner = null;
        if (argSessionWorkstation.getParentSession() != null && argSessionWorkstation.getParentSession().getParty() != null) {
           sessionOwner = argSessionWorkstation.getParentSession().getEmployeePartyId();
        }
        else {
            sessionOwner = argCurrentUserId;
        }
        argSessionWorkstation.setAttached(true);
        this.setSessionWorkstation(argSessionWorkstation);
        _userAndAttachedSessionWorkstationsMap.put(sessionOwner, argSessionWorkstation);
        // Without till accountability the list is rebuilt on every request, so this removal lasts
        // only until the next call.
        getAvailableCashDrawerIds(argSessionWorkstation.getRetailLocationId(), argSessionWorkstation.getWorkstationId()).remove(
                argSessionWorkstation.getCashDrawerId());
    }
    
    public void clear() {
        _currentSession = null;
    }
    
    /**
     * Detaches a session workstation.
     * 
     * @param argSessionWorkstation The session workstation.
     * @param argCurrentUserId The current user's id.
     */
    public void detachSessionWorkstation(ISessionWorkstation argSessionWorkstation, long argCurrentUserId) {
        Long sessionOwner = null;
        if (argSessionWorkstation.getParentSession() != null && argSessionWorkstation.getParentSession().getParty() != null) {
           sessionOwner = argSessionWorkstation.getParentSession().getEmployeePartyId();
        }
        else {
            sessionOwner = argCurrentUserId;
        }
        argSessionWorkstation.setAttached(false);
        argSessionWorkstation.setEndDatetimestamp(DateUtils.getNewDate());
        _userAndAttachedSessionWorkstationsMap.remove(sessionOwner);
        // IP cash drawers never return to the available list, matching getCashDrawerIds, which
        // never lists them.
        boolean isIpCashDrawer = IpCashDrawerUtil.retrieveDrawer(argSessionWorkstation.getCashDrawerId(), argSessionWorkstation.getRetailLocationId(), argSessionWorkstation.getOrganizationId()) != null;
        if (!isIpCashDrawer) {
            getAvailableCashDrawerIds(argSessionWorkstation.getRetailLocationId(), argSessionWorkstation.getWorkstationId()).add(
                argSessionWorkstation.getCashDrawerId());
        }
    }
    
    /**
     * Given the cash drawer ID and retail location for the current workstation, find an open session for the given cash drawer.
     */
    public ISession findSessionForCurrentCashDrawer(String argCurrentCashDrawerId, long argRetailLocationId) {
        ISession session = _tillHelper.getAvailableSessionByCashDrawer(argCurrentCashDrawerId, argRetailLocationId, _stationState.getCurrentBusinessDate());
        return session;
    }

    /**
     * Given the current user's id and retail location for the current workstation, find an open session for the user.
     */
    public ISession findSessionForCurrentUser(long argCurrentUserId, long argRetailLocationId) {
        ISession session = _tillHelper.getAvailableSessionByUser(argCurrentUserId, argRetailLocationId, _stationState.getCurrentBusinessDate());
        return session;
    }

    /**
     * Find the attached session workstation registered for the given user, if any.
     */
    public ISessionWorkstation findSessionWorkstationForCurrentUser(long argCurrentUserId) {
        return _userAndAttachedSessionWorkstationsMap.get(argCurrentUserId);
    }

    /**
     * @param argRetailLocationId
     * @return the available cash drawer ids for the retail location.
     */
    public List<String> getAvailableCashDrawerIds(long argRetailLocationId, long argWorkstationId) {
        // Without till accountability the cache is rebuilt on every call; with it, the list is
        // built once and kept until initialize, whatever location or workstation later calls pass.
        if (!_locationFactory.getStoreById(argRetailLocationId).getUseTillAccountability()) { // No till accountability.
            // clearing any previously generated list of drawer id's.
            _availableCashDrawerIDs = null;
        }
        if (_availableCashDrawerIDs == null) {
            /* Populate list */
            _availableCashDrawerIDs = new ArrayList<String>(getCashDrawerIds());
            // Drawers already tied to a session workstation of this workstation are unavailable; a
            // null result counts as none.
            List<ISessionWorkstation> sessionWorkStations = _tillHelper.getSessionWorkstationsByWorkStation(argWorkstationId, argRetailLocationId);
            if (sessionWorkStations != null) {
                for (ISessionWorkstation sessionWorkStation : sessionWorkStations) {
                    _availableCashDrawerIDs.remove(sessionWorkStation.getCashDrawerId());
                }
            }
        }
        return _availableCashDrawerIDs;
    }

    public ISession getSession() {
        return _currentSession;
    }

    

    /**
     * @return whether the current workstation has any cash drawers
     */
    public boolean hasAnyCashDrawers() {
        return !getCashDrawerIds().isEmpty();
    }

    public void initialize() {
        initialize(_stationState.getRetailLocationId(), _stationState.getWorkstationId());
    }

    public void initialize(long argRetailLocationId, long argWorkstationId) {
        clear();
        _availableCashDrawerIDs = null;
        _userAndAttachedSessionWorkstationsMap = new HashMap<Long, ISessionWorkstation>();
        List<ISession> attachedTillSessions = _tillHelper.getAttachedTills(argWorkstationId, argRetailLocationId);
        if (attachedTillSessions != null && !attachedTillSessions.isEmpty()) {
            for (ISession attachedTillSession : attachedTillSessions) {
                ISessionWorkstation attachedSW = _tillHelper.getSessionWorkstation(attachedTillSession, true);
                // Two attached tills for the same employee leave only the later one in the map.
                _userAndAttachedSessionWorkstationsMap.put(attachedTillSession.getEmployeePartyId(), attachedSW);
            }
            if (!_locationFactory.getStoreById(argRetailLocationId).getUseTillAccountability()) {
                // Without till accountability the first attached till becomes the current session.
                _currentSession = attachedTillSessions.get(0);
                if (_currentSession.getStatusCode() == null) {
                    // A null status cannot be checked for reconciliation, so it is reported as a
                    // configuration error.
                    throw new ConfigException("found a record in tsn_session with a null status code"
                        + " for organization_id='" + ConfigurationMgr.getOrganizationId() + "', rtl_loc_id='"
                        + argRetailLocationId + "', wkstn_id='" + argWorkstationId + "'");    
                }
                /* If the session is reconciled in a till-less configuration, then
                 * we need to null out current session.
                 */
                if (_currentSession.getStatusCode().equalsIgnoreCase(SessionStatusCode.RECONCILED.name())) {
                    _currentSession = null;
                }
            }
        }
    }
    
    public void setSession(ISession session) {
        _currentSession = session;
    }
    
    /**
     * Does the necessary steps to make the value the current
     * <code>ISessionWorkstation</code>.
     * 
     * @param argSessionWorkstation - object to make active
     */
    public void setSessionWorkstation(ISessionWorkstation argSessionWorkstation) {
        // A null argument leaves the active cash drawer unchanged.
        if (argSessionWorkstation != null) {
            _hardwareMgr.setActiveCashdrawer(argSessionWorkstation.getCashDrawerId());
        }
    }
    
    /**
     * Returns a new list on each call, so callers may change it freely.
     */
    private Collection<? extends String> getCashDrawerIds() {
        Collection<String> cashDrawerIds = new ArrayList<String>();
        IDtvCashDrawer[] cashDrawers = _hardwareMgr.getDevices("CashDrawer", IDtvCashDrawer.class);
        for (IDtvCashDrawer cashDrawer : cashDrawers) {
            // Skip IP cash drawers and drawers without an id
            if (!(cashDrawer instanceof IDtvIpCashDrawer) && !StringUtils.isEmpty(cashDrawer.getDrawerId())) {
                cashDrawerIds.add(cashDrawer.getDrawerId());
            }
        }
        return cashDrawerIds;
    }
}
