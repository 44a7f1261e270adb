package dtv.pos.inventory.serialexchange;

import dtv.data2.access.IDataModel;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.ItemSerialNumberFormModel;
import dtv.pos.register.ItemLocator;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Gets serial number of the exchange item.
 * 
*/
@SuppressWarnings("serial")
public class PromptExchangeItemSerialNumberOp extends AbstractFormOp<ItemSerialNumberFormModel> {

    /** Default button to accept serial number. */
    private static final IXstDataActionKey EXCHANGE_SERIAL_NUMBER_OK =
            XstDataActionKey.valueOf("ACCEPT_ENTRY");

    /** Button back to select exchange transaction or serial number. */
    private static final IXstDataActionKey EXCHANGE_SERIAL_NUMBER_CANCEL =
            XstDataActionKey.valueOf("CANCEL_BACK");

    /**
     * Creates a data model instance.
     * 
     * @return the newly created data model instance
     */
    @Override
    protected ItemSerialNumberFormModel createModel() {
        // Builds the display text by joining ID and description with one space. For example, ID
        // "1001" and description "Phone" give "1001 Phone".
        IFormattable[] item = getItemDescription();
        String itemText = item[0].toString().concat(" ").concat(item[1].toString());
        return new ItemSerialNumberFormModel(itemText);
    }

    /**
     * Gets the key of the form resource.
     * 
     * @return {@link String} key of the form resource.
     */
    @Override
    protected String getFormKey() {
        return "INVENTORY_EXCHANGE_SERIAL_NUMBER";
    }

    /**
     * PromptExchangeItemSerialNumberOp : Get selected line item
     * 
     * @return Array of formattables of selected item ID and description
     */
    protected IFormattable[] getItemDescription() {
        // Building the model is not read-only. Each branch also stores a value in scope: the sale
        // line, or the component item looked up for a kit component modifier.
        IDataModel item = getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        IFormattable itemId = null;
        IFormattable itemDesc = null;
        if (item instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleReturnLineItem = (ISaleReturnLineItem) item;
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleReturnLineItem);
            itemId = _formattables.getSimpleFormattable(saleReturnLineItem.getItemId());
            // A non-empty entered description takes precedence over the item's own description. A
            // null or empty one falls back to it.
            if (StringUtils.isEmpty(saleReturnLineItem.getEnteredDescription())) {
                itemDesc = _formattables.getSimpleFormattable(saleReturnLineItem.getItemDescription());
            }
            else {
                itemDesc = _formattables.getSimpleFormattable(saleReturnLineItem.getEnteredDescription());
            }
        }
        else if (item instanceof IKitComponentModifier) {
            IKitComponentModifier kitComponentModifier = (IKitComponentModifier) item;

            //set scope value for ID OP purposes
            IItem kitItem = ItemLocator.getLocator().lookupItem(kitComponentModifier.getComponentItemId());
            // The component item is looked up by ID so that the item itself is in scope, not only
            // the modifier.
            setScopedValue(ValueKeys.CURRENT_KIT_COMPONENT_ITEM, kitItem);
            itemId = _formattables.getSimpleFormattable(kitComponentModifier.getComponentItemId());
            itemDesc = _formattables.getSimpleFormattable(kitComponentModifier.getComponentItemDesc());
        }
        // For any other type of selected item, both entries stay null.
        return new IFormattable[] { itemId, itemDesc };
    }

    /**
     * Handle data action.
     * 
     * @param argAction {@link IXstDataAction} parameter specifies the data action.
     * @return {@link IOpResponse} containing the operation response.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Operator cancel serial number from prompting screen
        if (key == EXCHANGE_SERIAL_NUMBER_CANCEL) {
            // Cancel ends the whole current chain, not just this op.
            return HELPER.completeCurrentChainResponse();
        }
        return super.handleDataAction(argAction);
    }

    /**
     * Handles the response to the serial number form.
     * 
     * @param argEvent {@link IXstEvent} parameter specifies the form action event.
     * @return {@link IOpResponse} containing the operation response.
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        ItemSerialNumberFormModel model = getModel();
        // Only the OK key records the serial number. Any other key produces an error notification.
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
        String serialNumber = model.getItemSerialNumber();
        // Operator accept serial number enter
        if (key == EXCHANGE_SERIAL_NUMBER_OK) {
            // The serial number is kept in scope wrapped as an EncString, not as a plain String.
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(serialNumber));
            return HELPER.completeResponse();
        }
        return HELPER.errorNotifyResponse();
    }

}
