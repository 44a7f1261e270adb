package dtv.pos.inventory.serialexchange;

import dtv.data2.access.IDataModel;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.RetailTransactionListModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.List;

/**
 * Lets the user select a serialized item of the original transaction to exchange.
 *
 *
 */
@SuppressWarnings("serial")
public class PromptExchangeSerialItemSelectionOp extends AbstractListPromptOp {

    /**
     * Static, so every instance shares it. It is replaced each time the list is built.
     */
    private static ILineItemFilter lineItemFilter = null;

    /**
     * Get default prompt key.
     * 
     * @return {@link String} - key of the value resource used to display this prompt.
     */
    @Override
    public String getDefaultPromptKey() {
        return "EXCHANGE_SERIALIZED_ITEM_LIST";
    }

    /**
     * Handle exec event.
     * 
     * @param argEvent {@link IXstEvent} the event that starts the operation.
     * @return IOpResponse
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // If exec arrives while in the error state, the pre-exchange chain is restarted instead of
        // showing the list again.
        if (getOpState() == SHOWING_ERROR) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_SERIAL_EXCHANGE_CHAIN"));
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Handle prompt response.
     * 
     * @param argEvent
     * @return IOpResponse
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Get key for empty list.
     * 
     * @return String the key for empty list.
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SERIALIZED_ITEM";
    }

    /**
     * Get arguments to fill prompt.
     *
     * @param argEvent {@link IXstEvent} the event that started the op.
     * @return {@link IFormattable}[] string arguments for inserting into prompt.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IRetailTransaction originalTrans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        // The sequence becomes text by concatenation, so sequence 42 shows as "42".
        IFormattable transID = _formattables.getSimpleFormattable("" + originalTrans.getTransactionSequence());
        return new IFormattable[] { transID };
    }

    /**
     * Gets list of the items in the original sale transaction that were serialized.
     *
     * @param argEvent Event related to this Op.
     * @return Object[] Contains the list of objects to choose.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IRetailTransaction originalTrans = (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        List<IRetailTransactionLineItem> tranItems = originalTrans.getRetailTransactionLineItems();

        // The exchange filter wraps the grouping filter, and together they decide which lines
        // reach the list.
        lineItemFilter = new ExchangeLineItemFilter(new RetailTransactionListModel.GroupingFilter());

        List<? extends IDataModel> displayItems = lineItemFilter.filter(tranItems);
        // Stored so PromptExchangeMoreItemOp can count the lines. It only prompts when there are
        // two or more.
        setScopedValue(ValueKeys.CURRENT_VERIFIED_RETURN_ITEMS, displayItems);

        // Return the filtered array
        return displayItems.toArray();
    }

    /**
     * getSelectedIndices.
     * 
     * @param argList Object[]
     * @return Integer[]
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // we are combining modifiers with their item lines in getPromptList, so always display the
        // whole list
        return new Integer[] {};
    }

    /**
     * Handle prompt event.
     * 
     * @param argEvent
     * @return IOpResponse
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before delegating so PromptExchangeItemSerialNumberOp can describe the item. It
        // only handles a sale line or a kit component modifier.
        setScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM, (IDataModel) argEvent.getData());
        return super.handlePromptEvent(argEvent);
    }

}
