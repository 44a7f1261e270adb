/*
 * Shows a confirmation prompt for one address, taken from scope under the selected-address key and
 * formatted as a basic address. It fills the prompt's single argument with that address. A NO
 * answer yields the framework's backup response, and every other action key yields a null
 * response.
 */
package dtv.pos.customer;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.address.IAddress;

public abstract class AbstractConfirmAddressActionOp extends AbstractPromptOp {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IAddress selectedAddress = getSelectedAddress();
        IFormattable address = _formattables.getSimpleFormattable(selectedAddress,
                                                                  FormatterType.BASIC_ADDRESS);

        return new IFormattable[] { address };
    }

   protected IQualifiedAddress getSelectedAddress() {
       // The cast lets a null scoped value pass through, but throws ClassCastException if the
       // stored value is not an IQualifiedAddress.
       IQualifiedAddress selectedAddress = (IQualifiedAddress) getScopedValue(ValueKeys.SELECTED_ADDRESS);
       return selectedAddress;
   }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        // Only the NO key is matched, so a YES or any other key falls through to the null
        // response.
        if (argAction.getActionKey().equals(XstDataActionKey.NO)) {
            response = HELPER.getBackupResponse();
        }

        return response;
    }

}
