/*
 * Checks whether the operator is clocking back in, or clocking out, sooner than the current work
 * code allows, and returns an overridable failure when too few minutes have passed. validate picks
 * one direction from the helper's clocked-in state. That direction reads the minimum for the work
 * code in scope, takes the most recent timecard and compares elapsed minutes with that minimum. On
 * a shortfall it builds FailureData, which getFailureMessage turns into a translated message. A
 * null result from either direction becomes a plain pass.
 */
package dtv.pos.timeclock;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.PrivilegeType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.hrs.WorkCodesId;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.daocommon.ISystemUser;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Enforces thresholds on how soon a sales associate may clock back in to a work code or clock back
 * out from a work code. If a sales associate attempts to clock in or out too soon then the operator
 * may override the validation by entering a cashier
 * override.
 *
 */
public class ValidateDurationRule extends AbstractSecuredValidationRule {

    /**
     * Used only when the configured privilege from the superclass is null.
     */
    private static final PrivilegeType DEFAULT_PRIVILEGE = PrivilegeType.valueOf("TIME_CLOCK_DURATION");

    /**
     * A null or blank key makes the reject methods pick a built-in key based on how many work
     * codes exist.
     */
    private String _rejectClockInMsgKey = null;
    private String _rejectClockOutMsgKey = null;
    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * A null or blank value keeps the built-in clock-in message key in use.
     */
    public void setRejectClockInMsgKey(String argRejectClockInMsgKey) {
        _rejectClockInMsgKey = argRejectClockInMsgKey;
    }

    /**
     * A null or blank value keeps the built-in clock-out message key in use.
     */
    public void setRejectClockOutMsgKey(String argRejectClockOutMsgKey) {
        _rejectClockOutMsgKey = argRejectClockOutMsgKey;
    }

    @Override
    public IValidationResult validate() {
        // Stays null when no threshold applies or none is broken; validate then reports a pass.
        IValidationResult result = null;
        // We validate clock in of different work codes; if the user is currently clocked *out*
        // we validate how soon user clocks *back in*
        boolean isClockedIn =!_tcHelper.isClockedIn(_stationState.getSystemUser()
                .getOperatorParty(), _stationState.getRetailLocationId());
        // isClockedIn is true when the helper reports the operator as not clocked in, so that case
        // runs validateClockIn.
        result = isClockedIn ? validateClockIn() : validateClockOut();
        return (result == null) ? SimpleValidationResult.getPassed() : result;
    }

    /**
     * Message arguments go in this order: work code description, minimum minutes, remaining
     * minutes, earliest allowed time. For example, a minimum of 30 with 10 minutes elapsed gives
     * 20 remaining.
     */
    protected IFormattable getFailureMessage(FailureData argData, String argMessage) {
        int minMinutes = argData._minimumMinutes;
        // A long because the elapsed minutes come from DateUtils.dateDiff as a long.
        long remainingMinutes = minMinutes - argData._currentMinutes;

        IFormattable workCodeArg = FF.getSimpleFormattable(argData._workCode.getDescription());
        IFormattable minMinutesArg = FF.getSimpleFormattable(minMinutes, FormatterType.INTEGER);
        IFormattable remainingMinutesArg =
                FF.getSimpleFormattable(remainingMinutes, FormatterType.INTEGER);
        IFormattable minDateArg =
                FF.getSimpleFormattable(argData._minimumDate, FormatterType.TIME_SHORT);
        return FF.getTranslatable(argMessage, new IFormattable[] { workCodeArg, minMinutesArg,
                remainingMinutesArg, minDateArg });
    }

    /**
     * Casts the user to IEmployee and asks the helper for one timecard at this retail location;
     * returns null when none exist.
     */
    protected ITimecardEntry getMostRecentTimecard(ISystemUser argUser) {
        List<ITimecardEntry> timecards = _tcHelper.getMostRecentTimecards((IEmployee) argUser, 1,
                _stationState.getRetailLocationId());
        return timecards.isEmpty() ? null : timecards.get(0);
    }

    @Override
    protected PrivilegeType getPrivilegeType() {
        PrivilegeType privelege = super.getPrivilegeType();
        return (privelege == null) ? DEFAULT_PRIVILEGE : privelege;
    }

    /**
     * A configured key wins. Otherwise more than one work code gives the full key, and zero or one
     * gives the abbreviated key.
     */
    protected IFormattable getRejectClockInMessage(FailureData argData) {
        String messageKey =
                StringUtils.isBlank(_rejectClockInMsgKey)
                        ? hasMultipleWorkCodes() ? "_timeclockClockInNotYet"
                                : "_timeclockClockInNotYetAbbr"
                        : _rejectClockInMsgKey;
        return getFailureMessage(argData, messageKey);
    }

