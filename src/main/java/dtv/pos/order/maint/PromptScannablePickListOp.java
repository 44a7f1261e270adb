package dtv.pos.order.maint;

import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible for displaying the list of items that needs to be scanned and to
 * track which items have been scanned. When the scanning is complete, this {@code Op} will exit and
 * will continue with the chain depending on the value of the {@code _finishedScanningChain}
 * parameter.
 * 
 *            Posts Parameters: <br/>
 *            FinishedScanningChain: The name of the chain to go onto when user is done scanning the
 *            items
 */
public class PromptScannablePickListOp extends AbstractListPromptOp implements IXstEventObserver {

    private final static IXstDataActionKey DONE = XstDataActionKey.valueOf("DONE");

    @Inject
    private IXstActionFactory _actionFactory;

    private String _finishedScanningChain = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_SCANNABLE_PICK_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[] {InputType.INPUT_ITEM};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // While an error is on screen, scanned items are ignored and the op keeps waiting.
        if ((SHOWING_ERROR.equals(getOpState()) || ERROR_MESSAGE_PROMPT.equals(getOpState()))
                && InputType.INPUT_ITEM.equals(argEvent.getType())) {
            return HELPER.waitResponse();
        }

        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            // Clears the failed scan before ENTERED_ITEM_ID is read below, so it is not
            // resubmitted after the error message.
            clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
            clearScopedValue(ValueKeys.CURRENT_ITEM);
        }

        IXstEvent event = argEvent;
        // When returning to the prompt without an event, resubmit the entered item id from scope
        String itemId = (String)getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        // Returning to the prompt without an event replays the stored item id as an ACCEPT action
        // carrying that id.
        if (POST_PROMPT.equals(getOpState()) && argEvent == null && itemId != null) {
            event = _actionFactory.getDataAction(XstDataActionKey.ACCEPT);
            event.setData(itemId);
        }

        // While an error is showing, finish with the list
        if (SHOWING_ERROR.equals(getOpState())) {
            return handleDoneWithList();
        }

        return super.handleOpExec(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        // The item lookup may have returned null, and then nothing is marked. The pick list info
        // must be in scope whenever an item is found.
        if (item != null) {
            OrderPickListInfo pickInfo = (OrderPickListInfo)getScopedValue(
                    ValueKeys.CURRENT_ORDER_PICK_LIST_INFO);
            pickInfo.markItemAsPendingReservation(item.getItemId());
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case.
        if ("FinishedScanningChain".equalsIgnoreCase(argName)) {
            _finishedScanningChain = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "ORDER_NO_PICK_LIST_ITEMS_TO_SCAN";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        OrderPickListInfo info = (OrderPickListInfo)getScopedValue(
                ValueKeys.CURRENT_ORDER_PICK_LIST_INFO);
        return info.getItemsToScan().toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        return DONE.equals(argAction.getActionKey()) ? handleDoneWithList()
                : super.handleDataAction(argAction);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Store the item information we have so we can recover in case of various exceptions.
        String itemId = argEvent.getStringData();
        // The id and the item are stored before the superclass handles the event. That way a later
        // re-entry with no event can resubmit the id.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
        IItem item = ItemLocator.getLocator().lookupItem(itemId);
        setScopedValue(ValueKeys.CURRENT_ITEM, item);

        return super.handlePromptEvent(argEvent);
    }

    /**
     * When DONE has been hit, we assume that the scanning is complete.
     * 
     * @return if we have a inventory transaction, go forward else roll back
     */
    private IOpResponse handleDoneWithList() {
        // Continues with the configured chain only when an inventory control transaction exists.
        // Otherwise the chain is rolled back.
        IInventoryTransaction trans = (IInventoryTransaction)_transactionScope.getTransaction(
                TransactionType.INVENTORY_CONTROL);
        return trans != null
                ? HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_finishedScanningChain))
                : HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("OPCHAIN_ROLLBACK"));
    }
}
