package dtv.pos.inventory.serialexchange;

import dtv.data2.access.IDataModel;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Operation that gets the serial number for the item selected.
 */
public class PromptExchangeItemSerialNumOp extends AbstractPromptOp {

    /**
     * Returns the key of the Prompt.
     *
     * @return
     */
    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_ITEM_SERIAL_NEEDED";
    }

    /**
     * When the response is handled the operation in the chain completes.
     *
     * @param argEvent the {@code IXstEvent} to be handled
     * @return the response.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Sets an operation parameter.
     *
     * @param argName
     * @param argValue
     */
    @Override
    public void setParameter(String argName, String argValue) {
        super.setParameter(argName, argValue);
    }

    /**
     * Sets the prompt key.
     *
     * @param argPromptKey
     */
    @Override
    public void setPromptKey(String argPromptKey) {
        super.setPromptKey(argPromptKey);
    }

    /**
     * Builds the formattable to display the item id and description
     *
     * @param argEvent
     * @return the formattable with the item id and description
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // SELECTED_EXCHANGE_ITEM holds either a sale line or a kit component, the two kinds
        // ExchangeLineItemFilter returns. Any other value leaves both prompt arguments null.
        IDataModel item = (IDataModel) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        IFormattable itemId = null;
        IFormattable itemDesc = null;

        if (item instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleReturnLineItem = (ISaleReturnLineItem) item;
            // Building the prompt arguments also stores the sale line in scope for later ops, so
            // this method has a side effect beyond formatting.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleReturnLineItem);
            itemId = _formattables.getSimpleFormattable(saleReturnLineItem.getItemId());

            // An entered description takes precedence when it is non-empty. Otherwise the item's
            // own description is used.
            if (StringUtils.isEmpty(saleReturnLineItem.getEnteredDescription())) {
                itemDesc = _formattables.getSimpleFormattable(saleReturnLineItem.getItemDescription());
            }
            else {
                itemDesc = _formattables.getSimpleFormattable(saleReturnLineItem.getEnteredDescription());
            }
        }
        else if (item instanceof IKitComponentModifier) {
            IKitComponentModifier kitComponentModifier = (IKitComponentModifier) item;
            IItem kitItem = ItemLocator.getLocator().lookupItem(kitComponentModifier.getComponentItemId());
            // The kit component's item, looked up by component id, is stored in scope for later
            // ops.
            setScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM, kitItem);
            itemId = _formattables.getSimpleFormattable(kitComponentModifier.getComponentItemId());
            itemDesc = _formattables.getSimpleFormattable(kitComponentModifier.getComponentItemDesc());
        }

        // The order is item id, then description.
        return new IFormattable[] { itemId, itemDesc };
    }

    /**
     * Stores the entered serial number in scope, then handles the prompt event.
     *
     * @param argEvent the {@code IXstEvent} to be handled
     * @return the response
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered value is stored in scope, wrapped in EncString, before the superclass
        // handles the event. It is therefore already in scope when the prompt response completes
        // the op.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }
}
