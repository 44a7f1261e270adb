/*
 * Calls delete on the attribute stored in scope as the current gift registry attribute. The effect
 * of that call is defined by the attribute itself.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryAttribute;

/**
 * Delete the selected attribute from the registry
 *
 */
public class DeleteSelectedAttributeOp
        extends Operation {
    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        RegistryAttribute attribute = (RegistryAttribute) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE);
        attribute.delete();
        return HELPER.completeResponse();
    }

}
