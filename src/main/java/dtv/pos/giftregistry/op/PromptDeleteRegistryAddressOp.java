/*
 * Asks for confirmation and then marks the scoped current registry address for deletion.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAddress;

public class PromptDeleteRegistryAddressOp extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CONFIRM_DELETE_REGISTRY_ADDRESS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        RegistryAddress address = (RegistryAddress) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ADDRESS);
        // The address is flagged with the DELETE action rather than removed from the registry, and
        // the address list prompt leaves out addresses flagged this way.
        address.setAction(RegistryActionType.DELETE);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        RegistryAddress address = (RegistryAddress) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ADDRESS);
        IFormattable addressTypeFormattable =
            _formattables.getSimpleFormattable(address.getAddressTypeCode().getDescription());
        // The one prompt argument joins the address type's description and the
        // "_giftRegistryAddress" formattable, with a space between them.
        IFormattable addressFormattable = _formattables.getSimpleFormattable("_giftRegistryAddress");
        return new IFormattable[] { _formattables.getAppendingFormattable(" ",
            new IFormattable[] { addressTypeFormattable, addressFormattable }) };
    }

}
