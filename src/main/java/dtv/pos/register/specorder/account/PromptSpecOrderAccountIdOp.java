package dtv.pos.register.specorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * PromptSpecOrderAccountIdOp stores the entered Special Order ID and provides
 * logic for whether or not it should be called.
 */
public class PromptSpecOrderAccountIdOp extends AbstractPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_SPECIAL_ORDER_ID";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before delegating, so the value is set whatever the base handling returns.
        setScopedValue(ValueKeys.ENTERED_ACCOUNT_ID, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Skipped whenever the config auto-generates special order IDs.
        return !_sysConfig.autoGenerateSpecOrderId();
    }
}
