/*
 * Asks whether returned merchandise should be sent back to the return destination store and
 * records the yes/no answer on ReturnManager through setSendSaleReturn.
 * PromptReturnSendSaleDestinationOp reads that flag to decide whether to collect destination
 * details. The prompt runs only when configuration enables it for unverified returns.
 */
package dtv.pos.register.returns;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompts if merchandise should be sent back to the return destination store
 * for the line items in the merchandise stack.
 */
public class PromptReturnSendSaleOp extends AbstractPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private ReturnManager _returnMgr;

    public String getDefaultPromptKey() {
        return "RETURN_SEND_SALE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A response that is not a data action completes without changing the ReturnManager flag.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getUnverifiedReturnsPromptSendSale();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only the YES key sets the flag to true. Every other action key, such as no or cancel,
        // sets it to false.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            _returnMgr.setSendSaleReturn(true);
        } else {
            _returnMgr.setSendSaleReturn(false);
        }
        return HELPER.completeResponse();
    }
}
