/*
 * Applies only when the scoped current owner is primary. In that case it shows its prompt and then
 * ends with an error notification, so no delete step runs.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryOwner;

public class PromptDeletePrimaryOwnerOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "DELETE_PRIMARY_REGISTRY_OWNER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The error response is returned whatever the user answers to the prompt.
        return HELPER.errorNotifyResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        return owner.isPrimary();
    }
}
