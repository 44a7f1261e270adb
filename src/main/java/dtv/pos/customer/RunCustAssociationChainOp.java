package dtv.pos.customer;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Operation that calls the customer association chain.
 */
public class RunCustAssociationChainOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     *
     * Launches the customer association chain with a customer required event.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Whether a customer is required comes from configuration, so the same chain runs as
        // required or optional depending on that setting.
        boolean customerRequiredAtLogin = _sysConfig.isCustomerRequiredOnLogin();
        return HELPER.getCompleteStackChainResponse(
                OpChainKey.valueOf("CUST_ASSOCIATION"),
                CustomerUtil.getCustomerRequiredEvent(customerRequiredAtLogin));
    }

    /**
     * {@inheritDoc}
     * Applicable only if prompting for a customer at the beginning of logon is enabled.
     */
    @Override
    public boolean isOperationApplicable() {
        // This is a separate setting from the required flag, so prompting at logon can be on while
        // finding a customer stays optional.
        return _sysConfig.promptForCustomerOnLogin();
    }

}