    protected IFormattable getRejectClockOutMessage(FailureData argData) {
        String messageKey =
                StringUtils.isBlank(_rejectClockOutMsgKey)
                        ? hasMultipleWorkCodes() ? "_timeclockClockOutNotYet"
                                : "_timeclockClockOutNotYetAbbr"
                        : _rejectClockOutMsgKey;
        return getFailureMessage(argData, messageKey);
    }

    /**
     * True only when more than one work code is defined; zero or one returns false.
     */
    protected boolean hasMultipleWorkCodes() {
        return CodeLocator.getCodes(WorkCodesId.class).size() > 1;
    }

    /**
     * Compares the time since the last clock-out with the new work code's minimum clock-out
     * duration. A minimum of zero or less skips the check.
     */
    protected IValidationResult validateClockIn() {
        IValidationResult result = null;
        ISystemUser user = _stationState.getSystemUser();
        // Read without a null check, unlike in validateClockOut.
        IWorkCodes newWorkCode = (IWorkCodes) getScopedValue(ValueKeys.CURRENT_WORK_CODE);
        int minClockOutMins = newWorkCode.getMinimumClockOutDuration();
        if (minClockOutMins > 0) {
            ITimecardEntry mostRecentTimecard = getMostRecentTimecard(user);
            if (mostRecentTimecard != null) {
                Date lastClockOutDate = mostRecentTimecard.getClockOutDateTime();
                // Earliest allowed clock-in. A clock-out at 12:00 with a 30-minute minimum gives
                // 12:30.
                Date minNextClockInDate =
                        DateUtils.dateAdd(CalendarField.MINUTE, minClockOutMins, lastClockOutDate);
                long currentClockOutMins =
                        DateUtils.dateDiff(CalendarField.MINUTE, DateUtils.getNewDate(),
                                lastClockOutDate);
                // With a 30-minute minimum and dateDiff yielding 10, the check fails and the
                // operator sees 20 minutes remaining.
                if (currentClockOutMins < minClockOutMins) {
                    FailureData failData =
                            new FailureData(user, newWorkCode, minClockOutMins, currentClockOutMins,
                                    minNextClockInDate);
                    IFormattable failureMsg = getRejectClockInMessage(failData);
                    // Overridable, so an operator who holds the rule's privilege can let the
                    // clock-in proceed anyway.
                    result = ValidationResult.getOverridable(failureMsg, getPrivilege());
                }
            }
        }
        return result;
    }

    /**
     * Mirrors validateClockIn but measures from the last clock-in against the current work code's
     * minimum clock-in duration.
     */
    protected IValidationResult validateClockOut() {
        IValidationResult result = null;
        ISystemUser user = _stationState.getSystemUser();
        IWorkCodes oldWorkCode = (IWorkCodes) getScopedValue(ValueKeys.CURRENT_WORK_CODE);
        // A null work code gives 0, which skips the check.
        int minClockInMins = (oldWorkCode != null) ? oldWorkCode.getMinimumClockInDuration() : 0;
        if (minClockInMins > 0) {
            ITimecardEntry mostRecentTimecard = getMostRecentTimecard(user);
            if (mostRecentTimecard != null) {
                Date lastClockInDate = mostRecentTimecard.getClockInDateTime();
                // Earliest allowed clock-out: the last clock-in plus the minimum.
                Date minNextClockOutDate =
                        DateUtils.dateAdd(CalendarField.MINUTE, minClockInMins, lastClockInDate);
                long currentClockInMins =
                        DateUtils.dateDiff(CalendarField.MINUTE, DateUtils.getNewDate(),
                                lastClockInDate);
                if (currentClockInMins < minClockInMins) {
                    FailureData failData =
                            new FailureData(user, oldWorkCode, minClockInMins, currentClockInMins,
                                    minNextClockOutDate);
                    IFormattable failureMsg = getRejectClockOutMessage(failData);
                    result = ValidationResult.getOverridable(failureMsg, getPrivilege());
                }
            }
        }
        return result;
    }

    /**
     * Holds the values getFailureMessage needs to fill its message arguments.
     */
    protected static class FailureData {
        protected final ISystemUser _user;
        protected final IWorkCodes _workCode;
        protected final Date _minimumDate;
        protected final int _minimumMinutes;
        protected final long _currentMinutes;

        protected FailureData(ISystemUser argUser,
                              IWorkCodes argWorkCode,
                              int argMinimumMinutes,
                              long argCurrentMinutes,
                              Date argMinimumDate) {
            _user = argUser;
            _workCode = argWorkCode;
            _minimumMinutes = argMinimumMinutes;
            _currentMinutes = argCurrentMinutes;
            _minimumDate = argMinimumDate;
        }

    }
}
