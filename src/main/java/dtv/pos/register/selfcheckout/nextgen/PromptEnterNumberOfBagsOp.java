package dtv.pos.register.selfcheckout.nextgen;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.IItemLocator;

import javax.inject.Inject;

/**
 * This op prompts for the number of bags the customer wishes to buy, if configured and not
 * already entered. The entered quantity is stored as a scoped value.
 */
public class PromptEnterNumberOfBagsOp extends AbstractPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private IItemLocator _itemLocator;

    @Override
    public String getDefaultPromptKey() {
        return "SHOPPING_BAG_QUANTITY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Records keyboard entry as the way the quantity was entered, for steps that read the
        // entry method from scope.
        IHardwareType keyboardEntry = HardwareType.forUse("KEYBOARD", "KEYBOARD");
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, keyboardEntry);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The prompt appears at most once per scope, because any stored quantity, zero included,
        // skips it. It is also skipped when bag prompting is turned off.
        return getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY) == null && _sysConfig.getPromptForBagsUsed();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The quantity is saved before the base handling so it is already in scope when the
        // response is processed.
        setScopedValue(ValueKeys.ENTERED_BAG_QUANTITY, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }
}
