package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * This operation prompts for a user to enter an item description, if
 * the item requires a manual description to be entered.
 */
public class PromptItemDescriptionOp extends AbstractPromptItemAttributeOp {

    public String getDefaultPromptKey() {
        return "ENTER_ITEM_DESC";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // The entered text is stored on the current sale line as typed.
        saleLine.setEnteredDescription(argEvent.getStringData());

        return HELPER.completeResponse();
    }

    /*
     * Applicable when the item options require a description and no
     * description has been entered yet (null or empty).
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IItem item = lineItem.getItem();
        // Prompts only when the item options ask for a description and none has been entered. Null
        // and empty are both treated as not entered.
        if (item.getOptions().getPromptForDescription()) {
            return (lineItem.getEnteredDescription() == null
                        || lineItem.getEnteredDescription().length() == 0);
        } else {
            return false;
        }
    }

    /**
     * Collect the item description then forward this data to AbstractPromptItemAttributeOp
     * 
     * @param argEvent The event being handled.
     * @return IOpResponse the operation response.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered text goes into scope before the parent class handles the event.
        setScopedValue(ValueKeys.ENTERED_ITEM_DESCRIPTION, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

}
