/*
 * Asks for confirmation, using the owner's full name, and then marks the scoped current registry
 * owner for deletion.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryOwner;

public class PromptDeleteRegistryOwnerOp extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_DELETE_REGISTRY_OWNER";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        // The owner stays in the registry with a DELETE action, and the owner list prompt filters
        // out owners flagged this way.
        owner.setAction(RegistryActionType.DELETE);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        return new IFormattable[] { _formattables.getSimpleFormattable(owner.getFullName()) };
    }

}
