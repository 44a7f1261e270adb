/*
 * Brings the register's held retail location state, workstation state and business date in line
 * with the state journals looked up for this store and workstation, which an external process may
 * have changed. Each journal is compared with the value held by the system cycle helper or the
 * station state. On a difference, the held value is updated and the journal is synced locally.
 * Unless silent change is set, a prompt describing the change is also chosen. At most one prompt
 * is returned: store status comes first, then workstation status, then business date. Otherwise
 * the operation completes after the status indicators are refreshed.
 */
package dtv.pos.systemcycle.access;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.loc.IStateJournal;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SynchStateJournalOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(SynchStateJournalOp.class);
    /**
     * Translation keys for the from and to values shown in status-change prompts; the unknown key
     * also stands in for a missing held business date.
     */
    private static final String OPEN_TRANSLATABLE = "_statusChangedOpen";
    private static final String CLOSED_TRANSLATABLE = "_statusChangedClosed";
    private static final String UNKNOWN_TRANSLATABLE = "_statusChangedUnknown";

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Inject
    private StateJournalHelper _stateJournalHelper;

    @Inject
    private IStoreCalendar _storeCalendar;

    @Inject
    private BusinessDateHelper _businessDateHelper;

    /**
     * Set through the SilentChange parameter; when true, every state is still updated and synced,
     * but no prompt response is produced.
     */
    private boolean silentChange_ = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Stays null until a change calls for a prompt; each later prompt is built only while it
        // is still null, so the first change detected decides which prompt is shown.
        IOpResponse response = null;
        // All three journals are looked up once, up front, for the station's retail location and
        // workstation; a null journal leaves the matching held state untouched.
        IStateJournal retailLocationState = _stateJournalHelper
                .lookupStateJournal(StateJournalType.RTL_LOC_STATE, _stationState.getRetailLocationId(),
                        _stationState.getWorkstationId());
        IStateJournal workstationState = _stateJournalHelper
                .lookupStateJournal(StateJournalType.WKSTN_STATE, _stationState.getRetailLocationId(),
                        _stationState.getWorkstationId());
        IStateJournal businessDateState = _stateJournalHelper
                .lookupStateJournal(StateJournalType.BUSINESS_DATE, _stationState.getRetailLocationId(),
                        _stationState.getWorkstationId());

        RetailLocationStateType currentRetailLocationState = _systemCycleHelper.getRetailLocationState();
        // A change is detected by comparing the held state's name with the journal's string value;
        // when they match, the else branch still syncs the journal locally.
        if (retailLocationState != null &&
                !(currentRetailLocationState.getName().equals(retailLocationState.getStringValue()))) {
            // Both labels are built before the held state is updated, so "from" shows the old
            // value and "to" the journal's value.
            IFormattable fromRetailLocationState =
                    _formattables.getTranslatable(getTranslatableString(currentRetailLocationState));
            IFormattable toRetailLocationState =
                    _formattables.getTranslatable(
                            getTranslatableString(retailLocationState, StateJournalType.RTL_LOC_STATE));

            if (logger_.isDebugEnabled()) {
                logger_.debug("An external process has changed the Retail Location State from " +
                        fromRetailLocationState.toString() + " to " + toRetailLocationState.toString());
            }
            // The store is marked open only when the journal value resolves to OPEN; any other
            // resolved value sets it not open.
            _systemCycleHelper.setRetailLocationOpenState((RetailLocationStateType.OPEN)
                    .equals(RetailLocationStateType.forName(retailLocationState.getStringValue())));
            _stateJournalHelper.syncJournalLocally(retailLocationState);
            if (!silentChange_) {
                response = HELPER.getPromptResponse("STORE_STATUS_CHANGED",
                        new IFormattable[]{fromRetailLocationState, toRetailLocationState});
            }
        } else if (retailLocationState != null) {
            _stateJournalHelper.syncJournalLocally(retailLocationState);
        }

        // Read after the store state is handled, for this station's location and workstation ids.
        WorkstationStateType currentWorkstationState = _systemCycleHelper.getWorkStationState(
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        if (workstationState != null &&
                !(currentWorkstationState.getName().equals(workstationState.getStringValue()))) {
            IFormattable fromWorkstationState =
                    _formattables.getTranslatable(getTranslatableString(currentWorkstationState));
            IFormattable toWorkstationState =
                    _formattables.getTranslatable(
                            getTranslatableString(workstationState, StateJournalType.WKSTN_STATE));

            if (logger_.isDebugEnabled()) {
                logger_.debug("An external process has changed the Workstation State from " +
                        fromWorkstationState.toString() + " to " + toWorkstationState.toString());
            }
            // The held workstation state is set directly to the type resolved from the journal's
            // string value.
            _systemCycleHelper.setWorkstationOpenState(WorkstationStateType.forName(workstationState.getStringValue()));
            _stateJournalHelper.syncJournalLocally(workstationState);
            // This prompt is used only when the store-status check did not already produce one.
            if (!silentChange_ && response == null) {
                response = HELPER.getPromptResponse("WORKSTATION_STATUS_CHANGED",
                        new IFormattable[]{fromWorkstationState, toWorkstationState});
            }
        } else if (workstationState != null) {
            _stateJournalHelper.syncJournalLocally(workstationState);
        }

        // Business-date handling runs only when the store calendar allows the business date to be
        // set.
        if (_storeCalendar.isBusinessDateSettable()) {
            Date currentDate = _stationState.getCurrentBusinessDate();
            // Without rolling close, the business-date journal is compared; with rolling close,
            // the workstation journal's date value is used instead.
            if (!ConfigurationMgr.getRollingCloseType().enabled()) {
                // A null held date counts as a change, so a station with no business date takes
                // the journal's date.
                if (businessDateState != null &&
                        (currentDate == null || currentDate.compareTo(businessDateState.getDateValue()) != 0)) {
                    if (logger_.isInfoEnabled()) {
                        logger_.info("An external process has changed the BusinessDate from " + currentDate +
                                " to " + businessDateState.getDateValue());
                    }
                    // The station's date is forced to the journal's date before the journal is
                    // synced locally.
                    _businessDateHelper.forceUpdateBusinessDate(_stationState, businessDateState.getDateValue());
                    _stateJournalHelper.syncJournalLocally(businessDateState);
                    // The date prompt also requires the workstation to be open, so a closed
                    // workstation takes the new date without a prompt.
                    if (!silentChange_ && response == null &&
                            _systemCycleHelper.isWorkstationOpen(
                                    _stationState.getRetailLocationId(), _stationState.getWorkstationId())) {

                        // With no previous date, the "from" value shows the unknown translation
                        // instead of a formatted date.
                        IFormattable fromBusinessDate = (currentDate == null) ?
                                _formattables.getTranslatable(UNKNOWN_TRANSLATABLE) :
                                _formattables.getSimpleFormattable(currentDate, FormatterType.DATE_SHORT);
                        IFormattable toBusinessDate =
                                _formattables.getSimpleFormattable(businessDateState.getDateValue(),
                                        FormatterType.DATE_SHORT);
                        response = HELPER.getPromptResponse("BUSINESS_DATE_CHANGED",
                                new IFormattable[]{fromBusinessDate, toBusinessDate});
                    }
                } else {
                    // Reached when the held date equals the journal's date or no journal was
                    // found; a second business-date lookup, with the extra true argument, is kept
                    // as localBusinessDateState.
                    IStateJournal localBusinessDateState = _stateJournalHelper
                            .lookupStateJournal(StateJournalType.BUSINESS_DATE,
                                    _stationState.getRetailLocationId(),
                                    _stationState.getWorkstationId(), true);
                    // The journal is synced locally when the local entry is missing, or when the
                    // journal's date is null, or when the held date differs from the local entry
                    // while matching the journal.
                    if (businessDateState != null && (localBusinessDateState == null ||
                            (businessDateState != null && businessDateState.getDateValue() == null ||
                                    currentDate.compareTo(
                                            localBusinessDateState.getDateValue()) != 0
                                            && (currentDate == null ||
                                            currentDate.compareTo(
                                                    businessDateState.getDateValue()) == 0)))) {
                        _stateJournalHelper.syncJournalLocally(businessDateState);
                    }
                }
            } else {

                // rolling close means check against the workstation state journal date for a change
                if (workstationState != null &&
                        (currentDate == null || currentDate.compareTo(workstationState.getDateValue()) != 0)) {
                    if (logger_.isInfoEnabled()) {
                        logger_.info("An external process has changed the BusinessDate from " + currentDate +
                                " to " + workstationState.getDateValue());
                    }
                    // Under rolling close, only the station's business date is forced; no journal
                    // is synced and no prompt is raised for it.
                    _businessDateHelper.forceUpdateBusinessDate(_stationState, workstationState.getDateValue());
                }
            }
        }
        // Runs on every path, whether or not anything changed.
        _systemCycleHelper.refreshStatusIndicators();
        return  (response == null ? HELPER.completeResponse() : response);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively; any other parameter goes to the
        // superclass.
        if ("SilentChange".equalsIgnoreCase(argName)) {
            silentChange_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * A null journal or a null string value yields the unknown key. Otherwise the value resolves
     * as a retail location state for RTL_LOC_STATE and as a workstation state for any other type.
     */
    protected String getTranslatableString(IStateJournal argStateJournal,
                                           StateJournalType argStateJournalType) {
        String returnString = UNKNOWN_TRANSLATABLE;
        if (argStateJournal != null && argStateJournal.getStringValue() != null) {
            returnString = (argStateJournalType.equals(StateJournalType.RTL_LOC_STATE)) ?
                    getTranslatableString(RetailLocationStateType.forName(argStateJournal.getStringValue())) :
                    getTranslatableString(WorkstationStateType.forName(argStateJournal.getStringValue()));
        }
        return returnString;
    }


    /**
     * Any state other than OPEN, including null, maps to the closed key.
     */
    protected String getTranslatableString(RetailLocationStateType argRetailLocationStateType) {
        return (RetailLocationStateType.OPEN).equals(argRetailLocationStateType) ?
                OPEN_TRANSLATABLE : CLOSED_TRANSLATABLE;
    }

    protected String getTranslatableString(WorkstationStateType argWorkstationStateType) {
        return (WorkstationStateType.OPEN).equals(argWorkstationStateType) ?
                OPEN_TRANSLATABLE : CLOSED_TRANSLATABLE;
    }
}
