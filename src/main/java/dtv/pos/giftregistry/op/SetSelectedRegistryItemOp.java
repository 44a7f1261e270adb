/*
 * Sets CURRENT_ITEM from the selected gift registry item, and reversing the operation clears it
 * again.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.lookup.SetSelectedItemOp;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Operation for setting the selected gift registry item in scope.
 */
public class SetSelectedRegistryItemOp extends SetSelectedItemOp implements IReversibleOp {

    /* (non-Javadoc)
     * @see dtv.pos.inventory.lookup.SetSelectedItemOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Object selected = getSelectedValue();

        // Any other selection, including null, gives an error notification and leaves CURRENT_ITEM
        // unchanged.
        if (selected instanceof CustomerItem) {

            CustomerItem registryItem = (CustomerItem) selected;
            // The scope holds the registry entry's underlying item rather than the registry entry
            // itself.
            setScopedValue(ValueKeys.CURRENT_ITEM, registryItem.getItem());

            return HELPER.completeResponse();
        }
        else {
            return HELPER.errorNotifyResponse();
        }
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.completeResponse();
    }
}
