/*
 * Asks the user to confirm deleting a saved report. The REPORT_CONFIRM_DELETE prompt is filled
 * with the report manager's prompt information for the scoped report lookup, and the answer
 * decides whether the operation completes.
 */
package dtv.pos.reporting.delete;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.xst.dao.com.IReportLookup;

import javax.inject.Inject;

/**
 * Obtains user confirmation before deleting the saved report
 * 
 */
public class PromptConfirmDeleteReportOp
extends AbstractPromptOp
{
    @Inject
    private IReportMgr _reportManager;

    public String getDefaultPromptKey()
    {
        return "REPORT_CONFIRM_DELETE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // Only a data action counts as an answer: YES completes, any other key gives a silent
        // error response, and any other event keeps the prompt waiting.
        if (argEvent instanceof IXstDataAction)
        {
            IXstDataAction action = (IXstDataAction) argEvent;
            if (XstDataActionKey.YES == action.getActionKey())
            {
                return HELPER.completeResponse();
            }

            return HELPER.silentErrorResponse();
        }
        return HELPER.waitResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent)
    {
        IReportLookup lookup = (IReportLookup) getScopedValue(ValueKeys.REPORT_LOOKUP);
        return _reportManager.getPromptInformation(lookup);
    }
}
