/*
 * Applies the proposed business date held in scope to the station through the business date
 * helper, then shows a prompt with the new date unless rolling close is enabled. A DONE state
 * marks a successful update, so when handleOpExec runs again after that prompt it completes
 * without updating a second time. An out-of-range date gives a retry prompt if users may change
 * the business date, or an error otherwise. A restricted operation gives an error notification.
 */
package dtv.pos.systemcycle.businessdate;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.BusinessDateHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.OperationRestrictedException;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Updates the store business date to the proposed business date.
 * 
 */
public class UpdateBusinessDateOp extends Operation {

    private final static Logger logger_ = LogManager.getLogger(UpdateBusinessDateOp.class);
    /**
     * DONE is compared by reference in handleOpExec, so only this same object matches.
     */
    private final IOpState DONE = new OpState("DONE");

    @Inject
    private BusinessDateHelper _businessDateHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Update the business date to the proposed business date.
     * 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState state = getOpState();
        // The update already succeeded on an earlier pass, so the op completes here instead of
        // updating again.
        if (state == DONE) {
            return HELPER.completeResponse();
        }

        Date businessDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        try {
            _businessDateHelper.updateBusinessDate(_stationState, businessDate);
        } catch (DateOutOfRangeException e) {
            logger_.warn("Error advancing the business date (Date out of range).", e);
            IFormattable formattedDate = _formattables.getSimpleFormattable(businessDate,
                    FormatterType.DATE_FULL);
            // The retry prompt lets the user choose another date; without that permission the flow
            // ends with a translated error.
            if (_sysConfig.getAllowUserChangeBusinessDate()) {
                return HELPER.getPromptResponse("UPDATE_BUS_DATE_FAILED_RETRY", new IFormattable[] { formattedDate });
            }
            return HELPER.getErrorResponse(_formattables.getTranslatable(
                    "_systemCycleBDateUpdateFailedError", new IFormattable[] { formattedDate }));
        } catch (OperationRestrictedException ore) {
            logger_.warn("Error advancing the business date (Restricted).", ore);
            return HELPER.errorNotifyResponse();
        }
        // Set only after a successful update, so a failed update leaves the state as it was and a
        // retry runs the update again.
        setOpState(DONE);
        if (ConfigurationMgr.getRollingCloseType().enabled()) {
            return HELPER.completeResponse();
        }
        IFormattable formattedDate =
                _formattables.getSimpleFormattable(businessDate, FormatterType.DATE_FULL);
        return HELPER.getPromptResponse("NOTIFY_BUSINESS_DATE", new IFormattable[] { formattedDate });
    }
}
