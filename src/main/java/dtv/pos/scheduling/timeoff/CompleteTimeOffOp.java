package dtv.pos.scheduling.timeoff;

import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.query.results.ScheduleSearchResult;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Completes the Time Off entry process by running final checks (overlapping Schedule, etc.) and
 * persisting the TimeOff object (and any VoidedTimeOff).
 */
@SuppressWarnings("serial")
public class CompleteTimeOffOp
        extends Operation {
    /**
     * Operation-specific Overide action key.
     */
    protected static final IXstDataActionKey OVERRIDE = XstDataActionKey.valueOf("OVERRIDE");

    private static final Logger logger_ = LogManager.getLogger(CompleteTimeOffOp.class);

    @Inject
    private SchedulingHelper _schedulingHelper;
    @Inject
    private FormatterFactory _formatters;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // look for overlapping Schedules
        IXstActionKey key = null;
        if (argEvent != null) {
            // A non-null event must be an IXstAction, or this cast throws ClassCastException.
            key = ((IXstAction)argEvent).getActionKey();
        }
        IEmployeeTimeOff timeOff = (IEmployeeTimeOff)getScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
        // Looks up schedules for the same employee within the time off's start and end times.
        List<ScheduleSearchResult> scheds =
                _schedulingHelper.getSchedules(
                        timeOff.getStartTime(), timeOff.getEndTime(), timeOff.getEmployeeId());
        // Only a voided entry skips the overlap prompt; any other entry with at least one
        // overlapping schedule stops here and is not saved until the user overrides.
        if (key == null) {
            // an overlap was found so prompt for anyway
            if (scheds != null && !scheds.isEmpty() && !timeOff.getVoid()) {
                // prompt for completing scheduled time off override flow
                IFormatter tf = _formatters.getFormatter(FormatterType.DATE_TIME_FULL);
                // Only the first overlapping schedule is named in the prompt, with the employee's
                // name and its start and end times.
                ScheduleSearchResult s = scheds.get(0);
                String startDate = tf.format(s.getStartTime(), OutputContextType.VIEW);
                String endDate = tf.format(s.getEndTime(), OutputContextType.VIEW);
                IFormattable[] args = new IFormattable[] {
                    _formattables.getLiteral(s.getFirstName() + " " + s.getLastName()),
                    _formattables.getLiteral(startDate),
                    _formattables.getLiteral(endDate) };
                return HELPER.getPromptResponse("SCHEDULE_TIME_OFF_NOTIFY", args);
            }
            // no overlap so just persist and complete
            persistTimeOff();
        } else if (key == OVERRIDE) {
            // entered override flow after responding to prompt, so save and complete
            persistTimeOff();
        }
        // Any other action key completes without persisting anything.
        return HELPER.completeResponse();
    }

    /**
     * Persists the {@link dtv.xst.dao.sch.IEmployeeTimeOff TimeOff} and the
     * {@link dtv.xst.dao.sch.IEmployeeTimeOff VoidedTimeOff} if it exists.
     */
    protected void persistTimeOff() {
        // The current entry and the voided entry go into one bag, so both are persisted by a
        // single call.
        IPersistablesBag bag = new PersistablesBag();
        IEmployeeTimeOff timeOff = (IEmployeeTimeOff)getScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
        IEmployeeTimeOff voidedTimeOff = (IEmployeeTimeOff)getScopedValue(ValueKeys.VOIDED_EMPLOYEE_TIME_OFF);
        bag.addObject(timeOff);
        if (voidedTimeOff != null) {
            bag.addObject(voidedTimeOff);
        }
        try {
            bag.persist();
        } catch (PersistenceException ex) {
            logger_.error("Exception caught trying to persist scheduling time off.", ex);
            // Failures are logged and rethrown, so the operation does not complete as if the entry
            // were saved.
            throw new OpExecutionException(ex);
        }
    }
}
