/*
 * Prompts for a layaway account id, stores the entered text under the entered-account-id scoped
 * value and completes on the response. It runs only when system configuration does not
 * auto-generate layaway ids.
 */
package dtv.pos.register.layaway.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * This operation enters the layaway account Id.
 */
public class PromptLayawayAccountIdOp extends AbstractPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "ENTER_LAYAWAY_ID";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The id is stored before the base prompt handling runs, so the value is set whatever that
        // handling returns.
        setScopedValue(ValueKeys.ENTERED_ACCOUNT_ID, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return !_sysConfig.autoGenerateLayawayId();
    }
}
