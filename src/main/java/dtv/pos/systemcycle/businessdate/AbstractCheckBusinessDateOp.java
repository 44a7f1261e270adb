package dtv.pos.systemcycle.businessdate;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Date;

import javax.inject.Inject;

/**
 * This abstract operation provides a framework for all sub-operations which check various conditions
 * of the proposed business date. The validation routine itself is not implemented here, but in each
 * sub-operation
 * 
 * 
 */
public abstract class AbstractCheckBusinessDateOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Perform the check of the proposed business date.
     * 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A YES action reaching this operation completes it at once, without checking the proposed
        // date again.
        if (argEvent instanceof IXstDataAction
                && XstDataActionKey.YES.equals(((IXstDataAction) argEvent).getActionKey())) {
            return HELPER.completeResponse();
        }
        Date businessDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        // With no proposed date in scope no check can run, so the update-failed retry prompt is
        // returned instead.
        if (businessDate == null) {
            IFormattable formattedDate = _formattables.getSimpleFormattable(businessDate,
                    FormatterType.DATE_FULL);
            return HELPER.getPromptResponse("UPDATE_BUS_DATE_FAILED_RETRY", new IFormattable[] { formattedDate });
        }

        // If the proposed business date fails the check, prompt for a retry when the user
        // is allowed to select the business date, otherwise return an error.
        if (!checkDate(businessDate)) {
            if (_sysConfig.getAllowUserChangeBusinessDate()) {
                return HELPER.getPromptResponse(getRetryPromptKey(), getPromptArgs(argEvent));
            }
            IFormattable msg = _formattables.getTranslatable(getErrorTranslationKey(),
                    getPromptArgs(argEvent));
            return HELPER.getErrorResponse(msg);
        }
        return HELPER.completeResponse();
    }

    /**
     * Returns true when the date passes. A false result leads to a retry prompt if the user may
     * change the business date, and to an error otherwise.
     */
    protected abstract boolean checkDate(Date argDate);

    protected abstract String getErrorTranslationKey();

    /**
     * The default is a single argument: the proposed business date, in full date format. It is
     * used for both the retry prompt and the error message.
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        Date currentDate = getScopedValue(ValueKeys.PROPOSED_BUSINESS_DATE);
        IFormattable businessDate = _formattables.getSimpleFormattable(currentDate,
                FormatterType.DATE_FULL);
        return new IFormattable[] { businessDate };
    }

    protected abstract String getRetryPromptKey();

}
