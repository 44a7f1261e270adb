/*
 * Searches for hotel guests during a room-charge tender and stores the chosen guest for later
 * operations. Configured parameters fix the request type and guest limit. runQueryWrapResults
 * merges the entered fields with a new post number, the workstation id and the current date and
 * time, then passes them to the injected GuestHelper. How a search fails sets _guestOffline, which
 * getNoResultsPromptKey reads to pick between the offline prompt and the no-guests prompt.
 * Selecting a result stores it under SELECTED_GUEST, and reversing the operation removes it.
 */
package dtv.pos.guest.op;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryResultList;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.guest.GuestLookupModel;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.service.ServiceException;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.opera.impl.guest.GuestHelper;
import dtv.xst.opera.impl.guest.IGuestQueryResult;
import dtv.xst.opera.impl.guest.InvalidAccountException;
import dtv.xst.opera.impl.guest.OverCreditLimitException;
import dtv.xst.opera.impl.guest.PostNotAllowedException;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * GuestSearchOp searches for guests using criteria entered in the guest look up input
 *
 *
 */
@SuppressWarnings("rawtypes")
public class GuestSearchOp
        extends
        AbstractSearchFormOp<IGuestQueryResult, IDataModel, GuestLookupModel>
        implements IReversibleOp {

    private static final Logger _logger = LogManager.getLogger(GuestSearchOp.class);
    /**
     * Set from the "RequestType" parameter and sent unchanged as requestType in every search; it
     * stays null if that parameter is never given.
     */
    private String _requestType;
    /**
     * Kept as the raw string from the "MaximumGuests" parameter; it is passed on without parsing.
     */
    private String _maxGuestsNum;
    /**
     * True only when the last search failed with a ServiceException outside the no-records and
     * three account cases; it is reset at the start of each search.
     */
    private boolean _guestOffline = false;

    @Inject
    private GuestHelper _guestHelper;

    /**
     * Undo drops the guest stored by handleSetSelection and clears the operation state.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.SELECTED_GUEST);
        setOpState(null);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Applies only when the current tender line's tender id equals "ROOM_CHARGE" exactly, with
        // case counted; the line must be present in scope.
        ITenderLineItem line = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        String tenderId = line.getTenderId();
        if (tenderId.equals("ROOM_CHARGE")) {
            return true;
        }
        return false;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case, and any other name goes to the superclass.
        if ("RequestType".equalsIgnoreCase(argName)) {
            _requestType = argValue;
        } else if ("MaximumGuests".equalsIgnoreCase(argName)) {
            _maxGuestsNum = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected GuestLookupModel createModel() {
        return new GuestLookupModel();
    }

    /**
     * Builds a new SimpleDateFormat on each call, so the result uses the default locale and time
     * zone; "yyMMdd" gives six digits, year then month then day.
     */
    protected String format(Date argDate, String argFormat) {
        SimpleDateFormat format = new SimpleDateFormat(argFormat);
        return format.format(argDate);
    }

    @Override
    protected String getFormKey() {
        return "GUEST_LOOKUP";
    }

    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_GUEST_SEARCH_CRITERIA";
    }

    protected String getNoResultsPromptKey() {
        return (_guestOffline ? getOfflinePrompt() : "NO_GUESTS_AVAILABLE");
    }

    protected String getOfflinePrompt() {
        return "GUEST_OFFLINE";
    }

    protected String getSearchResultsPromptKey() {
        return "GUEST_LIST";
    }

    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        IEditModel m = getModel();
        // While the result list is showing, the event is treated as a form response when a model
        // exists; with no model the operation just completes.
        if (getOpState() == SHOWING_LIST) {
            if (m != null) {
                return super.handleFormResponse(argEvent);
            }
            return HELPER.completeResponse();
        }
        return super.handleAfterDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Compares by identity with FormConstants.SELECT, so only that exact key routes to list
        // selection.
        if (key == FormConstants.SELECT) {
            return handleListSelection(argAction);
        }
        return super.handleDataAction(argAction);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected IOpResponse handleSetSelection(IGuestQueryResult argSelected) {
        // The stored guest is what SetGuestInformationOnTenderOp later copies onto the tender
        // line.
        setScopedValue(ValueKeys.SELECTED_GUEST, argSelected);
        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    protected IQueryResultList<IGuestQueryResult> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<>();
        // Each entered field becomes a search parameter under its own key.
        // ENTERED_POST_INFORMATION is overwritten on every pass, so it ends up holding the last
        // field's value as a string, with a null value stored as "null".
        for (IKeyedValue<String, ?> field : argFields) {
            params.put(field.getKey(), field.getValue());
            setScopedValue(ValueKeys.ENTERED_POST_INFORMATION, String.valueOf(field.getValue()));
        }
        IQueryResultList<IGuestQueryResult> results = null;
        // The date comes from today with the time cleared, and the time comes from a separate call
        // formatted as "HHmmss".
        String dateString = format(DateUtils.clearTime(DateUtils.getNewDate()), "yyMMdd");
        String timeString = format(DateUtils.getNewDate(), "HHmmss");
        // Draws a new post number for every search, including searches that later fail.
        String seq = SequenceFactory.getNextStringValue("OPERA_POSTNUM");
        String wsNumString = String.valueOf(_stationState.getWorkstationId());
        // These fixed keys are put after the field entries, so they replace any entered field that
        // has the same key.
        params.put("postNum", seq);
        params.put("wsNum", wsNumString);
        params.put("requestType", _requestType);
        params.put("maxGuestsNum", _maxGuestsNum);
        params.put("date", dateString);
        params.put("time", timeString);
        try {
            _guestOffline = false;
            results = _guestHelper.searchForGuests(params);
        } catch (ServiceException ex) {
            Level level;
            // NoRecordsFoundException is logged at DEBUG and leaves the offline flag false, which
            // gives "NO_GUESTS_AVAILABLE". The three account exceptions are logged at WARN without
            // the flag. Any other ServiceException is logged at WARN and sets the flag, which
            // gives the offline prompt.
            if (ex instanceof NoRecordsFoundException) {
                level = Level.DEBUG;
            } else if ((ex instanceof InvalidAccountException) || (ex instanceof OverCreditLimitException) || (ex instanceof PostNotAllowedException)) {
                level = Level.WARN;
            } else {
                level = Level.WARN;
                _guestOffline = true;
            }
            _logger.log(level, "CAUGHT EXCEPTION", ex);
            // Every caught ServiceException ends with a null result.
            results = null;
        }

        return results;

    }

    protected void setSelectedResult(IDataModel argDataModel) {
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
