package dtv.pos.framework.systemcycle;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.event.EventEnum;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.loc.IStateJournal;
import dtv.xst.dao.loc.IWorkstation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The open/close cycle of the store, its registers and its business periods, kept in the state
 * journal. The states of this station are also kept in memory (for the screen indicators).
 */
public class SystemCycleHelper {

    /** Posted (source: the helper) when the state of the store or a register changed. */
    public static final EventEnum STATUS_CHANGED = new EventEnum("system cycle status changed");

    private static final Logger logger_ = LogManager.getLogger(SystemCycleHelper.class);
    private static final IQueryKey<BusinessDayQueryResult> BUSINESS_PERIODS =
            new QueryKey<>("FW_BUSINESS_PERIODS", BusinessDayQueryResult.class);

    @Inject
    private StateJournalHelper _journal;
    @Inject
    private StationState _stationState;
    @Inject
    private ILocationFactory _locationFactory;

    private volatile RetailLocationStateType _retailLocationState;
    private final Map<String, WorkstationStateType> _workstationStates = new ConcurrentHashMap<>();

    /** @return the state of the store (from the journal until it is set) */
    public RetailLocationStateType getRetailLocationState() {
        if (_retailLocationState == null) {
            IStateJournal last = _journal.lookupStateJournal(StateJournalType.RTL_LOC_STATE,
                    _stationState.getRetailLocationId(), _stationState.getWorkstationId());
            RetailLocationStateType state = (last == null) ? null : RetailLocationStateType.forName(last.getStringValue());
            _retailLocationState = (state == null) ? RetailLocationStateType.CLOSED : state;
        }
        return _retailLocationState;
    }

    /** @param argOpen true if the store is open */
    public void setRetailLocationOpenState(boolean argOpen) {
        _retailLocationState = argOpen ? RetailLocationStateType.OPEN : RetailLocationStateType.CLOSED;
    }

    /** @return true if the store is open */
    public boolean isRetailLocationOpen() {
        return getRetailLocationState() == RetailLocationStateType.OPEN;
    }

    /**
     * @param argState a state
     * @return true if the store is in the state
     */
    public boolean checkRetailLocationIs(RetailLocationStateType argState) {
        return getRetailLocationState() == argState;
    }

    /**
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return the state of the register (from the journal until it is set)
     */
    public WorkstationStateType getWorkStationState(long argRetailLocationId, long argWorkstationId) {
        return _workstationStates.computeIfAbsent(argRetailLocationId + "::" + argWorkstationId, k -> {
            IStateJournal last = _journal.lookupStateJournal(StateJournalType.WKSTN_STATE, argRetailLocationId,
                    argWorkstationId);
            WorkstationStateType state = (last == null) ? null : WorkstationStateType.forName(last.getStringValue());
            return (state == null) ? WorkstationStateType.CLOSED : state;
        });
    }

    /** @param argState the state of this station's register */
    public void setWorkstationOpenState(WorkstationStateType argState) {
        _workstationStates.put(_stationState.getRetailLocationId() + "::" + _stationState.getWorkstationId(),
                (argState == null) ? WorkstationStateType.CLOSED : argState);
    }

    /**
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return true if the register is open
     */
    public boolean isWorkstationOpen(long argRetailLocationId, long argWorkstationId) {
        return getWorkStationState(argRetailLocationId, argWorkstationId) == WorkstationStateType.OPEN;
    }

    /**
     * @param argState a state
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return true if the register is in the state
     */
    public boolean checkWorkStationIs(WorkstationStateType argState, long argRetailLocationId, long argWorkstationId) {
        return getWorkStationState(argRetailLocationId, argWorkstationId) == argState;
    }

    /**
     * Opens the store.
     * @param argRetailLocationId the store
     * @param argWorkstationId the register that opens it
     * @return true if done
     */
    public boolean openRetailLocation(long argRetailLocationId, long argWorkstationId) {
        return setStoreState(argRetailLocationId, argWorkstationId, RetailLocationStateType.OPEN);
    }

    /**
     * Closes the store.
     * @param argRetailLocationId the store
     * @param argWorkstationId the register that closes it
     * @return true if done
     */
    public boolean closeRetailLocation(long argRetailLocationId, long argWorkstationId) {
        return setStoreState(argRetailLocationId, argWorkstationId, RetailLocationStateType.CLOSED);
    }

    /**
     * Opens a register for a business date.
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @param argBusinessDate the business date
     * @return true if done
     */
    public boolean openWorkstation(long argRetailLocationId, long argWorkstationId, Date argBusinessDate) {
        return setRegisterState(argRetailLocationId, argWorkstationId, argBusinessDate, WorkstationStateType.OPEN);
    }

    /**
     * Closes a register.
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @param argBusinessDate the business date
     * @return true if done
     */
    public boolean closeWorkstation(long argRetailLocationId, long argWorkstationId, Date argBusinessDate) {
        return setRegisterState(argRetailLocationId, argWorkstationId, argBusinessDate, WorkstationStateType.CLOSED);
    }

