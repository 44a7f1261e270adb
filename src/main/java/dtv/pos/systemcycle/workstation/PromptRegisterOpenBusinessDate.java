/*
 * Decides, at register open, whether the station's business date should change, and asks the user
 * if it should. isOperationApplicable runs the op only when rolling close is enabled and the
 * current business date is not both optimal and eligible for register open. handleInitialState
 * computes the assigned date from the scoped current system time and the retail location. It stops
 * with a dedicated prompt if the business period has ended or the store is closed on that date.
 * Otherwise it writes the assigned date to the station state and then shows the yes/no prompt,
 * unless that date is already optimal. handlePromptResponse then writes either the optimal date or
 * the assigned date, depending on the chosen action.
 */
package dtv.pos.systemcycle.workstation;

import dtv.pos.common.BusinessDate;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.BusinessDateQualifier;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.OperationRestrictedException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PromptRegisterOpen is an operation which will prompt the user to change the business date to
 * the business date suggested by business date calculations.
 */
public class PromptRegisterOpenBusinessDate extends PromptYesNoOp {

    private static final Logger logger_ = LogManager.getLogger(PromptRegisterOpenBusinessDate.class);

    @Inject private BusinessDateHelper _businessDateHelper;

    /**
     * Calculates suggested business dates at the beginning of the {@code PromptRegisterOpen} prompt
     * and invokes the super's {@code handleInitialState} method.
     *
     * @param argEvent    {@link IXstEvent}.
     * @see PromptYesNoOp#handleInitialState(IXstEvent)
     */
    @Override
    public IOpResponse handleInitialState(IXstEvent argEvent) {
        // The assigned date is computed first because its qualifier decides whether the register
        // may open at all. The scoped current system time is cast to LocalDateTime, so it must
        // hold that type.
        BusinessDate assignedBusinessDate = _businessDateHelper.calculateAssignedBusinessDate(
                (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                _stationState.getRetailLocationId());

        // Both blocking qualifiers return before any business date is written, so the station
        // state is left untouched.
        if (assignedBusinessDate.getQualifier().equals(BusinessDateQualifier.BUSINESS_PERIOD_ENDED)) {
            return HELPER.getPromptResponse("BUSINESS_PERIOD_COMPLETED_REGISTER_OPEN");
        } else if (assignedBusinessDate.getQualifier().equals(BusinessDateQualifier.STORE_CLOSED_DATE)) {
            return HELPER.getPromptResponse("UNSCHEDULED_BUSINESS_DATE_REGISTER_OPEN");
        }

        BusinessDate optimalBusinessDate = _businessDateHelper.calculateOptimalBusinessDate(
                (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                _stationState.getRetailLocationId());

        try {
            // The LocalDate becomes a Date at midnight in the JVM default zone. For example, a
            // business date of the 5th becomes 00:00 on the 5th local time. The check below
            // converts back in the same zone, so the two stay comparable.
            _businessDateHelper.updateBusinessDate(_stationState, Date.from(assignedBusinessDate
                    .getBusinessDate()
                    .atStartOfDay()
                    .atZone(ZoneId.systemDefault())
                    .toInstant()));

            // Compares the date the station state now holds, converted back to a LocalDate,
            // against the optimal date.
            boolean businessDateIsOptimal = _stationState
                    .getCurrentBusinessDate()
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate().isEqual(optimalBusinessDate.getBusinessDate());
            // When assigned and optimal agree there is nothing to choose, so the op completes
            // without showing the yes/no prompt.
            if (businessDateIsOptimal) {
                return HELPER.completeResponse();
            }

        } catch (DateOutOfRangeException | OperationRestrictedException e) {
            // A failed update shows an error prompt in place of the yes/no prompt.
            logger_.error("There was an error attempting to change the business date.", e);
            return HELPER.getPromptResponse("BUSINESS_DATE_CHANGED_ERROR");
        }

        // Here the assigned date differs from the optimal one, so the superclass shows the yes/no
        // prompt and the answer arrives in handlePromptResponse.
        return super.handleInitialState(argEvent);
    }

    /**
     * Provides the implementation for handling {@code IXstEvents}.
     *
     * @param argEvent {@code IXstEvent}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Events that are not actions skip every update and fall through to completion.
        if (argEvent instanceof IXstAction) {
            IXstActionKey actionKey = ((IXstAction) argEvent).getActionKey();

            try {
                // The optimal date is recomputed from the scoped time at response time rather than
                // reused from handleInitialState.
                if (XstDataActionKey.valueOf("NEXT").equals(actionKey)) {
                    Date optimalBusinessDate = Date.from(_businessDateHelper.calculateOptimalBusinessDate(
                            (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                            _stationState.getRetailLocationId())
                            .getBusinessDate()
                            .atStartOfDay()
                            .atZone(ZoneId.systemDefault())
                            .toInstant());

                    _businessDateHelper.updateBusinessDate(_stationState, optimalBusinessDate);
                } else if (XstDataActionKey.valueOf("CURRENT").equals(actionKey)) {
                    // CURRENT writes the assigned date again, recomputed the same way as in
                    // handleInitialState.
                    Date assignedBusinsessDate = Date.from(_businessDateHelper.calculateAssignedBusinessDate(
                            (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                            _stationState.getRetailLocationId())
                            .getBusinessDate()
                            .atStartOfDay()
                            .atZone(ZoneId.systemDefault())
                            .toInstant());

                    _businessDateHelper.updateBusinessDate(_stationState, assignedBusinsessDate);
                }
            } catch (DateOutOfRangeException | OperationRestrictedException e) {
                // Either update failing shows the same error prompt as handleInitialState.
                logger_.error("There was an error attempting to change the business date.", e);
                return HELPER.getPromptResponse("BUSINESS_DATE_CHANGED_ERROR");
            }
        }
        // Any other action key also completes with the business date as handleInitialState left
        // it.
        return HELPER.completeResponse();
    }

    /**
     * Determines whether the prompt applies: rolling close must be enabled, and the current
     * business date must either differ from the optimal one or the optimal one must not be
     * eligible for register open.
     *
     * @return true if the prompt should be shown, otherwise false
     */
    @Override
    public boolean isOperationApplicable() {
        // With rolling close disabled the op is skipped before any date is computed.
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            return false;
        }

        BusinessDate optimalBusinessDate = _businessDateHelper.calculateOptimalBusinessDate(
                (LocalDateTime) getScopedValue(ValueKeys.CURRENT_SYSTEM_DATE_TIME),
                _stationState.getRetailLocationId());
        boolean businessDateIsOptimal = _stationState
                .getCurrentBusinessDate()
                .toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate().isEqual(optimalBusinessDate.getBusinessDate());
        // Applies when the dates differ, or when they match but the optimal date's qualifier is
        // anything other than ELIGIBLE_FOR_REGISTER_OPEN.
        return !businessDateIsOptimal
                || !optimalBusinessDate.getQualifier().equals(BusinessDateQualifier.ELIGIBLE_FOR_REGISTER_OPEN);
    }
}
