/*
 * Turns the list selection into the current item for later steps, such as the add and delete item
 * ops, which read CURRENT_ITEM. Reversing clears that value.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.register.GetSelectedItemOp;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * To get registry item selected in list.
 *
 */
public class GetSelectedRegistryItemOp
        extends GetSelectedItemOp
        implements IReversibleOp {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A null selection, or any value that is not a customer item, fails the check and returns
        // an error notification.
        Object selected = getSelectedValue(argEvent);
        if (selected instanceof CustomerItem) {
            CustomerItem registryItem = (CustomerItem) selected;
            // The underlying item is stored rather than the registry entry, because the later ops
            // cast CURRENT_ITEM to an item.
            setScopedValue(ValueKeys.CURRENT_ITEM, registryItem.getItem());
            return HELPER.completeResponse();
        }
        return HELPER.errorNotifyResponse();
    }
}
