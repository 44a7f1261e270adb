/*
 * Prompts for the work order's estimated completion date, showing the account's current estimate
 * as the default value, and writes the entered date back to the current work order account. The
 * date passes through scope. handlePromptEvent stores the event data under the entered-date key
 * and handlePromptResponse reads it back, so the event step must run first.
 */
package dtv.pos.workorder.account;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;

import java.util.Date;

import javax.inject.Inject;

/**
 * This operation prompts for the work order's estimated completion date.
 *
 */
public class PromptWorkOrderExpectedFinishDateOp extends AbstractPromptOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_EXPECTED_FINISH_DATE";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setDefaultValue(_workOrderHelper.getCurrentWorkOrderAccount().getEstimatedCompletionDate());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The cast requires the event data to be a Date or null; any other type throws
        // ClassCastException.
        setScopedValue(ValueKeys.ENTERED_DATE, (Date)argEvent.getData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Date date = (Date)getScopedValue(ValueKeys.ENTERED_DATE);
        _workOrderHelper.getCurrentWorkOrderAccount().setEstimatedCompletionDate(date);
        return HELPER.completeResponse();
    }
}
