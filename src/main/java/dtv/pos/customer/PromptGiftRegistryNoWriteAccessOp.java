package dtv.pos.customer;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptOp;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Shown only when the selected customer cannot be written to, so the operator learns the gift
 * registry cannot be changed.
 */
public class PromptGiftRegistryNoWriteAccessOp
        extends PromptOp {

    @Inject
    private ICustomerHelper _customerHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "NO_WRITE_ACCESS_GIFT_REGISTRY";
    }

    /**
     * Determines whether this operation is applicable in the current context. It applies only
     * when a customer is selected and there is no write access to that customer.
     *
     * @return {@code true} if the operation is applicable; {@code false} otherwise
     */
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IParty party = null;
        party = getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // With no selected customer there is nothing to block, so the prompt is skipped.
        if (party != null) {
            if (!_customerHelper.hasCustomerWriteAccess(party)) {
                applicable = true;
            }
        }
        return applicable;
    }

}
