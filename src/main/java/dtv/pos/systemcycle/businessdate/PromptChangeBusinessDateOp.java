package dtv.pos.systemcycle.businessdate;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.util.DateUtils;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This prompts the user for the business date and stores the entered date as the proposed
 * business date. The default value of the prompt is determined as follows:
 * <ul>
 * <li>If the system is set to prefer opening the store on the current system date, the default is
 * the current system date. If unscheduled opens are not allowed and that date IS scheduled for
 * closure, the default is the next open date instead.</li>
 * <li>If the system is set to NOT prefer opening the store on the current system date, the default
 * is the current proposed business date.</li>
 * </ul>
 * 
 * 
 */
public class PromptChangeBusinessDateOp extends PromptOp {
    private static final Logger LOG = LogManager.getLogger(PromptChangeBusinessDateOp.class);
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_BUSINESS_DATE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {

        Date proposedDate;
        // Without the current-day preference, the default is whatever date earlier operations put
        // in scope.
        if (!ConfigurationMgr.getPreferCurrentSystemDayOpen()) {
            proposedDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        } else {
            // The time is cleared so the store calendar lookups compare by day only.
            proposedDate = DateUtils.clearTime(DateUtils.getNewDate());

            if (!_sysConfig.getAllowUnscheduledBusinessDateOpen()
                    && _storeCalendar.isScheduledCloseDate(proposedDate,
                            _stationState.getRetailLocationId())) {
                // If no next open date can be found, the error is logged and the default stays
                // today's closed date. The prompt is still shown rather than failing.
                try {
                    proposedDate =
                            _storeCalendar.getNextOpenDate(proposedDate,
                                    _stationState.getRetailLocationId());
                } catch (DateOutOfRangeException ex) {
                    LOG.error("There was an error attempting to set the store open date prompt business date.", ex);
                }
            }
        }

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setDefaultValue(proposedDate);
        return HELPER.getPromptResponse(getDefaultPromptKey(), overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered date replaces the proposed date in scope, so the check operations that
        // follow validate the user's choice. The event data must be a Date.
        setScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE, (Date) argEvent.getData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Only allow this operation if the user may change the business date, the store calendar
     * allows it, and rolling close is not enabled.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        if (_sysConfig.getAllowUserChangeBusinessDate()
                && _storeCalendar.isChangeBusinessDateAllowed()
                && !ConfigurationMgr.getRollingCloseType().enabled()) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Same rule as getPromptResponse, so the date shown in the prompt text matches the default
        // value. Both places must change together.
        Date proposedDate;
        if (!ConfigurationMgr.getPreferCurrentSystemDayOpen()) {
            proposedDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        } else {
            proposedDate = DateUtils.clearTime(DateUtils.getNewDate());

            if (!_sysConfig.getAllowUnscheduledBusinessDateOpen()
                    && _storeCalendar.isScheduledCloseDate(proposedDate,
                            _stationState.getRetailLocationId())) {
                try {
                    proposedDate =
                            _storeCalendar.getNextOpenDate(proposedDate,
                                    _stationState.getRetailLocationId());
                } catch (DateOutOfRangeException ex) {
                    LOG.error("There was an error attempting to set the store open date prompt business date.", ex);
                }
            }
        }
        IFormattable formattedDate = _formattables.getSimpleFormattable(proposedDate,
                FormatterType.DATE_FULL);
        return new IFormattable[] { formattedDate };
    }

}
