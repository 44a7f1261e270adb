/*
 * Shows the already-primary-owner prompt, but only when the registry owner in scope is the primary
 * owner. The owner's full name is passed as the prompt argument. Whatever the reply, the operation
 * answers with an error notification.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryOwner;

/**
 * Prompts that the owner is already the primary owner and responds with an error notification.
 */
public class PromptAlreadyPrimaryOwnerOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ALREADY_PRIMARY_REGISTRY_OWNER";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.errorNotifyResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        // Applicability depends entirely on the primary flag, so a non-primary owner skips the
        // prompt.
        return owner.isPrimary();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        RegistryOwner owner = (RegistryOwner) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_OWNER);
        // The owner's full name fills the prompt's single argument.
        return new IFormattable[]{_formattables.getSimpleFormattable(owner.getFullName())};
    }
}
