/*
 * Stops with an error message when no customer has been selected, and completes otherwise.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

public class PromptNoCustomerSelectedOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        if (customer == null) {
            return HELPER.getErrorResponse(
                _formattables.getSimpleFormattable("_giftRegistryNoCustomerSelected"));

        }
        return HELPER.completeResponse();
    }
}