    /**
     * Closes registers (from this register).
     * @param argWorkstations the registers
     * @param argRetailLocationId the store
     * @param argWorkstationId this register
     * @param argBusinessDate the business date
     * @return true if all were closed
     */
    public boolean closeWorkstations(List<IWorkstation> argWorkstations, long argRetailLocationId,
            long argWorkstationId, Date argBusinessDate) {
        boolean all = true;
        if (argWorkstations != null) {
            for (IWorkstation w : argWorkstations) {
                logger_.info("register {} closes register {}", argWorkstationId, w.getWorkstationId());
                all &= closeWorkstation(argRetailLocationId, w.getWorkstationId(), argBusinessDate);
            }
        }
        return all;
    }

    /**
     * @param argRetailLocationId the store
     * @return the registers of the store that are not closed
     */
    public List<IWorkstation> getNonClosedWorkStations(long argRetailLocationId) {
        List<IWorkstation> open = new ArrayList<>();
        IRetailLocation store = _locationFactory.getStoreById(argRetailLocationId);
        if (store != null) {
            for (IWorkstation w : _locationFactory.getWorkstations(store)) {
                IStateJournal last = _journal.lookupStateJournal(StateJournalType.WKSTN_STATE, argRetailLocationId,
                        w.getWorkstationId());
                if (last != null && WorkstationStateType.forName(last.getStringValue()) != WorkstationStateType.CLOSED) {
                    open.add(w);
                }
            }
        }
        return open;
    }

    /**
     * @param argRetailLocationId the store
     * @return true if the store was ever opened
     */
    public boolean hasStoreEverBeenOpened(long argRetailLocationId) {
        for (IStateJournal j : _journal.lookupStateJournals(StateJournalType.RTL_LOC_STATE, argRetailLocationId, null)) {
            if (RetailLocationStateType.forName(j.getStringValue()) == RetailLocationStateType.OPEN) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param argRetailLocationId the store
     * @param argBusinessDate a business date
     * @return true if the store's last state is CLOSED for that business date
     */
    public boolean isRetailLocationClosedForDate(long argRetailLocationId, Date argBusinessDate) {
        IStateJournal last = _journal.lookupStateJournal(StateJournalType.RTL_LOC_STATE, argRetailLocationId, 0);
        return last != null && RetailLocationStateType.forName(last.getStringValue()) == RetailLocationStateType.CLOSED
                && last.getDateValue() != null && argBusinessDate != null
                && last.getDateValue().getTime() == argBusinessDate.getTime();
    }

    /**
     * @param argRetailLocationId the store
     * @param argBusinessDate a business date
     * @return the business period of the date, if a register was opened for it (else empty)
     */
    public List<BusinessDayQueryResult> businessPeriodStarted(long argRetailLocationId, Date argBusinessDate) {
        Map<String, Object> params = periodParams(argRetailLocationId);
        params.put("argBusinessDate", argBusinessDate);
        return DataFactory.getObjectByQueryNoThrow(BUSINESS_PERIODS, params);
    }

    /**
     * @param argRetailLocationId the store
     * @return the business periods that registers were opened for and that were not ended
     */
    public List<BusinessDayQueryResult> getNonClosedBusinessPeriods(long argRetailLocationId) {
        Map<String, Object> params = periodParams(argRetailLocationId);
        params.put("argNotEnded", Boolean.TRUE);
        return DataFactory.getObjectByQueryNoThrow(BUSINESS_PERIODS, params);
    }

    /**
     * Ends a business period.
     * @param argRetailLocationId the store
     * @param argWorkstationId the register that ends it
     * @param argBusinessDate the business date of the period
     */
    public void endBusinessPeriod(long argRetailLocationId, long argWorkstationId, Date argBusinessDate) {
        _journal.writeStateJournal(StateJournalType.BUSINESS_PERIOD_END, argRetailLocationId, argWorkstationId, null,
                argBusinessDate);
    }

    /**
     * @param argRetailLocationId the store
     * @return the message captured when the store last closed, or null
     */
    public String getClosingMessage(long argRetailLocationId) {
        IStateJournal last = _journal.lookupStateJournal(StateJournalType.CLOSING_MESSAGE, argRetailLocationId, 0);
        return (last == null) ? null : last.getStringValue();
    }

    /** Tells the screen indicators that the states may have changed. */
    public void refreshStatusIndicators() {
        new DefaultEventor(this).post(STATUS_CHANGED, getRetailLocationState());
    }

    private Map<String, Object> periodParams(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        return params;
    }

    private boolean setStoreState(long argRetailLocationId, long argWorkstationId, RetailLocationStateType argState) {
        try {
            _journal.writeStateJournal(StateJournalType.RTL_LOC_STATE, argRetailLocationId, argWorkstationId,
                    argState.getName(), _stationState.getCurrentBusinessDate());
        }
        catch (PersistenceException ex) {
            logger_.error("cannot record store state {}", argState, ex);
            return false;
        }
        if (argRetailLocationId == _stationState.getRetailLocationId()) {
            _retailLocationState = argState;
            refreshStatusIndicators();
        }
        return true;
    }

    private boolean setRegisterState(long argRetailLocationId, long argWorkstationId, Date argBusinessDate,
            WorkstationStateType argState) {
        try {
            _journal.writeStateJournal(StateJournalType.WKSTN_STATE, argRetailLocationId, argWorkstationId,
                    argState.getName(), argBusinessDate);
        }
        catch (PersistenceException ex) {
            logger_.error("cannot record register {} state {}", argWorkstationId, argState, ex);
            return false;
        }
        _workstationStates.put(argRetailLocationId + "::" + argWorkstationId, argState);
        refreshStatusIndicators();
        return true;
    }
}
