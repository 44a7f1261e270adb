package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.AbstractCustomerAssignedOp;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import javax.inject.Inject;

/**
 * Operation to prompt for a customer before return.
 */
public class PromptReturnCustomerInfoOp extends AbstractCustomerAssignedOp {

    /**
     * This state marks the return from the customer association chain.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    @Inject
    private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            // The state is set before the chain starts so that the next pass goes to the else
            // branch.
            setOpState(POST_PROMPT);
            IXstEvent event =
                    CustomerUtil.getCustomerRequiredEvent(
                            _sysConfig.isReturnCustomerRecordRequired());
            return HELPER.getWaitStackChainResponse(
                    OpChainKey.valueOf(getCustAssociationChain()), event);
        } else {
            // The requirement is checked again after the chain, because the operator can leave it
            // without attaching a customer.
            if (_sysConfig.isReturnCustomerRecordRequired()
                    && (getAssociatedCustomer() == null)) {
                // If the operator is forced to attach a customer, but they didn't,
                // ask again.
                setOpState(null);
                return HELPER.getPromptResponse("CUSTOMER_REQUIRED", new IFormattable[0]);
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // NO: if already have a customer associated with this return
        // YES: if there is no customer, and the configuration requires or requests a
        // customer
        return (getAssociatedCustomer() == null
                && (_sysConfig.isReturnCustomerRecordRequired() || _sysConfig
                        .getPromptForCustomerUponReturn()));
    }

    /**
     * get the customer chain name.
     * 
     * @return the customer chain name
     */
    protected String getCustAssociationChain() {
        return "CUST_ASSOCIATION";
    }

}
