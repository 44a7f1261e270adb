/*
 * Prompts for the last customer notice date as a date field, showing the current value as the
 * default. The entered date is held in scope and then set on the current work order account.
 */
package dtv.pos.workorder.account;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.workorder.common.WorkOrderHelper;

import java.util.Date;

import javax.inject.Inject;

public class PromptLastNoticeDateOp extends AbstractPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_LAST_NOTICE_DATE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The current work order account must exist, because its notice date is read to fill the
        // default.
        overrides.setDefaultValue(_workOrderHelper.getCurrentWorkOrderAccount().getLastCustomerNoticeDate());
        overrides.setInputType(TextFieldInputType.DATE);
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The event data is cast to Date, so any other type throws ClassCastException here.
        setScopedValue(ValueKeys.ENTERED_DATE, (Date) argEvent.getData());
        return super.handlePromptEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Reads the scoped date back and writes it to the current account.
        Date date = getScopedValue(ValueKeys.ENTERED_DATE);
        _workOrderHelper.getCurrentWorkOrderAccount().setLastCustomerNoticeDate(date);
        return HELPER.completeResponse();
    }

}
